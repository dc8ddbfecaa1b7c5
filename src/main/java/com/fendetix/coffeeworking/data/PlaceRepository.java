/*
 * A static facade over the device store, LocalDataSource, and the remote store,
 * FirestoreRepository, with FirebaseAuth deciding who the current user is on each call. Reads for
 * places go to the local store first. They go remote only when the local result is empty and the
 * device is online, and remote results are cached locally before they are emitted. Writes save
 * locally first and then remotely, chained with flatMap so the remote step starts only after the
 * local one emits. PlaceResult carries the places together with a flag telling whether they came
 * from the local store.
 */
package com.fendetix.coffeeworking.data;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.util.GeoUtils;
import com.fendetix.coffeeworking.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PlaceRepository {

    private static final String TAG = "a";

    /**
     * Passes a limit of 5 to the local store.
     */
    public static Flowable<List<SearchLocation>> getRecentPlaces() {
        return LocalDataSource.observeLocationResults(5);
    }

    /**
     * Stamps the caller's object with the current time before saving it.
     */
    public static Observable<Boolean> markVisited(SearchLocation visited) {
        visited.setTimestamp(new Date());
        return LocalDataSource.saveLocationResult(visited);
    }

    /**
     * Add/update user to remote database
     */
    public static Observable<Boolean> syncUser(User user) {
        // A user missing remotely is created there. An existing one gets its FCM token updated,
        // its ratings and the signed-in user's bookmarks copied into the local store, and the
        // stored remote user re-emitted. Either branch's user is then saved locally, and the
        // result is reduced to true.
        return FirestoreRepository.getUser(user.getId())
                .flatMap(optionalUser -> {
                    if (optionalUser.isAbsent()) {
                        return FirestoreRepository.createUser(user);
                    } else {
                        return FirestoreRepository.updateFcmToken(user.id, user.getFcmToken())
                                .flatMap(v -> syncRatings(optionalUser.get().getId()))
                                .flatMap(v -> FirestoreRepository.getBookmarks(getCurrentUserId()).flatMap(bookmarks -> PlaceRepository.cacheBookmarks(bookmarks)))
                                .flatMap(v -> Observable.just(optionalUser.get()));
                    }
                }).flatMap(LocalDataSource::saveUser).map(r -> true);
    }

    /**
     * Copies the remote ratings of userId into the local store.
     */
    private static Observable<Boolean> syncRatings(String userId) {
        return FirestoreRepository.getUserRatings(userId)
                .flatMap(LocalDataSource::saveRatings);
    }

    /**
     * Always miles; no setting is consulted.
     */
    public static GeoUtils.DistanceUnit getDistanceUnit() {
        return GeoUtils.DistanceUnit.MILES;
    }

    public static boolean isSignedIn() {
        return currentUser() != null;
    }

    private static FirebaseUser currentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * When no one is signed in, this emits an empty Optional without touching the local store.
     * Otherwise it emits the local copy for the Firebase uid, which depends on syncUser having
     * saved it.
     */
    public static Observable<Optional<User>> getCurrentUser() {
        FirebaseUser currentUser = currentUser();
        if (currentUser == null) return Observable.just(new Optional<>(null));

        return LocalDataSource.getUser(currentUser.getUid());
    }

    public static String getCurrentUserId() {
        FirebaseUser currentUser = currentUser();
        return currentUser != null ? currentUser.getUid() : null;
    }

    /**
     * Sign-out happens at call time, before subscription; only the local data for id is deleted
     * when subscribed.
     */
    public static Observable<Boolean> deleteAccount(String id) {
        FirebaseAuth.getInstance().signOut();
        return LocalDataSource.deleteUserData(id);
    }

    /**
     * The remote store is initialised only for a signed-in user.
     */
    public static void init() {
        if (isSignedIn()) {
            FirestoreRepository.init();
        }
    }

    /**
     * A local hit is returned as is. On a miss the place is fetched remotely, cached, and the
     * remote Optional is emitted. A miss in both stores emits an empty Optional.
     */
    public static Observable<Optional<PlaceViewModel>> getPlaceById(String placeId) {
        return LocalDataSource.getPlace(placeId)
                .flatMap(stored -> {
                    if (stored.isAbsent()) {

                        return FirestoreRepository.getPlace(placeId)
                                .flatMap(optionalPlace -> {
                                    if (optionalPlace.isAbsent()) return Observable.just(new Optional<>(null));

                                    List<PlaceViewModel> placesToCache = new ArrayList<>();
                                    placesToCache.add(optionalPlace.get());

                                    return cachePlaces(placesToCache).map(r -> optionalPlace);
                                });
                    } else return Observable.just(stored);
                });
    }

    /**
     * An admin's places are saved locally before the remote create; for other users they are only
     * created remotely. Both paths pass the current user to createPlaces.
     */
    public static Observable<Boolean> addPlace(List<Place> places) {
        return getCurrentUser()
                .flatMap(owner -> {
                    User user = owner.get();
                    if (user.isAdmin()) {
                        return LocalDataSource.saveAllPlaces(places)
                                .map(saved -> owner.get());
                    }
                    return Observable.just(owner.get());
                })

                .flatMap(user -> FirestoreRepository.createPlaces(places, user))
                .map(result -> true);
    }

    /**
     * Create a Place Rating locally and remotely.
     */
    public static Observable<Boolean> addRating(final UserRating rating) {
        // The uid is read at call time, not when the remote step runs.
        FirebaseUser currentUser = currentUser();
        return LocalDataSource.saveRating(rating)
                .flatMap(resp -> FirestoreRepository.createUserRating(currentUser.getUid(), rating))
                .map(saved -> true);
    }

    public static Observable<Boolean> addRatings(final List<UserRating> ratings) {
        FirebaseUser currentUser = currentUser();
        return LocalDataSource.saveRatings(ratings)
                .flatMap(resp -> FirestoreRepository.createUserRatings(currentUser.getUid(), ratings))
                .map(saved -> true);
    }

    /**
     * Emits the same list it was given once the local save emits.
     */
    public static Observable<List<PlaceViewModel>> cachePlaces(List<PlaceViewModel> places) {
        return LocalDataSource.savePlaces(places)
                .map(saved -> places)
                .doOnNext(saved -> Log.d(TAG, "Cached " + places.size() + " places.."));
    }

    public static Observable<PlaceResult> getPlaces(android.content.Context context, boolean ignoreCached) {

        String country = GeoUtils.getCountryCode(context);

        // With ignoreCached the local step yields an empty list, which forces a remote fetch when
        // online. An empty country code selects places of every country.
        Observable<List<PlaceViewModel>> localStoreResult = ignoreCached ? Observable.just(new ArrayList<>()) :
                (TextUtils.isEmpty(country) ? LocalDataSource.observePlaces() : LocalDataSource.observePlacesByCountry(country)).toObservable();

        return localStoreResult
                .flatMap(storePlaces -> {
                    // nothing cached: load from remote when online and cache the result
                    if (storePlaces.isEmpty() && NetworkUtils.isOnline(context)) {
                        // For example, with country code "DE" and an empty store, up to 15 places
                        // of that country are fetched and cached.
                        Observable<List<PlaceViewModel>> remoteStoreResult = TextUtils.isEmpty(country)
                                ? FirestoreRepository.getPlacesLimit(15) : FirestoreRepository.getCountryPlaces(country, 15);
                        return remoteStoreResult.flatMap(PlaceRepository::cachePlaces).map(r -> new PlaceResult(r, false));
                    } else {
                        // Also reached when the store is empty and the device is offline: the
                        // result is then empty but fromCache is true.
                        return Observable.just(new PlaceResult(storePlaces, true));
                    }
                });
    }

    public static Observable<PlaceResult> getFilteredPlaces(android.content.Context context, List<Filterable> filters, List<Bookmark.Type> bookmarkTypes, boolean ignoreCached) {
        return getPlaces(context, ignoreCached)
                .map(result -> filterPlaces(result, filters, bookmarkTypes));
    }

    public static Observable<PlaceResult> getFilteredNearbyPlaces(android.content.Context context,
                                                         double latitude, double longitude, double distance, List<Filterable> filters, List<Bookmark.Type> bookmarkTypes, boolean ignoreCached) {
        return getNearbyPlaces(context, latitude, longitude, distance, ignoreCached)
                .map(result -> filterPlaces(result, filters, bookmarkTypes));
    }

    /**
     * A place passes when it matches one of bookmarkTypes (if any are given) and shares at least
     * one entry with filters (if any are given). For example, with filters A and B, a place
     * offering only B passes.
     */
    private static PlaceResult filterPlaces(PlaceResult result, List<Filterable> filters, List<Bookmark.Type> bookmarkTypes) {
        // Removes OPEN_NOW from the caller's own list, so the list passed in is changed.
        filters.remove(Filterable.OPEN_NOW);

        List<PlaceViewModel> filteredPlaces = new ArrayList<>();
        for (PlaceViewModel place : result.places) {
            // when bookmark types are given, only places bookmarked with one of them pass
            if (!bookmarkTypes.isEmpty() && (place.getBookmark() == null || !bookmarkTypes.contains(place.getBookmark().getType()))) {
                continue;
            }

            if (filters.isEmpty()) {
                filteredPlaces.add(place);
            } else {
                // Builds a new list, which applySearchFilters may extend with entries derived from
                // the place's rating.
                List<Filterable> placeFilters = new ArrayList<>();
                for (Filterable filterable : place.getFilterableList()) {
                    placeFilters.add(filterable);
                }
                if (place.getRating() != null) {
                    Filterable.applySearchFilters(place.getRating(), placeFilters);
                }
                if (!Collections.disjoint(placeFilters, filters)) {
                    filteredPlaces.add(place);
                }
            }
        }

        return new PlaceResult(filteredPlaces, result.fromCache);
    }

    /**
     * Follows the same local-then-remote pattern as getPlaces, using a local query by distance in
     * miles.
     */
    public static Observable<PlaceResult> getNearbyPlaces(android.content.Context context, double latitude, double longitude, double searchDistanceMiles, boolean ignoreCached) {
        Observable<List<PlaceViewModel>> storeResult = ignoreCached ? Observable.just(new ArrayList<>()) :
                LocalDataSource.observePlacesNear(latitude, longitude, searchDistanceMiles);

        return storeResult
                .flatMap(storePlaces -> {
                    if (storePlaces.isEmpty() && NetworkUtils.isOnline(context)) {
                        return FirestoreRepository.getNearbyPlaces(latitude, longitude, searchDistanceMiles)
                                .flatMap(PlaceRepository::cachePlaces)
                                .map(r -> new PlaceResult(r, false));
                    } else {
                        return Observable.just(new PlaceResult(storePlaces, true));
                    }
                });
    }

    public static Observable<Optional<UserRating>> getRating(String userId, String placeId) {
        return LocalDataSource.getUserRating(userId, placeId);
    }

    /**
     * Updates only the remote token of the signed-in user.
     */
    public static Observable<Boolean> updateFcmToken(String token) {
        FirebaseUser currentUser = currentUser();
        return FirestoreRepository.updateFcmToken(currentUser.getUid(), token);
    }

    /**
     * Saves locally, then creates the bookmark remotely for the signed-in user id.
     */
    public static Observable<Boolean> addBookmark(Place place, Bookmark.Type type) {
        Bookmark bookmark = new Bookmark(place, type);
        return LocalDataSource.saveBookmark(bookmark)
                .flatMap(res -> FirestoreRepository.createBookmark(getCurrentUserId(), bookmark))
                .map(r -> true);
    }

    /**
     * Emits the same list once the local save emits.
     */
    private static Observable<List<Bookmark>> cacheBookmarks(List<Bookmark> bookmarks) {
        return LocalDataSource.saveBookmarks(bookmarks)
                .map(r -> bookmarks)
                .doOnNext(r -> Log.d(TAG, "Cached " + bookmarks.size() + " bookmarks.."));
    }

    /**
     * Deletes locally first; the emitted Boolean is the remote delete's result.
     */
    public static Observable<Boolean> removeBookmark(String placeId) {
        return LocalDataSource.deleteBookmark(placeId)
                .flatMap(r -> FirestoreRepository.deleteBookmark(getCurrentUserId(), placeId));
    }

    public static Observable<List<Bookmark.Type>> getBookmarkTypes() {
        return LocalDataSource.observeBookmarkTypes().toObservable();
    }

    /**
     * fromCache is true whenever the places came from the local store, including an empty offline
     * result, and false after a remote fetch.
     */
    public static class PlaceResult {

        public PlaceResult(List<PlaceViewModel> places, boolean cached) {
            this.places = places;
            this.fromCache = cached;
        }

        public final List<PlaceViewModel> places;

        public final boolean fromCache;
    }


}
