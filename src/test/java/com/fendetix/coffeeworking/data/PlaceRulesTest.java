/*
 * Checks three kinds of rule the place code rests on, each in its own test. Stored forms are
 * round-tripped through the Room TypeConverters and compared with what was written. Distances are
 * checked by moving points north with GeoUtils and querying places cached through PlaceRepository.
 * Opening hours are checked against a time zone built so that it is noon there while the test
 * runs. The placeNorthOf helper builds the cached places, putting each a given number of miles due
 * north of one fixed centre so that only latitude changes.
 */
package com.fendetix.coffeeworking.data;

import static com.fendetix.coffeeworking.TestSupport.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.room.TypeConverters;
import com.fendetix.coffeeworking.util.GeoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The rules the place jobs rest on: stored forms, distances and bounds, opening hours. */
@RunWith(RobolectricTestRunner.class)
public class PlaceRulesTest {

    @Test
    public void storedFormsReadBackAsWritten() {
        // Arguments are day of week, opening hour and minute, then closing hour and minute, in the
        // order the getters below read them back.
        List<OpeningHour> hours = Arrays.asList(new OpeningHour(2, 9, 0, 17, 30), new OpeningHour(3, 8, 15, 12, 0));
        List<OpeningHour> read = TypeConverters.stringToOpeningHours(TypeConverters.openingHoursToString(hours));
        assertEquals(2, read.size());
        assertEquals(Arrays.asList(3, 8, 15, 12, 0), Arrays.asList(read.get(1).getDayOfWeek(),
                read.get(1).getOpenHour(), read.get(1).getOpenMin(), read.get(1).getCloseHour(), read.get(1).getCloseMin()));
        // An empty list must come back from the round trip as an empty list, not as a list holding
        // one blank entry.
        assertEquals(Collections.emptyList(), TypeConverters.stringToOpeningHours(TypeConverters.openingHoursToString(new ArrayList<>())));
        assertEquals(Collections.emptyList(), TypeConverters.splitStrings(TypeConverters.joinStrings(new ArrayList<>())));
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), TypeConverters.splitStrings(TypeConverters.joinStrings(Arrays.asList("a.jpg", "b.jpg"))));

        HashMap<WifiQuality, Integer> wifi = new HashMap<>();
        wifi.put(WifiQuality.GOOD, 3);
        wifi.put(WifiQuality.POOR, 1);
        // Map equality compares both keys and counts, so a lost entry or a swapped count fails the
        // test.
        assertEquals(wifi, TypeConverters.stringToWifiQualityMap(TypeConverters.wifiQualityMapToString(wifi)));
        HashMap<Filterable, Integer> filterables = new HashMap<>();
        filterables.put(Filterable.HOT_FOOD, 2);
        assertEquals(filterables, TypeConverters.stringToFilterableMap(TypeConverters.filterableMapToString(filterables)));

        // read back in avatar priority order
        List<SocialMedia> media = TypeConverters.stringToSocialMedias(TypeConverters.socialMediasToString(Arrays.asList(
                new SocialMedia(SocialMedia.Type.INSTAGRAM, "cafe_gram"), new SocialMedia(SocialMedia.Type.TWITTER, "cafe"))));
        // Instagram was written first but Twitter is read back first, so the stored order is not
        // the order that comes back.
        assertEquals(SocialMedia.Type.TWITTER, media.get(0).getType());
        assertEquals("cafe_gram", media.get(1).getUsername());

        Bookmark.MetaData metaData = TypeConverters.stringToMetaData(
                TypeConverters.metaDataToString(new Bookmark.MetaData("Cafe", new LatLng(51.5, -0.12))));
        assertEquals("Cafe", metaData.getName());
        // The 1e-9 tolerance means a negative coordinate must keep its sign and its digits through
        // the string form.
        assertEquals(-0.12, metaData.getLatLng().getLng(), 1e-9);
    }

    @Test
    public void nearbyMeansWithinTheRadiusInMiles() {
        // 10 km due north of the centre is 6.2 miles away
        PointF north = GeoUtils.destinationPoint(new PointF(51.5f, -0.12f), 10, 0);
        // Bearing 0 is due north. At about 111.2 km per degree of latitude, 10 km adds about
        // 0.0899, giving 51.5899, while the longitude stays put.
        assertEquals(51.5899, north.x, 1e-3);
        assertEquals(-0.12, north.y, 1e-4);
        // 10 km divided by about 1.609 km per mile is about 6.21 miles, so destinationPoint and
        // the distance function agree.
        assertEquals(6.21, GeoUtils.calculateDistance(51.5, -0.12, north.x, north.y, GeoUtils.DistanceUnit.MILES), 0.01);

        // cached places: the bounds query keeps the one 4.8 miles away, not the one 5.3 miles away
        first(PlaceRepository.cachePlaces(Arrays.asList(placeNorthOf("in", 4.8), placeNorthOf("out", 5.3))));
        PlaceRepository.PlaceResult nearby = first(PlaceRepository.getNearbyPlaces(
                org.robolectric.RuntimeEnvironment.getApplication(), 51.5, -0.12, 5, false));
        assertEquals(1, nearby.places.size());
        assertEquals("in", nearby.places.get(0).getId());
    }

    @Test
    public void placesWithTheSameIdAreOneInASet() {
        // The two places share an id but lie 1 and 2 miles north, so equality and hashing go by id
        // alone.
        assertEquals(1, new HashSet<>(Arrays.asList(placeNorthOf("a", 1), placeNorthOf("a", 2))).size());
    }

    private static PlaceViewModel placeNorthOf(String id, double miles) {
        // Multiplying by the mile factor turns miles into the kilometres that destinationPoint
        // takes, as its 10 km use above shows.
        PointF point = GeoUtils.destinationPoint(new PointF(51.5f, -0.12f), miles * GeoUtils.DistanceUnit.MILES.getFactor(), 0);
        PlaceViewModel place = new PlaceViewModel();
        place.setId(id);
        place.setName(id);
        place.setLatLng(new LatLng(point.x, -0.12));
        return place;
    }

    @Test
    public void openingHoursFollowThePlacesClock() {
        // a zone in which it is now 12:00 (give or take the seconds this test takes)
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minutesOfDay = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // The offset is noon minus the current UTC time, in milliseconds. At 09:30 UTC, 570
        // minutes, it is +150 minutes, so the zone reads 12:00.
        TimeZone noon = new SimpleTimeZone((12 * 60 - minutesOfDay) * 60_000, "noon");
        // Today is taken in the noon zone, not in UTC, because the offset can push the local date
        // a day ahead or behind.
        int today = Calendar.getInstance(noon).get(Calendar.DAY_OF_WEEK);

        PlaceViewModel place = new PlaceViewModel();
        place.setTimezone(noon);
        OpeningHour morning = new OpeningHour(today, 8, 0, 11, 0);
        OpeningHour lunch = new OpeningHour(today, 11, 0, 13, 0);
        OpeningHour evening = new OpeningHour(today, 13, 0, 22, 0);
        // Calendar days run from 1 to 7, so this gives the next day: Saturday, 7, wraps to Sunday,
        // 1, and this entry never counts as today.
        OpeningHour tomorrow = new OpeningHour(today % 7 + 1, 0, 0, 23, 59);
        place.setOpeningHours(new ArrayList<>(Arrays.asList(morning, evening, tomorrow)));

        // At noon the morning entry has closed and the evening one has not yet opened, so the
        // place is shut.
        assertFalse(place.isOpenNow());
        // Evening opens at 13:00, an hour away. The range allows for the seconds past noon the
        // test has taken.
        assertTrue(evening.minsUntilOpen() >= 59 && evening.minsUntilOpen() <= 60);
        // A slot that has already closed reports zero minutes until close rather than a negative
        // count.
        assertEquals(0, morning.minsUntilClose());

        place.setOpeningHours(new ArrayList<>(Arrays.asList(lunch, tomorrow)));
        // The 11:00 to 13:00 slot holds noon, so the place is open and closes in about an hour.
        assertTrue(place.isOpenNow());
        assertTrue(lunch.minsUntilClose() >= 59 && lunch.minsUntilClose() <= 60);

        // one entry with equal opening and closing times on day 1 means open around the clock
        place.setOpeningHours(new ArrayList<>(Collections.singletonList(new OpeningHour(1, 0, 0, 0, 0))));
        assertTrue(place.isOpenNow());
    }
}
