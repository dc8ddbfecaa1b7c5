package com.fendetix.coffeeworking.data.models.place;

import android.net.Uri;
import android.support.annotation.NonNull;

import b.c.b.g;
import b.c.b.j;

import com.google.android.gms.location.places.f;
import com.google.firebase.firestore.e_2;
import com.google.firebase.firestore.k;
import com.google.firebase.firestore.n;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.data.room.TypeConverters;
import com.fendetix.coffeeworking.networking.models.place_details.AddressComponent;
import com.fendetix.coffeeworking.networking.models.place_details.Period;
import com.fendetix.coffeeworking.networking.models.place_details.Photo;
import com.fendetix.coffeeworking.networking.models.place_details.Result;
import com.fendetix.firestore.FirestoreRx;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Place record keyed by id. Website, position, timezone, social links and opening hours are also
 * exposed through the getFb and setFb pairs below, under the same property names, in text, point,
 * map or list form.
 */
public class Place implements FirestoreRx.HasId {

    public static final Companion Companion = new Companion(null);
    /**
     * These strings must match the property names written for this model; GEOPOINT_NAME equals the
     * name used on getFbLatLng.
     */
    public static final String FIELD_COUNTRY_CODE = "countryCode";
    public static final String FIELD_ID = "id";
    public static final String GEOPOINT_NAME = "latLng";

    @NonNull
    private String id;
    public String name;
    private String address;
    private String countryCode;
    private String blurb;
    private String town;
    private String phoneNumber;
    private String avatarUrl;
    private String mapUrl;
    private String submittedBy;
    private List<String> imageUrls;

    private int priceLevel;

    private int utcOffset;

    @e_2
    private boolean permanentlyClosed;

    @e_2
    private Uri websiteUri;

    @e_2
    private LatLng latLng;

    @e_2
    private TimeZone timezone;

    @e_2
    private Date lastModified;

    @e_2
    private List<SocialMedia> socialMediaList;

    @e_2
    private List<OpeningHour> openingHours;

    /**
     * Every constructor starts with empty lists and sets lastModified to the moment of
     * construction, so after construction the list getters and the getFb methods see non-null
     * lists.
     */
    public Place() {
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();
    }

    public Place(f place) {
        j.b(place, "place");
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();

        String placeId = place.a();
        j.a(placeId, "place.id");
        id = placeId;
        name = place.c().toString();
        latLng = new LatLng(place.d());
        // String.valueOf turns a null address or phone into the text "null" rather than a null
        // field.
        address = String.valueOf(place.b());
        phoneNumber = String.valueOf(place.f());
        priceLevel = place.g();
        websiteUri = place.e();
    }

    public Place(Result result) {
        j.b(result, "result");
        imageUrls = new ArrayList<>();
        socialMediaList = new ArrayList<>();
        openingHours = new ArrayList<>();
        lastModified = new Date();

        String placeId = result.placeId;
        j.a(placeId, "result.placeId");
        id = placeId;
        String name = result.name;
        j.a(name, "result.name");
        this.name = name;
        double lat = result.geometry.location.lat;
        double lng = result.geometry.location.lng;
        latLng = new LatLng(lat, lng);
        address = result.formattedAddress;
        // addressComponents must be non-null, while photos and opening hours may be absent.
        // Components with null or empty types are skipped. In the rest, the first "country" or
        // "postal_town" type sets its field and ends that component's scan, and a later matching
        // component overwrites an earlier one.
        for (AddressComponent addressComponent : result.addressComponents) {
            if (addressComponent.types == null || addressComponent.types.isEmpty()) continue;
            for (String type : addressComponent.types) {
                if (j.a((Object) type, (Object) "country")) {
                    countryCode = addressComponent.shortName;
                    break;
                } else if (j.a((Object) type, (Object) "postal_town")) {
                    town = addressComponent.shortName;
                    break;
                }
            }
        }
        phoneNumber = result.internationalPhoneNumber;
        priceLevel = result.priceLevel;
        websiteUri = TypeConverters.stringToUri(result.website);
        mapUrl = result.mapUrl;
        if (result.photos != null) {
            // Holds photo references from the result, not loaded image addresses.
            for (Photo photo : result.photos) {
                imageUrls.add(photo.photoReference);
            }
        }
        if (result.openingHours != null && result.openingHours.periods != null) {
            // Hours are added straight to the list, so no timezone is applied to them here.
            for (Period period : result.openingHours.periods) {
                openingHours.add(new OpeningHour(period));
            }
        }
        permanentlyClosed = result.permanentlyClosed;
        utcOffset = result.utcOffset;
    }

    public final String getName() {
        String name = this.name;
        if (name == null) {
            j.b("name");
        }
        return name;
    }

    public final void setName(String name) {
        j.b(name, "<set-?>");
        this.name = name;
    }

    public final String getBlurb() {
        return this.blurb;
    }

    public final void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getTown() {
        return this.town;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getMapUrl() {
        return this.mapUrl;
    }

    public final void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public final int getPriceLevel() {
        return this.priceLevel;
    }

    public final void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    @e_2
    public final Uri getWebsiteUri() {
        return this.websiteUri;
    }

    @e_2
    public final void setWebsiteUri(Uri websiteUri) {
        this.websiteUri = websiteUri;
    }

    @e_2
    public final LatLng getLatLng() {
        return this.latLng;
    }

    @e_2
    public final void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public final List<String> getImageUrls() {
        return this.imageUrls;
    }

    public final void setImageUrls(List<String> imageUrls) {
        j.b(imageUrls, "<set-?>");
        this.imageUrls = imageUrls;
    }

    @e_2
    public final List<SocialMedia> getSocialMediaList() {
        return this.socialMediaList;
    }

    @e_2
    public final void setSocialMediaList(List<SocialMedia> socialMediaList) {
        j.b(socialMediaList, "<set-?>");
        this.socialMediaList = socialMediaList;
    }

    @e_2
    public final TimeZone getTimezone() {
        return this.timezone;
    }

    @e_2
    public final void setTimezone(TimeZone timezone) {
        this.timezone = timezone;
    }

    @e_2
    public final List<OpeningHour> getOpeningHours() {
        return this.openingHours;
    }

    /**
     * Stamps each hour with the current timezone before storing the list, which changes the passed
     * objects. Set the timezone first, or the hours get null.
     */
    @e_2
    public final void setOpeningHours(List<OpeningHour> value) {
        j.b(value, "value");
        for (OpeningHour hour : value) {
            hour.setTimeZone(this.timezone);
        }
        this.openingHours = value;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @e_2
    public final boolean getPermanentlyClosed() {
        return this.permanentlyClosed;
    }

    @e_2
    public final void setPermanentlyClosed(boolean permanentlyClosed) {
        this.permanentlyClosed = permanentlyClosed;
    }

    public final String getSubmittedBy() {
        return this.submittedBy;
    }

    @e_2
    public final void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    public final int getUtcOffset() {
        return this.utcOffset;
    }

    public final void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    @e_2
    public final Date getLastModified() {
        return this.lastModified;
    }

    @e_2
    public final void setLastModified(Date lastModified) {
        j.b(lastModified, "<set-?>");
        this.lastModified = lastModified;
    }

    /**
     * Written and read as the latLng property in point form. latLng must be set before this getter
     * runs.
     */
    @n(
        a = "latLng"
    )
    public final k getFbLatLng() {
        LatLng latLng = this.latLng;
        if (latLng == null) {
            j.a();
        }

        double lat = latLng.getLat();
        latLng = this.latLng;
        if (latLng == null) {
            j.a();
        }

        return new k(lat, latLng.getLng());
    }

    @n(
        a = "latLng"
    )
    public final void setFbLatLng(k geoPoint) {
        j.b(geoPoint, "geoPoint");
        this.latLng = new LatLng(geoPoint.a(), geoPoint.b());
    }

    /**
     * An empty list yields null instead of an empty map. Keys are type names, so when two entries
     * share a type only the last username survives.
     */
    @n(
        a = "socialMediaList"
    )
    public final Map<String, String> getFbSocialMediaList() {
        if (this.socialMediaList.isEmpty()) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        for (SocialMedia media : this.socialMediaList) {
            map.put(media.getType().name(), media.getUsername());
        }

        return (Map) map;
    }

    @n(
        a = "socialMediaList"
    )
    public final void setFbSocialMediaList(Map<String, String> value) {
        // Appends to the current list without clearing it. Null or empty input adds nothing.
        if (value != null && !value.isEmpty()) {
            for (String key : value.keySet()) {
                SocialMedia.Type type = SocialMedia.Type.fromString(key);
                this.addSocialMedia(new SocialMedia(type, value.get(key)));
            }

        }
    }

    /**
     * Returns null when there are no hours. Each hour becomes a five-key map: for example, day 1
     * open 9:30 to 17:00 gives {dayOfWeek=1, openHour=9, openMin=30, closeHour=17, closeMin=0}.
     * The keys must match setFbOpeningHours.
     */
    @n(
        a = "openingHours"
    )
    public final List<Map<String, Integer>> getFbOpeningHours() {
        if (this.openingHours.isEmpty()) {
            return null;
        }

        List list = new ArrayList();
        for (OpeningHour hour : this.openingHours) {
            HashMap hourMap = new HashMap();
            hourMap.put("dayOfWeek", hour.getDayOfWeek());
            hourMap.put("openHour", hour.getOpenHour());
            hourMap.put("openMin", hour.getOpenMin());
            hourMap.put("closeHour", hour.getCloseHour());
            hourMap.put("closeMin", hour.getCloseMin());
            list.add(hourMap);
        }

        return (List) list;
    }

    @n(
        a = "openingHours"
    )
    public final void setFbOpeningHours(List<? extends Map<String, Integer>> value) {
        // Appends to the existing list and bypasses setOpeningHours, so no timezone is applied.
        // Values are read as Number and narrowed with intValue, so stored longs convert. Each map
        // is expected to hold all five keys.
        if (value != null && !value.isEmpty()) {
            for (Map<String, Integer> hourMap : value) {
                List<OpeningHour> listopeningHours = openingHours;
                Object dayOfWeek = hourMap.get("dayOfWeek");
                if (dayOfWeek == null) {
                    j.a();
                }

                int day = ((Number) dayOfWeek).intValue();
                Object openHour = hourMap.get("openHour");
                if (openHour == null) {
                    j.a();
                }

                int openHr = ((Number) openHour).intValue();
                Object openMin = hourMap.get("openMin");
                if (openMin == null) {
                    j.a();
                }

                int openMn = ((Number) openMin).intValue();
                Object closeHour = hourMap.get("closeHour");
                if (closeHour == null) {
                    j.a();
                }

                int closeHr = ((Number) closeHour).intValue();
                Object closeMin = hourMap.get("closeMin");
                if (closeMin == null) {
                    j.a();
                }

                int closeMn = ((Number) closeMin).intValue();
                listopeningHours.add(new OpeningHour(day, openHr, openMn, closeHr, closeMn));
            }

        }
    }

    /**
     * Stored as text, and conversion in both directions goes through TypeConverters.
     */
    @n(
        a = "websiteUri"
    )
    public final String getFbWebsiteUri() {
        return TypeConverters.uriToString(this.websiteUri);
    }

    @n(
        a = "websiteUri"
    )
    public final void setFbWebsiteUri(String value) {
        this.websiteUri = TypeConverters.stringToUri(value);
    }

    /**
     * The timezone uses the same text form through TypeConverters.
     */
    @n(
        a = "timezone"
    )
    public final String getFbTimezone() {
        return TypeConverters.timeZoneToString(this.timezone);
    }

    @n(
        a = "timezone"
    )
    public final void setFbTimezone(String value) {
        this.timezone = TypeConverters.stringToTimeZone(value);
    }

    @Override
    public String getId() {
        String id = this.id;
        if (id == null) {
            j.b("id");
        }
        return id;
    }

    public final void setId(String id) {
        j.b(id, "id");
        this.id = id;
    }

    @e_2
    public final void addSocialMedia(SocialMedia socialMedia) {
        j.b(socialMedia, "socialMedia");
        this.socialMediaList.add(socialMedia);
    }

    /**
     * Compares by id alone. A UserRating also counts as equal when its placeId matches this id.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Place) {
            return j.a((Object) ((Place) o).getId(), (Object) this.getId());
        } else {
            return o instanceof UserRating ? j.a((Object) ((UserRating) o).getPlaceId(), (Object) this.getId()) : super.equals(o);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The argument is ignored; it only selects this constructor.
         */
        public Companion(g marker) {
            this();
        }
    }
}
