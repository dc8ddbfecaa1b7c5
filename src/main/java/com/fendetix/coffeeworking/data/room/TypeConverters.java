/*
 * Static two-way converters between model values and the strings or longs stored in database
 * columns; each pair, such as dateToLong and longToDate or joinStrings and splitStrings, is meant
 * to read back what the other writes. Lists are joined with commas. Maps are written as
 * "KEY:count," pieces and parsed by splitting on ',' and then ':'. Opening hours use '-' inside
 * each item. Named values are written with name() and read back through their fromString lookups
 * or FilterableLookup. Both encrypted-value converters read PlaceRepository.getCurrentUserId() at
 * call time, so results depend on which user is current when a row is read or written.
 */
package com.fendetix.coffeeworking.data.room;

import android.net.Uri;
import android.text.TextUtils;

import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.components.EncryptedValue;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.util.FilterableLookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TypeConverters {

    /**
     * A null column maps to a null Date and back; 0 maps to the epoch, not to null.
     */
    public static Date longToDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long dateToLong(Date date) {
        return date == null ? null : date.getTime();
    }

    /**
     * Delegates to FilterableLookup.findFilterable; what an unknown name yields is decided there.
     */
    public static Filterable stringToFilterable(String name) {
        return FilterableLookup.findFilterable(name);
    }

    /**
     * Requires a non-null filterable, because name() is called on it directly.
     */
    public static String filterableToString(Filterable filterable) {
        return filterable.name();
    }

    /**
     * Each comma-separated piece is looked up on its own, so two names joined by one comma give a
     * two-element list in the same order. Null or empty input gives an empty, mutable list.
     */
    public static List<Filterable> stringToFilterables(String filterables) {
        List<Filterable> list = new ArrayList<>();
        if (!TextUtils.isEmpty(filterables)) {
            String[] values = filterables.split(",");
            for (String string : values) {
                list.add(stringToFilterable(string));
            }
        }
        return list;
    }

    public static String filterablesToString(List<Filterable> filterables) {
        StringBuilder sb = new StringBuilder();
        final int size = filterables.size();
        for (int i = 0; i < size; i++) {
            sb.append(filterableToString(filterables.get(i)));
            // The comma goes only between items, so three items give two separators and an empty
            // list gives "".
            if (i+1 < size) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static String uriToString(Uri uri) {
        // Null stays null in both directions.
        return uri != null ? uri.toString() : null;
    }

    public static Uri stringToUri(String uri) {
        return uri != null ? Uri.parse(uri) : null;
    }

    /**
     * An empty list gives "", which splitStrings reads back as an empty list.
     */
    public static String joinStrings(List<String> stringList) {
        StringBuilder sb = new StringBuilder();
        for (String s : stringList) {
            // Whether to add a separator depends on the buffer length. If the first string is
            // empty the buffer is still empty, so no comma goes before the second item.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Null or empty input returns an empty list. Otherwise Arrays.asList gives a fixed-size list
     * backed by the array, so add and remove throw UnsupportedOperationException.
     */
    public static List<String> splitStrings(String s) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            // String.split drops trailing empty pieces, so "a,b," gives two elements. Empty pieces
            // inside the string, as in "a,,b", are kept.
            String[] strings = s.split(",");
            list = Arrays.asList(strings);
        }
        return list;
    }

    public static List<SocialMedia> stringToSocialMedias(String medias) {
        List<SocialMedia> list = new ArrayList<>();
        if (!TextUtils.isEmpty(medias)) {
            String[] values = medias.split(",");
            // Each piece has the form "TYPE:username" and is parsed by stringToSocialMedia.
            for (String string : values) {
                list.add(stringToSocialMedia(string));
            }
            // sort the list by our chosen "avatarPriority" rule..
            Collections.sort(list, (o1, o2) -> {
                int priority1 = o1.getType().avatarPriority;
                int priority2 = o2.getType().avatarPriority;
                // Sorts in ascending priority, so a type with priority 1 comes before one with 3.
                // Collections.sort is stable, so entries with equal priority keep their stored
                // order.
                return priority1 > priority2 ? 1 : priority1 < priority2 ? -1 : 0;
            });
        }
        return list;
    }

    public static List<OpeningHour> stringToOpeningHours(String openingHourString) {
        List<OpeningHour> list = new ArrayList<>();
        if (!TextUtils.isEmpty(openingHourString)) {
            String[] values = openingHourString.split(",");
            for (String string : values) {
                // Each item has the form day-openHour-openMin-closeHour-closeMin. For example,
                // "2-9-00-17-30" yields the int 2 and the strings "9", "00", "17" and "30", passed
                // in the order openingHoursToString writes them. Only the day is parsed as a
                // number. An item with fewer than five dash-separated parts throws
                // ArrayIndexOutOfBoundsException.
                String[] hours = string.split("-");
                OpeningHour hour = new OpeningHour(Integer.valueOf(hours[0]),
                        hours[1],
                        hours[2],
                        hours[3],
                        hours[4]);
                list.add(hour);
            }
        }
        return list;
    }

    /**
     * An empty list is stored as "" (the column is NOT NULL), which stringToOpeningHours reads back
     * as an empty list.
     */
    public static String openingHoursToString(List<OpeningHour> hours) {
        if (hours.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        final int size = hours.size();
        for (int i = 0; i < size; i++) {
            OpeningHour hour = hours.get(i);
            // The reader splits on '-' and ',', so no field may contain either character.
            sb.append(hour.getDayOfWeek() + "-" + hour.getOpenHour() + "-" + hour.getOpenMin() + "-" +
                    hour.getCloseHour() + "-" + hour.getCloseMin());
            if (i+1 < size) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static SocialMedia stringToSocialMedia(String media) {
        // Only the first two ':'-separated parts are used, so a username is cut at its first
        // colon. A piece without ':' throws ArrayIndexOutOfBoundsException.
        String[] values = media.split(":");
        return new SocialMedia(SocialMedia.Type.fromString(values[0]), values[1]);
    }

    public static String socialMediasToString(List<SocialMedia> mediaList) {
        StringBuilder sb = new StringBuilder();
        final int size = mediaList.size();
        for (int i = 0; i < size; i++) {
            sb.append(socialMediaToString(mediaList.get(i)));
            if (i+1 < size) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static String socialMediaToString(SocialMedia media) {
        // The type is written with name(), which stringToSocialMedia reads back through
        // SocialMedia.Type.fromString.
        return media.getType().name() + ":" + media.getUsername();
    }

    public static WifiQuality stringToWifiQuality(String quality) {
        // A null or empty column reads back as WifiQuality.UNKNOWN, not null.
        if (TextUtils.isEmpty(quality)) {
            return WifiQuality.UNKNOWN;
        }
        return WifiQuality.fromString(quality);
    }

    public static String wifiQualityToString(WifiQuality quality) {
        return quality == null ? null : quality.name();
    }

    /**
     * Format is "KEY:count," repeated, e.g. "GOOD:3,POOR:1,". split drops the trailing empty piece,
     * and pieces without a colon are skipped. Null input throws.
     */
    public static HashMap<WifiQuality, Integer> stringToWifiQualityMap(String wifiMap) {
        String[] values = wifiMap.split(",");
        HashMap<WifiQuality, Integer> map = new HashMap<>();
        for (String string : values) {
            String[] pair = string.split(":");
            if (pair.length > 1) {
                map.put(WifiQuality.fromString(pair[0]), Integer.valueOf(pair[1]));
            }
        }
        return map;
    }

    public static String wifiQualityMapToString(HashMap<WifiQuality, Integer> map) {
        StringBuilder sb = new StringBuilder();
        // Writes each key's toString() and its count, with every piece ending in ','. An empty map
        // gives "", which stringToWifiQualityMap reads back as an empty map.
        for (Map.Entry entry: map.entrySet()) {
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }

        return sb.toString();
    }

    public static HashMap<Filterable, Integer> stringToFilterableMap(String filterableMap) {
        String[] values = filterableMap.split(",");
        HashMap<Filterable, Integer> map = new HashMap<>();
        for (String string : values) {
            String[] pair = string.split(":");
            if (pair.length > 1) {
                // Keys go through FilterableLookup.findFilterable, as in stringToFilterable.
                // Pieces without ':' are skipped, and a non-numeric count throws
                // NumberFormatException.
                map.put(FilterableLookup.findFilterable(pair[0]), Integer.valueOf(pair[1]));
            }
        }
        return map;
    }

    public static String filterableMapToString(HashMap<Filterable, Integer> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry: map.entrySet()) {
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }

        return sb.toString();
    }

    public static HashMap<Float, Integer> stringToFloatMap(String floatMap) {
        String[] values = floatMap.split(",");
        HashMap<Float, Integer> map = new HashMap<>();
        for (String string : values) {
            String[] pair = string.split(":");
            if (pair.length > 1) {
                // Keys are parsed with Float.valueOf, so "1.5:2," gives one entry with key 1.5 and
                // count 2. floatMapToString writes keys with Float's toString, which this parses
                // back.
                map.put(Float.valueOf(pair[0]), Integer.valueOf(pair[1]));
            }
        }
        return map;
    }

    public static String floatMapToString(HashMap<Float, Integer> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry entry: map.entrySet()) {
            sb.append(entry.getKey())
                    .append(":")
                    .append(entry.getValue())
                    .append(",");
        }

        return sb.toString();
    }

    public static EncryptedValue stringToEncrypted(String value) {
        if (value == null) return null;
        // Wraps the stored string in an EncryptedValue built with the user id that PlaceRepository
        // reports at the moment the row is read.
        return EncryptedValue.create(value, PlaceRepository.getCurrentUserId());
    }

    public static String encryptedToString(EncryptedValue encrypted) {
        if (encrypted == null) return null;
        // The column receives whatever decryptWith returns for the current user id at write time.
        return encrypted.decryptWith(PlaceRepository.getCurrentUserId());
    }

    public static TimeZone stringToTimeZone(String timeZoneId) {
        // Null or empty gives null. TimeZone.getTimeZone returns GMT for an id it does not
        // recognise, so an unknown stored id reads back as GMT.
        return !TextUtils.isEmpty(timeZoneId) ? TimeZone.getTimeZone(timeZoneId) : null;
    }

    public static String timeZoneToString(TimeZone timeZone) {
        return timeZone != null ? timeZone.getID() : null;
    }

    public static String bookmarkTypeToString(Bookmark.Type type) {
        // Requires a non-null type, because name() is called on it directly.
        return type.name();
    }

    public static Bookmark.Type stringToBookmarkType(String type) {
        return Bookmark.Type.fromString(type);
    }

    public static String metaDataToString(Bookmark.MetaData metaData) {
        // Round-tripping depends on Bookmark.MetaData.fromString accepting the text that its
        // toString produces.
        return metaData.toString();
    }

    public static Bookmark.MetaData stringToMetaData(String metaData) {
        return Bookmark.MetaData.fromString(metaData);
    }
}
