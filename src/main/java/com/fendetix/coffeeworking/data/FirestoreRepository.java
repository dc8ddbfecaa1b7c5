/*
 * Maps app operations onto Firestore paths: live places, a pending_places queue, a per-country
 * index of place ids, and users with bookmarks and ratings subcollections. Each public method
 * builds a reference through the private path helpers and passes it to FirestoreRx, which returns
 * an RxJava Observable; most writes log when they emit. Two reads need extra client work. The
 * country listing turns index ids into per-place lookups joined with zip. The nearby search
 * narrows documents with a range query on latLng, then filters by true distance.
 */
package com.fendetix.coffeeworking.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import android.graphics.PointF;
import android.util.Log;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.Query;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.util.GeoUtils;
import com.fendetix.firestore.FirestoreRx;

import java.util.ArrayList;
import java.util.List;

public class FirestoreRepository {
    private static final String TAG = "ak";

    public static ObservableSource<User> createUser(User user) {
        DocumentReference userRef = getUserRef(user.getId());
        // The document path comes from user.getId(), so each user has exactly one document at
        // users/{id}.
        return FirestoreRx.observeSetValue(userRef, user).doOnNext(o -> Log.d(TAG, "User created.."));
    }

    public static Observable<UserRating> createUserRating(String userId, UserRating rating) {
        CollectionReference userRatings = getRatingsRef(userId);
        // The rating document is keyed by the rating's place id, so rating the same place again
        // targets the same document.
        return FirestoreRx.observeSet(userRatings, rating.getPlaceId(), rating)
                .doOnNext(o -> Log.d(TAG, "User rating created.."));
    }

    public static Observable<List<UserRating>> createUserRatings(String userId, List<UserRating> ratings) {
        CollectionReference userRatings = getRatingsRef(userId);
        // Every rating in the list goes into a single batch call on the shared Firestore instance,
        // in the user's ratings subcollection.
        return FirestoreRx.observeBatchSet(getFirestore(), userRatings, ratings)
                .doOnNext(o -> Log.d(TAG, "User ratings created.."));
    }

    private static FirebaseFirestore getFirestore() {
        return FirebaseFirestore.getInstance();
    }

    public static Observable<List<PlaceViewModel>> getPlacesLimit(int limit) {
        CollectionReference ref = getPlacesRef();
        // Caps how many documents are returned, with no filter or explicit ordering applied.
        Query query = ref.limit(limit);
        return FirestoreRx.observeQueryObjects(query, PlaceViewModel.class);
    }

    public static Observable<Optional<PlaceViewModel>> getPlace(String placeId) {
        return FirestoreRx.observeDocument(getPlacesRef().document(placeId), PlaceViewModel.class);
    }

    public static Observable<Optional<PlaceViewModel>> getPendingPlace(String placeId) {
        return FirestoreRx.observeDocument(getPendingPlacesRef().document(placeId), PlaceViewModel.class);
    }

    // Admins write straight to the live places; everyone else goes to the pending queue.
    public static Observable<List<Place>> createPlaces(List<Place> placesToCreate, User user) {
        CollectionReference ref = user.isAdmin() ? getPlacesRef() : getPendingPlacesRef();
        for (Place place : placesToCreate) {
            // Stamps the submitter's id onto the caller's Place objects before the batch write, so
            // those objects are changed as well.
            place.setSubmittedBy(user.getId());
        }
        return FirestoreRx.observeBatchSet(getFirestore(), ref, placesToCreate)
                .doOnNext(o -> Log.d(TAG, "Places created.."));
    }

    private static CollectionReference getCountryPlacesRef(String countryCode) {
        return getFirestore().collection("country_codes").document(countryCode).collection("places");
    }

    private static CollectionReference getPlacesRef() {
        return getFirestore().collection("places");
    }

    /**
     * Protected, not private, so the AdminRepository subclass can reach the pending queue.
     */
    protected static CollectionReference getPendingPlacesRef() {
        return getFirestore().collection("pending_places");
    }

    private static DocumentReference getUserRef(String uId) {
        return getFirestore().collection("users").document(uId);
    }

    private static CollectionReference getBookmarksRef(String uId) {
        return getUserRef(uId).collection("bookmarks");
    }

    private static CollectionReference getRatingsRef(String uId) {
        return getUserRef(uId).collection("ratings");
    }

    public static Observable<Optional<User>> getUser(String userId) {
        DocumentReference userDocRef = getUserRef(userId);
        return FirestoreRx.observeDocument(userDocRef, User.class);
    }

    public static Observable<List<UserRating>> getUserRatings(String uId) {
        CollectionReference userRatings = getRatingsRef(uId);
        return FirestoreRx.observeCollection(userRatings, UserRating.class);
    }

    public static Observable<List<Bookmark>> getBookmarks(String uId) {
        CollectionReference bookmarks = getBookmarksRef(uId);
        return FirestoreRx.observeCollection(bookmarks, Bookmark.class);
    }

    public static Observable<Bookmark> createBookmark(String userId, Bookmark bookmark) {
        CollectionReference bookmarks = getBookmarksRef(userId);
        // The place id is passed as the key, the same key deleteBookmark removes.
        return FirestoreRx.observeSet(bookmarks, bookmark.getPlaceId(), bookmark);
    }

    public static Observable<Boolean> deleteBookmark(String userId, String placeId) {
        CollectionReference bookmarkRef = getBookmarksRef(userId);
        return FirestoreRx.observeDelete(bookmarkRef, placeId);
    }

    // The country index only holds place ids; each place is then loaded from the places collection.
    public static Observable<List<PlaceViewModel>> getCountryPlaces(String countryCode, int limit) {
        CollectionReference ref = getCountryPlacesRef(countryCode);
        Query query = ref.limit(limit);
        // This first step keeps only the ids of the index documents; any fields they hold are
        // ignored.
        return FirestoreRx.observeQuerySnapshot(query).map(snap -> {
            List<String> docIds = new ArrayList<>();
            Log.d(TAG, "Found docs: " + snap.getDocuments().size());
            for (DocumentSnapshot doc : snap.getDocuments()) {
                docIds.add(doc.getId());
            }
            return docIds;
        }).flatMap(placeIds -> {
            List<Observable<Optional<PlaceViewModel>>> observables = new ArrayList<>();

            for (String placeId : placeIds) {
                observables.add(getPlace(placeId));
            }
            // RxJava's zip over no sources emits nothing. This branch emits an empty list instead,
            // so a country with no indexed places still produces a result.
            if (observables.isEmpty()) {
                return Observable.just(new ArrayList<PlaceViewModel>());
            } else {
                // zip waits until every getPlace stream has emitted, then combines one value from
                // each. Ids whose place document is absent are skipped, so three ids with one
                // missing place yield a list of two.
                return Observable.zip(observables, objects -> {
                    List<PlaceViewModel> places = new ArrayList<>();
                    for (Object item : objects) {
                        // zip passes the values as an Object array, so each item is cast back to
                        // the Optional that getPlace emits.
                        Optional<PlaceViewModel> optional = (Optional<PlaceViewModel>) item;
                        if (!optional.isAbsent()) {
                            places.add(optional.get());
                        }
                    }
                    return places;
                });
            }
        });
    }

    public static Observable<List<PlaceViewModel>> getNearbyPlaces(double lat, double lng, double radiusMiles) {
        CollectionReference ref = getPlacesRef();
        Query query = nearbyBoundsQuery(ref, lat, lng, radiusMiles);

        return FirestoreRx.observeQuerySnapshot(query).map(snap -> {
            List<PlaceViewModel> places = new ArrayList<>();
            Log.d(TAG, "Found docs: " + snap.getDocuments().size());
            // The query only narrows by bounds; the real distance is checked here.
            for (DocumentSnapshot doc : snap.getDocuments()) {
                // Each matching document is converted to PlaceViewModel, and its latLng is read
                // for the distance test below.
                PlaceViewModel place = doc.toObject(PlaceViewModel.class);
                // Keeps only places within radiusMiles, measured in miles, of the centre. This
                // drops the corners of the bounding box and anything else the range query let
                // through.
                if (GeoUtils.isWithinDistance(place.getLatLng().getLat(), place.getLatLng().getLng(), lat, lng, radiusMiles, GeoUtils.DistanceUnit.MILES))
                    places.add(place);
            }
            return places;

        });

    }

    // Bounds the query between the points the radius away to the south-west and north-east.
    private static Query nearbyBoundsQuery(CollectionReference ref, double lat, double lng, double radiusMiles) {
        // The centre stores latitude in x and longitude in y, as floats.
        PointF center = new PointF((float) lat, (float) lng);
        // The radius is multiplied by the MILES factor from GeoUtils before the destination points
        // are computed.
        radiusMiles = radiusMiles * GeoUtils.DistanceUnit.MILES.getFactor();
        // The four points lie at bearings 0, 90, 180 and 270 from the centre, giving the north,
        // east, south and west edges of the search area.
        PointF northLocation = GeoUtils.destinationPoint(center, radiusMiles, 0.0);
        PointF eastLocation = GeoUtils.destinationPoint(center, radiusMiles, 90.0);
        PointF southLocation = GeoUtils.destinationPoint(center, radiusMiles, 180.0);
        PointF westLocation = GeoUtils.destinationPoint(center, radiusMiles, 270.0);

        // The south-west corner takes its latitude from the south point and its longitude from the
        // west point. The north-east corner is built the same way from the north and east points.
        GeoPoint southwestGeoPoint = new GeoPoint(southLocation.x, westLocation.y);
        GeoPoint northeastGeoPoint = new GeoPoint(northLocation.x, eastLocation.y);

        // Firestore orders GeoPoints by latitude first, then longitude. This range therefore
        // bounds mainly latitude, and the distance check in getNearbyPlaces does the real
        // filtering.
        return ref.whereGreaterThanOrEqualTo("latLng", southwestGeoPoint).whereLessThanOrEqualTo("latLng", northeastGeoPoint);
    }

    public static Observable<Boolean> updateFcmToken(String uId, String token) {
        // Updates only the fcmToken field on the user document. A Firestore update needs that
        // document to exist already.
        return FirestoreRx.observeTask(getUserRef(uId).update("fcmToken", token));
    }

    public static void init() {
    }
}
