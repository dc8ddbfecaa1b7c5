/*
 * Runs PlaceRepository against Firestore and Room under Robolectric. Tests seed documents through
 * TestSupport.storePlace and wait for Rx results with first() and for Tasks with await(). They
 * check both what the repository returns and what it wrote, reading Firestore documents with doc()
 * and Room through the repository. Some tests sign a user in first, because bookmarks, ratings and
 * new places are written under or tagged with that user.
 */
package com.fendetix.coffeeworking.data;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.storePlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceRepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each filterable given gets the value 1 in the rating map; with none, the map stays empty.
     */
    private static PlaceViewModel place(String id, double lat, double lng, Filterable... filterables) {
        PlaceViewModel place = new PlaceViewModel();
        place.setId(id);
        place.setName("Cafe " + id);
        place.setLatLng(new LatLng(lat, lng));
        Ratings ratings = new Ratings();
        for (Filterable filterable : filterables) ratings.getFilterableMap().put(filterable, 1);
        place.set_rating(ratings);
        return place;
    }

    /**
     * Writes one document per place and waits for each write to finish.
     */
    private static void seed(String collection, PlaceViewModel... places) {
        for (PlaceViewModel place : places) {
            storePlace(collection, place);
        }
    }

    /**
     * Path parts alternate between collection and document. For example, "users/u1/bookmarks/p1"
     * is collection users, document u1, then collection bookmarks, document p1. The path needs an
     * even number of parts.
     */
    private static DocumentSnapshot doc(String path) {
        String[] parts = path.split("/");
        DocumentReference ref = FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]);
        for (int i = 2; i < parts.length; i += 2) ref = ref.collection(parts[i]).document(parts[i + 1]);
        return await(ref.get());
    }

    private static List<String> ids(PlaceRepository.PlaceResult result) {
        List<String> ids = new ArrayList<>();
        for (PlaceViewModel place : result.places) ids.add(place.getId());
        return ids;
    }

    /**
     * The admin flag is set on the local User before syncUser, which must emit true.
     */
    private static User signedInUser(String uid, boolean admin) {
        User user = new User(signIn(uid));
        user.setAdmin(admin);
        assertTrue(first(PlaceRepository.syncUser(user)));
        return user;
    }

    @Test
    public void placesComeFromFirestoreOnceThenFromTheCache() {
        seed("places", place("a", 51.5, -0.12), place("b", 48.85, 2.35));

        // The first read comes from Firestore and fills the cache, and the second is answered from
        // the cache.
        PlaceRepository.PlaceResult remote = first(PlaceRepository.getPlaces(context, false));
        assertFalse(remote.fromCache);
        // The remote order is not under test, so the ids are sorted.
        assertEquals(Arrays.asList("a", "b"), sorted(ids(remote)));

        PlaceRepository.PlaceResult cached = first(PlaceRepository.getPlaces(context, false));
        assertTrue(cached.fromCache);
        assertEquals(Arrays.asList("a", "b"), sorted(ids(cached)));
    }

    @Test
    public void nearbyPlacesAreCachedAndComeBackNearestFirstAndFiltered() {
        // far: about 2 miles away; near: a few hundred yards; paris: out of range
        seed("places", place("far", 51.52, -0.10, Filterable.HOT_FOOD),
                place("near", 51.503, -0.14), place("paris", 48.85, 2.35, Filterable.HOT_FOOD));

        // The center is 51.501, -0.142 with a radius of 5. "far" and "near" fall inside it and
        // "paris" does not.
        PlaceRepository.PlaceResult remote = first(PlaceRepository.getNearbyPlaces(context, 51.501, -0.142, 5, false));
        assertFalse(remote.fromCache);
        assertEquals(Arrays.asList("far", "near"), sorted(ids(remote)));

        PlaceRepository.PlaceResult cached = first(PlaceRepository.getNearbyPlaces(context, 51.501, -0.142, 5, false));
        assertTrue(cached.fromCache);
        // This list is not sorted, so the cached result itself must come back nearest first.
        assertEquals(Arrays.asList("near", "far"), ids(cached));

        // Only HOT_FOOD is required, and the second list is empty. "paris" has HOT_FOOD but is out
        // of range, which leaves only "far".
        PlaceRepository.PlaceResult hotFood = first(PlaceRepository.getFilteredNearbyPlaces(context, 51.501, -0.142, 5,
                new ArrayList<>(Collections.singletonList(Filterable.HOT_FOOD)), new ArrayList<>(), false));
        assertEquals(Collections.singletonList("far"), ids(hotFood));
    }

    @Test
    public void bookmarksAndRatingsReachRoomAndTheUsersDocuments() {
        // Signing in comes first because bookmarks and ratings are stored under users/u1.
        signedInUser("u1", false);
        PlaceViewModel cafe = place("p1", 51.5, -0.12);
        // The place is cached in Room before it is bookmarked.
        first(PlaceRepository.cachePlaces(Collections.singletonList(cafe)));

        assertTrue(first(PlaceRepository.addBookmark(cafe, Bookmark.Type.FAVOURITE)));
        assertEquals(Collections.singletonList(Bookmark.Type.FAVOURITE), first(PlaceRepository.getBookmarkTypes()));
        assertTrue(doc("users/u1/bookmarks/p1").exists());

        UserRating rating = new UserRating("u1");
        rating.setPlaceId("p1");
        rating.setWifiQuality(WifiQuality.GOOD);
        assertTrue(first(PlaceRepository.addRating(rating)));
        assertEquals(WifiQuality.GOOD, first(PlaceRepository.getRating("u1", "p1")).get().getWifiQuality());
        // Firestore stores the enum under its name, the string "GOOD".
        assertEquals("GOOD", doc("users/u1/ratings/p1").get("wifiQuality"));

        // Removing a bookmark must clear both the Room entry and the Firestore document.
        first(PlaceRepository.removeBookmark("p1"));
        assertEquals(Collections.emptyList(), first(PlaceRepository.getBookmarkTypes()));
        assertFalse(doc("users/u1/bookmarks/p1").exists());
    }

    @Test
    public void visitedLocationsListMostRecentFirst() {
        // Visiting Paris after London puts Paris first in the result.
        first(PlaceRepository.markVisited(new SearchLocation("51.5,-0.12", "London")));
        first(PlaceRepository.markVisited(new SearchLocation("48.85,2.35", "Paris")));

        List<SearchLocation> recent = PlaceRepository.getRecentPlaces().blockingFirst();
        assertEquals("Paris", recent.get(0).getLabel());
        assertEquals("London", recent.get(1).getLabel());
    }

    @Test
    public void savedSearchesKeepTheFiveNewest() {
        // The six locations get timestamps 1000 to 6000 ms in list order. "9,9" is the oldest, so
        // it is the one left out of the five newest.
        List<String> coordinates = Arrays.asList("9,9", "1,1", "2,2", "3,3", "4,4", "5,5");
        for (int i = 0; i < coordinates.size(); i++) {
            SearchLocation location = new SearchLocation(coordinates.get(i), coordinates.get(i));
            location.setTimestamp(new Date(1000L * (i + 1)));
            // These are saved through LocalDataSource directly and read back through
            // PlaceRepository.
            first(LocalDataSource.saveLocationResult(location));
        }
        List<String> labels = new ArrayList<>();
        for (SearchLocation location : PlaceRepository.getRecentPlaces().blockingFirst()) labels.add(location.getLabel());
        assertEquals(Arrays.asList("5,5", "4,4", "3,3", "2,2", "1,1"), labels);
    }

    @Test
    public void newPlacesGoToPendingForUsersAndLiveForAdmins() {
        // A user who is not an admin sends the place to pending_places, tagged with their uid, and
        // not to places.
        signedInUser("u1", false);
        assertTrue(first(PlaceRepository.addPlace(Collections.singletonList(place("mine", 51.5, -0.12)))));
        assertEquals("u1", doc("pending_places/mine").get("submittedBy"));
        assertFalse(doc("places/mine").exists());

        // Signing in as a second account makes it the current user for the next addPlace.
        signedInUser("admin", true);
        assertTrue(first(PlaceRepository.addPlace(Collections.singletonList(place("admins", 51.5, -0.12)))));
        assertEquals("admin", doc("places/admins").get("submittedBy"));
        assertFalse(doc("pending_places/admins").exists());
    }

    /**
     * Sorts the list in place and returns the same list.
     */
    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }
}
