/*
 * Wraps the app's database DAOs in RxJava streams, so each caller gets one result per
 * subscription, worked out away from the calling thread. The static methods on LocalDataSource
 * forward to a single DbOperations instance. Its nested emitters call back through that instance
 * for getDatabase and emitWriteResult. A write runs a DAO call inside Observable.create and turns
 * the returned row id, id array or row count into a Boolean. A lookup wraps the returned row in
 * Optional, and an observation passes a DAO Flowable through. Every stream goes through a
 * transformer that keeps only the first emission and subscribes on the computation scheduler.
 */
package com.fendetix.coffeeworking.data;

import android.graphics.PointF;
import android.util.Log;

import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.data.room.AppDatabase;
import com.fendetix.coffeeworking.data.room.dao.BookmarkDao;
import com.fendetix.coffeeworking.data.room.dao.PlaceDao;
import com.fendetix.coffeeworking.data.room.dao.UserDao;
import com.fendetix.coffeeworking.data.room.dao.UserRatingDao;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.util.GeoUtils;
import com.fendetix.recycler.util.Optional;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;

import org.reactivestreams.Publisher;

public final class LocalDataSource {

    /**
     * Log tag that LocationResultSaver passes to Log.d when it trims old search rows; getTag
     * exposes it.
     */
    private static final String tag = "aj";

    /**
     * DbOperations has a private constructor, so this field holds its only instance; every static
     * method here and every nested emitter reaches the database through it.
     */
    public static final DbOperations instance = new DbOperations();

    public static final String getTag() {
        return tag;
    }

    /**
     * The static methods below each forward unchanged to instance; every stream they return is
     * one-shot and subscribes on the computation scheduler, so results arrive on that scheduler
     * unless the caller adds observeOn.
     */
    public static final Flowable<List<SearchLocation>> observeLocationResults(int limit) {
        return instance.observeLocationResults(limit);
    }

    public static final Flowable<List<PlaceViewModel>> observePlacesByCountry(String country) {
        return instance.observePlacesByCountry(country);
    }

    /**
     * radius is multiplied by GeoUtils.DistanceUnit.MILES.getFactor() before use, so callers must
     * pass it in whatever unit that factor converts from.
     */
    public static final Observable<List<PlaceViewModel>> observePlacesNear(double latitude, double longitude, double radius) {
        return instance.observePlacesNear(latitude, longitude, radius);
    }

    public static final Observable<Boolean> saveBookmark(Bookmark bookmark) {
        return instance.saveBookmark(bookmark);
    }

    public static final Observable<Boolean> saveUser(User user) {
        return instance.saveUser(user);
    }

    public static final Observable<Boolean> saveRating(UserRating userRating) {
        return instance.saveRating(userRating);
    }

    public static final Observable<Boolean> saveLocationResult(SearchLocation locationResult) {
        return instance.saveLocationResult(locationResult);
    }

    public static final Observable<Optional<UserRating>> getUserRating(String userId, String placeId) {
        return instance.getUserRating(userId, placeId);
    }

    public static final Observable<Boolean> savePlaces(List<PlaceViewModel> places) {
        return instance.savePlaces(places);
    }

    public static final Flowable<List<PlaceViewModel>> observePlaces() {
        return instance.observePlaces();
    }

    public static final Observable<Optional<PlaceViewModel>> getPlace(String placeId) {
        return instance.getPlace(placeId);
    }

    public static final Observable<Boolean> saveRatings(List<UserRating> userRatings) {
        return instance.saveRatings(userRatings);
    }

    public static final Flowable<List<Bookmark.Type>> observeBookmarkTypes() {
        return instance.observeBookmarkTypes();
    }

    public static final Observable<Optional<User>> getUser(String userId) {
        return instance.getUser(userId);
    }

    /**
     * Any Place subtype is accepted; the whole list goes to PlaceDao.insertPlaces in one call.
     */
    public static final Observable<Boolean> saveAllPlaces(List<? extends Place> places) {
        return instance.saveAllPlaces(places);
    }

    public static final Observable<Boolean> deleteBookmark(String placeId) {
        return instance.deleteBookmark(placeId);
    }

    public static final Observable<Boolean> saveBookmarks(List<Bookmark> bookmarks) {
        return instance.saveBookmarks(bookmarks);
    }

    /**
     * Emits one Boolean after three steps run in order: the user row, that user's ratings, then
     * bookmarks.
     */
    public static final Observable<Boolean> deleteUserData(String userId) {
        return instance.deleteUserData(userId);
    }

    /**
     * Holds the database logic behind the static facade. For the helper-based writes and lookups,
     * the DAO is fetched when the method is called, but the DAO method itself runs only when the
     * returned stream is subscribed.
     */
    public static final class DbOperations {

        private DbOperations() {}

        // Keeps only the first emission and sets the scheduler the subscription runs on.
        private static final class FlowableScheduler<Upstream, Downstream> implements FlowableTransformer {

            private FlowableScheduler() {}

            @Override
            public Publisher apply(Flowable upstream) {
                return schedule(upstream);
            }

            public final Flowable schedule(Flowable observable) {
                // take(1) turns every stream into a one-shot read. The subscriber gets the first
                // list and then completion, so later emissions from the same source are dropped.
                // subscribeOn moves the DAO work to the scheduler from Schedulers.computation() instead of
                // the subscribing thread.
                return observable.take(1L).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
            }

            public static final FlowableScheduler instance = new FlowableScheduler();
        }

        /**
         * One raw singleton is cast to whatever element type is requested; this works for every T
         * because schedule only adds operators and never reads or changes items.
         */
        public final <T> FlowableTransformer<T, T> applyFlowableRules() {
            return (FlowableTransformer) FlowableScheduler.instance;
        }

        // Keeps only the first emission and sets the scheduler the subscription runs on.
        private static final class ObservableScheduler<Upstream, Downstream> implements ObservableTransformer {

            private ObservableScheduler() {}

            @Override
            public ObservableSource apply(Observable upstream) {
                return schedule(upstream);
            }

            /**
             * Same rule as FlowableScheduler.schedule. The emitters in this class call onNext but
             * never onComplete, so take(1) is also what completes those streams after their single
             * item.
             */
            public final Observable schedule(Observable observable) {
                return observable.take(1L).subscribeOn(io.reactivex.schedulers.Schedulers.computation());
            }

            public static final ObservableScheduler instance = new ObservableScheduler();
        }

        /**
         * Same singleton cast as applyFlowableRules, for Observable sources.
         */
        public final <T> ObservableTransformer<T, T> applyObservableRules() {
            return (ObservableTransformer) ObservableScheduler.instance;
        }

        /**
         * Runs a one-argument DAO helper on a single value and reports the outcome as a Boolean;
         * action must also implement Function1, as every FunctionReference helper here does, or
         * the cast throws ClassCastException.
         */
        private static final class BoolActionEmitter<T> implements ObservableOnSubscribe<Boolean> {
            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) {
                // The DAO call sits outside any try; Observable.create catches an exception thrown
                // from subscribe and delivers it as onError, so a failing write still reaches the
                // subscriber.
                Object result = ((Function1) this.action).invoke(this.value);
                // By this point the write has already happened, so disposing now skips only the
                // emission, not the database change.
                LocalDataSource.instance.emitWriteResult(result, emitter);
            }

            BoolActionEmitter(KFunction action, Object value) {
                this.action = action;
                this.value = value;
            }

            final KFunction action;
            final Object value;
        }

        private final <T> Observable<Boolean> performDbAction(T value, KFunction<?> action) {
            return Observable.create(new BoolActionEmitter<>(action, value))
                    .compose(applyObservableRules());
        }

        /**
         * Works like BoolActionEmitter but carries a List, so a bulk DAO call receives the whole
         * list in one invoke.
         */
        private static final class ListActionEmitter<T> implements ObservableOnSubscribe<Boolean> {
            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) {
                Object result = ((Function1) this.action).invoke(this.values);
                LocalDataSource.instance.emitWriteResult(result, emitter);
            }

            ListActionEmitter(KFunction action, List values) {
                this.action = action;
                this.values = values;
            }

            final KFunction action;
            final List values;
        }

        /**
         * The list is passed by reference, not split or copied; an empty list still goes to the
         * DAO, and the result check decides the flag.
         */
        private final <T> Observable<Boolean> performBulkWrite(List<? extends T> values, KFunction<?> action) {
            return Observable.create(new ListActionEmitter<>(action, values))
                    .compose(applyObservableRules());
        }

        /**
         * Runs a one-argument lookup and emits the return value inside Optional, so a null result
         * can still travel as an item; RxJava 2 rejects null passed to onNext.
         */
        private static final class ResultActionEmitter implements ObservableOnSubscribe {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                Object result = ((Function1) this.action).invoke(this.value);
                // If the subscriber has already disposed, the lookup result is dropped without any
                // emission.
                if (!emitter.isDisposed()) {
                    try {
                        emitter.onNext(new Optional(result));
                    } catch (Exception error) {
                        error.printStackTrace();
                        emitter.onError(error);
                    }
                }
            }

            ResultActionEmitter(KFunction action, Object value) {
                this.action = action;
                this.value = value;
            }

            final KFunction action;
            final Object value;
        }

        /**
         * The raw emitter is cast to the typed source; R is what the helper's load method returns,
         * for example User for UserLoader.
         */
        private final <T, R> Observable<Optional<R>> performDbQuery(T value, KFunction<? extends R> action) {
            return Observable.create((ObservableOnSubscribe<Optional<R>>) new ResultActionEmitter(action, value))
                    .compose(applyObservableRules());
        }

        /**
         * Asks the App singleton for the database on every call; the nested emitters call this at
         * subscribe time on the computation thread.
         */
        private final AppDatabase getDatabase() {
            App app = App.getInstance();
            return app.getDatabase();
        }

        // Turns a DAO result (row id, row ids or affected row count) into a success flag.
        private final void emitWriteResult(Object result, ObservableEmitter<Boolean> emitter) {
            // Once the subscriber has disposed, nothing is emitted, though the DAO work has
            // already run.
            if (!emitter.isDisposed()) {
                boolean success = false;
                try {
                    if (result instanceof Long) {
                        long outcome = ((Long) result).longValue();
                        if (outcome > -1) {
                            success = true;
                        }
                        emitter.onNext(success);
                    } else if (result instanceof long[]) {
                        if (((long[]) result).length > -1) {
                            success = true;
                        }
                        emitter.onNext(success);
                    } else if (result instanceof Integer) {
                        if (((Integer) result).intValue() > -1) {
                            success = true;
                        }
                        emitter.onNext(success);
                    } else {
                        emitter.onNext(true);
                    }
                } catch (Exception e) {
                    // Only an exception thrown by onNext reaches this catch; it is printed, then
                    // forwarded as onError.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }

        public final Observable<List<PlaceViewModel>> observePlacesNear(double latitude, double longitude, double radius) {
            // x carries latitude and y carries longitude, and both are narrowed to float here, so
            // the corner points are computed in float precision.
            PointF location = new PointF((float) latitude, (float) longitude);
            // The radius is scaled once here, and the same scaled value is used for all four
            // bearings.
            double correctedRadius = radius * GeoUtils.DistanceUnit.MILES.getFactor();
            // Corners of the bounding box around the search radius
            PointF northPoint = GeoUtils.destinationPoint(location, correctedRadius, 0.0d);
            PointF eastPoint = GeoUtils.destinationPoint(location, correctedRadius, 90.0d);
            PointF southPoint = GeoUtils.destinationPoint(location, correctedRadius, 180.0d);
            PointF westPoint = GeoUtils.destinationPoint(location, correctedRadius, 270.0d);
            PlaceDao placeDao = getDatabase().placeDao();
            // Bearings 0 and 180 move along the meridian, so the north and south points supply the
            // latitude bounds through x; bearings 90 and 270 supply the longitude bounds through
            // y. The DAO also receives the centre as the original doubles.
            Flowable<List<PlaceViewModel>> placesWithinBounds = placeDao.getPlacesWithinBounds(latitude, longitude, southPoint.x, northPoint.x, eastPoint.y, westPoint.y);
            // take(1) inside the rules ends the DAO Flowable after its first list; toObservable
            // then fits the declared return type.
            return placesWithinBounds.compose(applyFlowableRules()).toObservable();
        }

        public final Observable<Boolean> saveAllPlaces(List<? extends Place> places) {
            // The helper binds the DAO now; insertPlaces runs only when the returned Observable is
            // subscribed.
            KFunction helper = new PlaceListInserter(getDatabase().placeDao());
            return performBulkWrite(places, helper);
        }

        /**
         * Plays the role of a bound reference to PlaceDao.insertPlaces. super(1, placeDao)
         * records arity 1 and the DAO as receiver. invoke is the path performBulkWrite actually
         * calls; getName, getOwner and getSignature only describe the reference.
         */
        static final class PlaceListInserter extends FunctionReference implements Function1 {
            PlaceListInserter(PlaceDao placeDao) {
                super(1, placeDao);
            }

            public final long[] insertAll(List<Place> list) {
                // receiver is the DAO passed to super, cast back to PlaceDao for the call.
                return ((PlaceDao) this.receiver).insertPlaces(list);
            }

            @Override
            public final String getName() {
                return "insertPlaces";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(PlaceDao.class);
            }

            @Override
            public final String getSignature() {
                return "insertPlaces(Ljava/util/List;)[J";
            }

            @Override
            public Object invoke(Object arg) {
                return insertAll((List) arg);
            }
        }

        public final Observable<Boolean> saveUser(User user) {
            KFunction helper = new UserSaver(getDatabase().userDao());
            return performDbAction(user, helper);
        }

        /**
         * Bound reference to UserDao.insert, built the same way as PlaceListInserter.
         */
        static final class UserSaver extends FunctionReference implements Function1 {
            UserSaver(UserDao userDao) {
                super(1, userDao);
            }

            public final long insert(User user) {
                return ((UserDao) this.receiver).insert(user);
            }

            @Override
            public final String getName() {
                return "insert";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(UserDao.class);
            }

            @Override
            public final String getSignature() {
                return "insert(Lcom/fendetix/coffeeworking/data/models/user/User;)J";
            }

            @Override
            public Object invoke(Object arg) {
                // The primitive id is boxed into a Long so that emitWriteResult applies the > -1
                // test: an id of 3 gives true, -1 gives false.
                return Long.valueOf(insert((User) arg));
            }
        }

        /**
         * The findById lookup runs on subscription, on the computation scheduler, and emits a
         * single Optional.
         */
        public final Observable<Optional<User>> getUser(String userId) {
            KFunction helper = new UserLoader(getDatabase().userDao());
            return performDbQuery(userId, helper);
        }

        static final class UserLoader extends FunctionReference implements Function1 {
            UserLoader(UserDao userDao) {
                super(1, userDao);
            }

            public final User load(String userId) {
                return ((UserDao) this.receiver).findById(userId);
            }

            @Override
            public final String getName() {
                return "findById";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(UserDao.class);
            }

            @Override
            public final String getSignature() {
                return "findById(Ljava/lang/String;)Lcom/fendetix/coffeeworking/data/models/user/User;";
            }

            @Override
            public Object invoke(Object arg) {
                // The returned User goes into Optional in ResultActionEmitter unchecked; this
                // method adds no null handling.
                return load((String) arg);
            }
        }

        public final Flowable<List<PlaceViewModel>> observePlaces() {
            PlaceDao placeDao = getDatabase().placeDao();
            // Only the first list the DAO emits is delivered, so this subscriber never sees later
            // changes; call again to read fresh data.
            Flowable<List<PlaceViewModel>> allPlaces = placeDao.getAllPlaces();
            return allPlaces.compose(applyFlowableRules());
        }

        public final Flowable<List<PlaceViewModel>> observePlacesByCountry(String country) {
            PlaceDao placeDao = getDatabase().placeDao();
            // country is handed to getPlacesByCountryCode unchanged, and only the first result list
            // is delivered.
            Flowable<List<PlaceViewModel>> placesByCountry = placeDao.getPlacesByCountryCode(country);
            return placesByCountry.compose(applyFlowableRules());
        }

        public final Observable<Boolean> saveBookmark(Bookmark bookmark) {
            // The single bookmark's insert id is judged by the Long rule in emitWriteResult.
            KFunction helper = new BookmarkInserter(getDatabase().bookmarkDao());
            return performDbAction(bookmark, helper);
        }

        static final class BookmarkInserter extends FunctionReference implements Function1 {
            BookmarkInserter(BookmarkDao bookmarkDao) {
                super(1, bookmarkDao);
            }

            public final long insert(Bookmark bookmark) {
                return ((BookmarkDao) this.receiver).insert(bookmark);
            }

            @Override
            public final String getName() {
                return "insert";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BookmarkDao.class);
            }

            @Override
            public final String getSignature() {
                return "insert(Lcom/fendetix/coffeeworking/data/models/Bookmark;)J";
            }

            @Override
            public Object invoke(Object arg) {
                // Boxed to a Long for the same > -1 rule that UserSaver uses.
                return Long.valueOf(insert((Bookmark) arg));
            }
        }

        public final Observable<Boolean> saveRatings(List<UserRating> userRatings) {
            // All ratings go to insertAll in one call, and the returned id array is judged by
            // emitWriteResult.
            KFunction helper = new RatingBulkSaver(getDatabase().userRatingDao());
            return performBulkWrite(userRatings, helper);
        }

        static final class RatingBulkSaver extends FunctionReference implements Function1 {
            RatingBulkSaver(UserRatingDao userRatingDao) {
                super(1, userRatingDao);
            }

            public final long[] insertAll(List<UserRating> list) {
                return ((UserRatingDao) this.receiver).insertAll(list);
            }

            @Override
            public final String getName() {
                return "insertAll";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(UserRatingDao.class);
            }

            @Override
            public final String getSignature() {
                return "insertAll(Ljava/util/List;)[J";
            }

            @Override
            public Object invoke(Object arg) {
                // The long[] of row ids goes unchanged to the array branch of emitWriteResult.
                return insertAll((List) arg);
            }
        }

        public final Observable<Boolean> saveLocationResult(SearchLocation locationResult) {
            // Built on its own emitter because a save also trims old rows, and those two DAO calls
            // do not fit a single Function1 helper.
            return Observable.create(new LocationResultSaver<>(locationResult))
                    .compose(applyObservableRules());
        }

        static final class LocationResultSaver<T> implements ObservableOnSubscribe<Boolean> {
            LocationResultSaver(SearchLocation searchLocation) {
                this.locationResult = searchLocation;
            }

            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) {
                // The insert comes before the trim so that deleteOldResults runs against a table that
                // already contains the new row.
                long locationId = LocalDataSource.instance.getDatabase().locationResultDao().insert(this.locationResult);
                // deleteOldResults returns how many rows were removed; only a positive count is
                // logged, and the count never affects the emitted flag.
                long excessRows = LocalDataSource.instance.getDatabase().locationResultDao().deleteOldResults();
                if (excessRows > 0) {
                    Log.d(LocalDataSource.getTag(), "Deleted " + excessRows + " to maintain max saved searches..");
                }
                if (!emitter.isDisposed()) {
                    try {
                        // The flag depends only on the insert: an id of 12 with 3 rows trimmed
                        // logs "Deleted 3 ..." and emits true.
                        emitter.onNext(locationId > -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }

            /**
             * The search row to insert, captured when saveLocationResult builds the stream.
             */
            final SearchLocation locationResult;
        }

        public final Observable<Boolean> saveBookmarks(List<Bookmark> bookmarks) {
            KFunction helper = new BookmarkBulkInserter(getDatabase().bookmarkDao());
            // The whole bookmark list goes to insertAll in one call.
            return performBulkWrite(bookmarks, helper);
        }

        static final class BookmarkBulkInserter extends FunctionReference implements Function1 {
            BookmarkBulkInserter(BookmarkDao bookmarkDao) {
                super(1, bookmarkDao);
            }

            public final long[] insertAll(List<Bookmark> list) {
                return ((BookmarkDao) this.receiver).insertAll(list);
            }

            @Override
            public final String getName() {
                return "insertAll";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BookmarkDao.class);
            }

            @Override
            public final String getSignature() {
                return "insertAll(Ljava/util/List;)[J";
            }

            @Override
            public Object invoke(Object arg) {
                return insertAll((List) arg);
            }
        }

        public final Observable<Boolean> savePlaces(List<PlaceViewModel> places) {
            // Uses its own emitter because the DAO call needs a second argument, the rating DAO,
            // which a one-argument Function1 helper cannot pass.
            return Observable.create(new PlaceBulkSaver<>(places))
                    .compose(applyObservableRules());
        }

        static final class PlaceBulkSaver<T> implements ObservableOnSubscribe<Boolean> {
            PlaceBulkSaver(List list) {
                this.places = list;
            }

            @Override
            public final void subscribe(ObservableEmitter<Boolean> emitter) {
                // Places and their ratings are written in one DAO call, which receives ratingDao
                // for the rating part. The result is judged by the same rules as the other bulk
                // writes.
                long[] rowsInserted = LocalDataSource.instance.getDatabase().placeDao().insertPlacesWithRatings(this.places, LocalDataSource.instance.getDatabase().ratingDao());
                LocalDataSource.instance.emitWriteResult(rowsInserted, emitter);
            }

            /**
             * Raw list of PlaceViewModel items, handed to insertPlacesWithRatings unchanged.
             */
            final List places;
        }

        public final Observable<Boolean> saveRating(UserRating userRating) {
            KFunction helper = new RatingSaver(getDatabase().userRatingDao());
            // The single rating's insert id is judged by the Long rule in emitWriteResult.
            return performDbAction(userRating, helper);
        }

        static final class RatingSaver extends FunctionReference implements Function1 {
            RatingSaver(UserRatingDao userRatingDao) {
                super(1, userRatingDao);
            }

            public final long insert(UserRating userRating) {
                return ((UserRatingDao) this.receiver).insert(userRating);
            }

            @Override
            public final String getName() {
                return "insert";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(UserRatingDao.class);
            }

            @Override
            public final String getSignature() {
                return "insert(Lcom/fendetix/coffeeworking/data/models/user/UserRating;)J";
            }

            @Override
            public Object invoke(Object arg) {
                return Long.valueOf(insert((UserRating) arg));
            }
        }

        public final Observable<Optional<PlaceViewModel>> getPlace(String placeId) {
            KFunction helper = new PlaceViewModelLoader(getDatabase().placeDao());
            // The place is looked up by id on subscription and emitted once, inside Optional.
            return performDbQuery(placeId, helper);
        }

        static final class PlaceViewModelLoader extends FunctionReference implements Function1 {
            PlaceViewModelLoader(PlaceDao placeDao) {
                super(1, placeDao);
            }

            public final PlaceViewModel load(String placeId) {
                return ((PlaceDao) this.receiver).getPlaceById(placeId);
            }

            @Override
            public final String getName() {
                return "getPlaceById";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(PlaceDao.class);
            }

            @Override
            public final String getSignature() {
                return "getPlaceById(Ljava/lang/String;)Lcom/fendetix/coffeeworking/data/models/place/PlaceViewModel;";
            }

            @Override
            public Object invoke(Object arg) {
                return load((String) arg);
            }
        }

        public final Flowable<List<SearchLocation>> observeLocationResults(int limit) {
            // limit goes straight to getRecentResults, and only the first list it emits is delivered.
            return getDatabase().locationResultDao().getRecentResults(limit).compose(applyFlowableRules());
        }

        /**
         * Each step is its own performDbAction stream with its own take(1) and computation
         * scheduler; the steps are chained below so that each starts only after the one before it
         * emits.
         */
        public final Observable<Boolean> deleteUserData(String userId) {
            KFunction helper = new UserDeleter(getDatabase().userDao());
            Observable<Boolean> userDeleted = performDbAction(userId, helper);
            RatingDeleteStep ratingDeleteStep = new RatingDeleteStep(userId);
            // flatMap subscribes to the rating delete only after the user delete emits its flag,
            // and doOnNext clears bookmarks only after the rating delete emits. If an error ends
            // the chain earlier, the later steps never run.
            return userDeleted.flatMap(ratingDeleteStep).doOnNext(BookmarkClearer.instance);
        }

        static final class UserDeleter extends FunctionReference implements Function1 {
            UserDeleter(UserDao userDao) {
                super(1, userDao);
            }

            public final int delete(String userId) {
                return ((UserDao) this.receiver).delete(userId);
            }

            @Override
            public final String getName() {
                return "delete";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(UserDao.class);
            }

            @Override
            public final String getSignature() {
                return "delete(Ljava/lang/String;)I";
            }

            @Override
            public Object invoke(Object arg) {
                // A row count of 0, for a userId that matched nothing, gives 0 > -1 and therefore
                // true.
                return Integer.valueOf(delete((String) arg));
            }
        }

        static final class RatingDeleteStep<T, R> implements Function {
            RatingDeleteStep(String userId) {
                this.userId = userId;
            }

            /**
             * The incoming flag is not checked, so ratings are deleted whether the user delete
             * reported true or false. The DAO is fetched when this runs, on the thread that
             * delivered the user-delete result.
             */
            public final Observable<Boolean> runDelete(Boolean it) {
                KFunction helper = new RatingDeleter(LocalDataSource.instance.getDatabase().userRatingDao());
                return LocalDataSource.instance.performDbAction(userId, helper);
            }

            @Override
            public Object apply(Object arg) {
                return runDelete((Boolean) arg);
            }

            final String userId;

            /**
             * Bound reference to UserRatingDao.deleteByUserId; its Integer count goes through the
             * same rules as UserDeleter.
             */
            static final class RatingDeleter extends FunctionReference implements Function1 {
                RatingDeleter(UserRatingDao userRatingDao) {
                    super(1, userRatingDao);
                }

                public final int delete(String userId) {
                    return ((UserRatingDao) this.receiver).deleteByUserId(userId);
                }

                @Override
                public final String getName() {
                    return "deleteByUserId";
                }

                @Override
                public final KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(UserRatingDao.class);
                }

                @Override
                public final String getSignature() {
                    return "deleteByUserId(Ljava/lang/String;)I";
                }

                @Override
                public Object invoke(Object arg) {
                    return Integer.valueOf(delete((String) arg));
                }
            }
        }

        /**
         * Runs as a doOnNext side effect after the rating delete emits, on that emission's thread.
         * It calls deleteAll with no userId filter and reports nothing: the Boolean passed
         * downstream is still the rating delete's flag. doOnNext turns an exception from deleteAll
         * into onError.
         */
        static final class BookmarkClearer<T> implements Consumer<Boolean> {
            private BookmarkClearer() {}

            @Override
            public final void accept(Boolean it) {
                LocalDataSource.instance.getDatabase().bookmarkDao().deleteAll();
            }

            public static final BookmarkClearer instance = new BookmarkClearer();
        }

        public final Observable<Optional<UserRating>> getUserRating(String userId, String placeId) {
            // Uses its own emitter because this lookup takes two keys, while the Function1 helpers
            // take one argument.
            return Observable.create(new UserRatingLoader<>(userId, placeId))
                    .compose(applyObservableRules());
        }

        static final class UserRatingLoader<T> implements ObservableOnSubscribe<Optional<UserRating>> {
            UserRatingLoader(String userId, String placeId) {
                this.userId = userId;
                this.placeId = placeId;
            }

            @Override
            public final void subscribe(ObservableEmitter<Optional<UserRating>> emitter) {
                // The DAO result is not checked here; whatever it returns goes into Optional.
                UserRating result = LocalDataSource.instance.getDatabase().userRatingDao().findByPlaceAndUser(this.userId, this.placeId);
                if (!emitter.isDisposed()) {
                    try {
                        emitter.onNext(new Optional(result));
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                }
            }

            final String placeId;
            final String userId;
        }

        public final Observable<Boolean> deleteBookmark(String placeId) {
            KFunction helper = new BookmarkDeleter(getDatabase().bookmarkDao());
            // Deletes by place id; a count of 0 still reports true through emitWriteResult.
            return performDbAction(placeId, helper);
        }

        static final class BookmarkDeleter extends FunctionReference implements Function1 {
            BookmarkDeleter(BookmarkDao bookmarkDao) {
                super(1, bookmarkDao);
            }

            public final int delete(String placeId) {
                return ((BookmarkDao) this.receiver).deleteByPlaceId(placeId);
            }

            @Override
            public final String getName() {
                return "deleteByPlaceId";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(BookmarkDao.class);
            }

            @Override
            public final String getSignature() {
                return "deleteByPlaceId(Ljava/lang/String;)I";
            }

            @Override
            public Object invoke(Object arg) {
                return Integer.valueOf(delete((String) arg));
            }
        }

        public final Flowable<List<Bookmark.Type>> observeBookmarkTypes() {
            // Only the first list of bookmark types that the DAO emits is delivered before the
            // stream completes.
            return getDatabase().bookmarkDao().getDistinctTypes().compose(applyFlowableRules());
        }
    }
}
