/*
 * Stores Place rows in a SQLite database through Room and reads them back as PlaceViewModel
 * objects with their Ratings and Bookmark rows attached. Writes go through an insertion adapter
 * that flattens a Place into eighteen columns, turning non-text fields into strings with
 * PlaceConverters and splitting LatLng into lat and lng. Each read first builds the view models
 * from the Place cursor and gives each place id one empty list per relation, kept in an ArrayMap.
 * loadRatings and loadBookmarks then run one IN query each and append the matching rows into those
 * same lists. getPlaceById answers at once on the calling thread, while the three list queries
 * return Flowables that re-run whenever the Place, Ratings or Bookmark tables change.
 */
package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types while the anonymous classes are typed for Place,
 * so unchecked warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class PlaceDaoImpl extends PlaceDao {
    // The single database handle that every query, transaction and adapter in this class runs
    // against.
    private final RoomDatabase __db;

    // Built once in the constructor and reused by every insertPlaces call, so its SQL and bind
    // order stay fixed for the life of this object.
    private final EntityInsertionAdapter __insertionAdapterOfPlace;

    // Binds only the id of a Place, so two Place objects with the same id delete the same row
    // whatever their other fields hold.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlace;

    // Both adapters are created here against the same database handle, so they share its
    // connection and transaction state with the query methods below.
    public PlaceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlace = new EntityInsertionAdapter<Place>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that clashes with an existing one on a unique or
                // primary key first deletes the old row. The eighteen placeholders must stay in
                // the same order as the indexes 1 to 18 used in bind below.
                return "INSERT OR REPLACE INTO `Place`(`id`,`name`,`blurb`,`address`,`town`,`countryCode`,`phoneNumber`,`mapUrl`,`priceLevel`,`websiteUri`,`imageUrls`,`socialMediaList`,`timezone`,`openingHours`,`avatarUrl`,`utcOffset`,`lat`,`lng`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each column is bound by position, and a null Java value becomes SQL NULL instead of
            // throwing. Every index here must match the column list in createQuery.
            @Override
            public void bind(SupportSQLiteStatement __stmt, Place value) {
                if (value.getId() == null) {
                    __stmt.bindNull(1);
                } else {
                    __stmt.bindString(1, value.getId());
                }
                // The name is read straight from the public field rather than through a getter,
                // and the read side writes it back the same way.
                if (value.name == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindString(2, value.name);
                }
                if (value.getBlurb() == null) {
                    __stmt.bindNull(3);
                } else {
                    __stmt.bindString(3, value.getBlurb());
                }
                if (value.getAddress() == null) {
                    __stmt.bindNull(4);
                } else {
                    __stmt.bindString(4, value.getAddress());
                }
                if (value.getTown() == null) {
                    __stmt.bindNull(5);
                } else {
                    __stmt.bindString(5, value.getTown());
                }
                if (value.getCountryCode() == null) {
                    __stmt.bindNull(6);
                } else {
                    __stmt.bindString(6, value.getCountryCode());
                }
                if (value.getPhoneNumber() == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindString(7, value.getPhoneNumber());
                }
                if (value.getMapUrl() == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindString(8, value.getMapUrl());
                }
                // priceLevel is bound with no null branch, so it is always written as an integer,
                // and the read side restores it with getInt.
                __stmt.bindLong(9, value.getPriceLevel());
                final String _tmp;
                // Non-text fields pass through a PlaceConverters method first, and whatever string
                // it returns is stored. A null result is stored as NULL, and the matching stringTo
                // method restores it on read.
                _tmp = PlaceConverters.uriToString(value.getWebsiteUri());
                if (_tmp == null) {
                    __stmt.bindNull(10);
                } else {
                    __stmt.bindString(10, _tmp);
                }
                final String _tmp_1;
                // The whole image URL list goes into a single text column, and splitStrings turns
                // it back into a list when the row is read.
                _tmp_1 = PlaceConverters.joinStrings(value.getImageUrls());
                if (_tmp_1 == null) {
                    __stmt.bindNull(11);
                } else {
                    __stmt.bindString(11, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = PlaceConverters.socialMediasToString(value.getSocialMediaList());
                if (_tmp_2 == null) {
                    __stmt.bindNull(12);
                } else {
                    __stmt.bindString(12, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = PlaceConverters.timeZoneToString(value.getTimezone());
                if (_tmp_3 == null) {
                    __stmt.bindNull(13);
                } else {
                    __stmt.bindString(13, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = PlaceConverters.openingHoursToString(value.getOpeningHours());
                if (_tmp_4 == null) {
                    __stmt.bindNull(14);
                } else {
                    __stmt.bindString(14, _tmp_4);
                }
                if (value.getAvatarUrl() == null) {
                    __stmt.bindNull(15);
                } else {
                    __stmt.bindString(15, value.getAvatarUrl());
                }
                // utcOffset is bound as a plain integer with no null branch, like priceLevel.
                __stmt.bindLong(16, value.getUtcOffset());
                // The one LatLng object is spread over two columns. A null LatLng writes NULL to
                // both, and every read method turns that pair of NULLs back into a null LatLng.
                final LatLng _tmpLatLng = value.getLatLng();
                if (_tmpLatLng != null) {
                    __stmt.bindDouble(17, _tmpLatLng.getLat());
                    __stmt.bindDouble(18, _tmpLatLng.getLng());
                } else {
                    __stmt.bindNull(17);
                    __stmt.bindNull(18);
                }
            }
        };
        this.__deletionAdapterOfPlace = new EntityDeletionOrUpdateAdapter<Place>(__db) {
            @Override
            public String createQuery() {
                // Only the key column is matched, so the row goes whatever its other columns hold.
                return "DELETE FROM `Place` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement __stmt, Place value) {
                // A null id binds NULL, and in SQL the test id = NULL is never true, so no row is
                // deleted.
                if (value.getId() == null) {
                    __stmt.bindNull(1);
                } else {
                    __stmt.bindString(1, value.getId());
                }
            }
        };
    }

    @Override
    public long[] insertPlaces(List<Place> places) {
        // beginTransaction() is called before the try and endTransaction() in the finally, so
        // endTransaction() runs even if the insert throws. setTransactionSuccessful() is reached
        // only when every row was inserted.
        __db.beginTransaction();
        try {
            // The returned array holds one row id per element of places, in the same order as the
            // list.
            long[] _result = __insertionAdapterOfPlace.insertAndReturnIdsArray(places);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls back every
            // insert made in it, so a batch is stored whole or not at all.
            __db.endTransaction();
        }
    }

    @Override
    public PlaceViewModel getPlaceById(String placeId) {
        // LIMIT 1 stops the read after the first match, so at most one view model is ever built.
        final String _sql = "SELECT * FROM Place WHERE id = ? LIMIT 1";
        // The statement comes from a shared pool sized for one argument, and the finally block
        // returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null placeId binds NULL, which matches no row, so the method then returns null.
        if (placeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, placeId);
        }
        // Unlike the Flowable methods, this query runs at once on whatever thread calls the
        // method.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Keyed by place id, these maps hold the lists that the loaders fill once the Place
            // cursor has been read.
            final ArrayMap<String, ArrayList<Ratings>> _collectionRatings = new ArrayMap<String, ArrayList<Ratings>>();
            final ArrayMap<String, ArrayList<Bookmark>> _collectionBookmarks = new ArrayMap<String, ArrayList<Bookmark>>();
            // Column positions are looked up by name once, before any row is read, and
            // getColumnIndexOrThrow throws if the query result lacks a column.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfBlurb = _cursor.getColumnIndexOrThrow("blurb");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
            final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
            final int _cursorIndexOfMapUrl = _cursor.getColumnIndexOrThrow("mapUrl");
            final int _cursorIndexOfPriceLevel = _cursor.getColumnIndexOrThrow("priceLevel");
            final int _cursorIndexOfWebsiteUri = _cursor.getColumnIndexOrThrow("websiteUri");
            final int _cursorIndexOfImageUrls = _cursor.getColumnIndexOrThrow("imageUrls");
            final int _cursorIndexOfSocialMediaList = _cursor.getColumnIndexOrThrow("socialMediaList");
            final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
            final int _cursorIndexOfOpeningHours = _cursor.getColumnIndexOrThrow("openingHours");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
            final int _cursorIndexOfUtcOffset = _cursor.getColumnIndexOrThrow("utcOffset");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
            final PlaceViewModel _result;
            // When no row matches, moveToFirst returns false, the result stays null and both maps
            // stay empty.
            if (_cursor.moveToFirst()) {
                final LatLng _tmpLatLng;
                // A LatLng is left null only when both columns are NULL. If at least one holds a
                // value, an object is built from both columns.
                if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
                    _tmpLatLng = null;
                } else {
                    _tmpLatLng = new LatLng();
                    _tmpLatLng.setLat(_cursor.getDouble(_cursorIndexOfLat));
                    _tmpLatLng.setLng(_cursor.getDouble(_cursorIndexOfLng));
                }
                _result = new PlaceViewModel();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.setBlurb(_cursor.getString(_cursorIndexOfBlurb));
                _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _result.setTown(_cursor.getString(_cursorIndexOfTown));
                _result.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
                _result.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                _result.setMapUrl(_cursor.getString(_cursorIndexOfMapUrl));
                // Integer columns are read with getInt to match the bindLong calls in the
                // insertion adapter.
                _result.setPriceLevel(_cursor.getInt(_cursorIndexOfPriceLevel));
                // Each converted column is passed through the stringTo counterpart of the
                // converter used when it was written, so the pair must stay in step.
                _result.setWebsiteUri(PlaceConverters.stringToUri(_cursor.getString(_cursorIndexOfWebsiteUri)));
                _result.setImageUrls(PlaceConverters.splitStrings(_cursor.getString(_cursorIndexOfImageUrls)));
                _result.setSocialMediaList(PlaceConverters.stringToSocialMedias(_cursor.getString(_cursorIndexOfSocialMediaList)));
                _result.setTimezone(PlaceConverters.stringToTimeZone(_cursor.getString(_cursorIndexOfTimezone)));
                _result.setOpeningHours(PlaceConverters.stringToOpeningHours(_cursor.getString(_cursorIndexOfOpeningHours)));
                _result.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
                _result.setUtcOffset(_cursor.getInt(_cursorIndexOfUtcOffset));
                // A place with a NULL id gets no ratings list from this code, because the loaders
                // look rows up by id.
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    // The list is fetched or created under the id, so any rows that share an id
                    // also share one list.
                    ArrayList<Ratings> _tmpRatingsCollection = _collectionRatings.get(_tmpKey);
                    if (_tmpRatingsCollection == null) {
                        _tmpRatingsCollection = new ArrayList<Ratings>();
                        _collectionRatings.put(_tmpKey, _tmpRatingsCollection);
                    }
                    // The view model keeps a reference to the list while it is still empty.
                    // loadRatings fills that same list later, which is why it must add to the list
                    // and not replace it.
                    _result.set_ratings(_tmpRatingsCollection);
                }
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                    ArrayList<Bookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_1);
                    if (_tmpBookmarksCollection == null) {
                        _tmpBookmarksCollection = new ArrayList<Bookmark>();
                        _collectionBookmarks.put(_tmpKey_1, _tmpBookmarksCollection);
                    }
                    // Bookmarks follow the same rule: the list stored here is filled in place
                    // later by loadBookmarks.
                    _result.set_bookmarks(_tmpBookmarksCollection);
                }
                _result.setLatLng(_tmpLatLng);
            } else {
                // With a null result both maps are empty, so the two loader calls below return at
                // once without a query.
                _result = null;
            }
            // The related rows are loaded before the Place cursor is closed and before the result
            // is returned, so the caller never sees the lists empty unless no rows matched.
            loadRatings(_collectionRatings);
            loadBookmarks(_collectionBookmarks);
            return _result;
        } finally {
            _cursor.close();
            // release() is called in the finally, after the cursor is closed, whether or not reading
            // threw.
            _statement.release();
        }
    }

    @Override
    public Flowable<List<PlaceViewModel>> getAllPlaces() {
        // No WHERE clause, so every Place row is read on each run.
        final String _sql = "SELECT * FROM Place";
        // The statement has no arguments, and it is held by the Callable below across every run of
        // the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The three table names tell Room which tables to watch. A change to any of them runs call
        // again and emits a fresh list, so a new bookmark or rating also triggers an update.
        return RxRoom.createFlowable(__db, new String[]{"Ratings",
                "Bookmark", "Place"}, new Callable<List<PlaceViewModel>>() {
            // The statement is released once the observable query is no longer referenced.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PlaceViewModel> call() throws Exception {
                // call runs once for each emission, opening and closing a new cursor each time
                // while reusing the same bound statement.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // New maps are made on each run, so lists from an earlier emission are never
                    // mixed into a later one.
                    final ArrayMap<String, ArrayList<Ratings>> _collectionRatings = new ArrayMap<String, ArrayList<Ratings>>();
                    final ArrayMap<String, ArrayList<Bookmark>> _collectionBookmarks = new ArrayMap<String, ArrayList<Bookmark>>();
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfBlurb = _cursor.getColumnIndexOrThrow("blurb");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
                    final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
                    final int _cursorIndexOfMapUrl = _cursor.getColumnIndexOrThrow("mapUrl");
                    final int _cursorIndexOfPriceLevel = _cursor.getColumnIndexOrThrow("priceLevel");
                    final int _cursorIndexOfWebsiteUri = _cursor.getColumnIndexOrThrow("websiteUri");
                    final int _cursorIndexOfImageUrls = _cursor.getColumnIndexOrThrow("imageUrls");
                    final int _cursorIndexOfSocialMediaList = _cursor.getColumnIndexOrThrow("socialMediaList");
                    final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
                    final int _cursorIndexOfOpeningHours = _cursor.getColumnIndexOrThrow("openingHours");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
                    final int _cursorIndexOfUtcOffset = _cursor.getColumnIndexOrThrow("utcOffset");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    // The list is given the cursor's row count as its starting capacity, so it
                    // need not grow while rows are added.
                    final List<PlaceViewModel> _result = new ArrayList<PlaceViewModel>(_cursor.getCount());
                    // The cursor starts before the first row, so the loop visits every row and
                    // does not run at all when the table is empty.
                    while (_cursor.moveToNext()) {
                        final LatLng _tmpLatLng;
                        if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
                            _tmpLatLng = null;
                        } else {
                            _tmpLatLng = new LatLng();
                            _tmpLatLng.setLat(_cursor.getDouble(_cursorIndexOfLat));
                            _tmpLatLng.setLng(_cursor.getDouble(_cursorIndexOfLng));
                        }
                        final PlaceViewModel _item;
                        _item = new PlaceViewModel();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.setBlurb(_cursor.getString(_cursorIndexOfBlurb));
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _item.setTown(_cursor.getString(_cursorIndexOfTown));
                        _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
                        _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                        _item.setMapUrl(_cursor.getString(_cursorIndexOfMapUrl));
                        _item.setPriceLevel(_cursor.getInt(_cursorIndexOfPriceLevel));
                        _item.setWebsiteUri(PlaceConverters.stringToUri(_cursor.getString(_cursorIndexOfWebsiteUri)));
                        _item.setImageUrls(PlaceConverters.splitStrings(_cursor.getString(_cursorIndexOfImageUrls)));
                        _item.setSocialMediaList(PlaceConverters.stringToSocialMedias(_cursor.getString(_cursorIndexOfSocialMediaList)));
                        _item.setTimezone(PlaceConverters.stringToTimeZone(_cursor.getString(_cursorIndexOfTimezone)));
                        _item.setOpeningHours(PlaceConverters.stringToOpeningHours(_cursor.getString(_cursorIndexOfOpeningHours)));
                        _item.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
                        _item.setUtcOffset(_cursor.getInt(_cursorIndexOfUtcOffset));
                        // As in getPlaceById, the list goes into the map before any ratings exist
                        // and is filled in place after the loop.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Ratings> _tmpRatingsCollection = _collectionRatings.get(_tmpKey);
                            if (_tmpRatingsCollection == null) {
                                _tmpRatingsCollection = new ArrayList<Ratings>();
                                _collectionRatings.put(_tmpKey, _tmpRatingsCollection);
                            }
                            _item.set_ratings(_tmpRatingsCollection);
                        }
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Bookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_1);
                            if (_tmpBookmarksCollection == null) {
                                _tmpBookmarksCollection = new ArrayList<Bookmark>();
                                _collectionBookmarks.put(_tmpKey_1, _tmpBookmarksCollection);
                            }
                            _item.set_bookmarks(_tmpBookmarksCollection);
                        }
                        _item.setLatLng(_tmpLatLng);
                        _result.add(_item);
                    }
                    // One query per relation serves all places in this emission, instead of one
                    // query for each place.
                    loadRatings(_collectionRatings);
                    loadBookmarks(_collectionBookmarks);
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<PlaceViewModel>> getPlacesByCountryCode(String countryCode) {
        // Only exact matches on countryCode are returned, and the text comparison is
        // case-sensitive under SQLite's default collation.
        final String _sql = "SELECT * FROM Place WHERE countryCode = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null countryCode binds NULL, and countryCode = NULL is never true, so the Flowable
        // emits empty lists and rows with a NULL countryCode are not returned.
        if (countryCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, countryCode);
        }
        // The country code is bound once here, before the Flowable is built, so every re-run uses
        // the same value.
        return RxRoom.createFlowable(__db, new String[]{"Ratings",
                "Bookmark", "Place"}, new Callable<List<PlaceViewModel>>() {
            // The statement is returned to the pool only when this Callable is finalized, since
            // every emission reuses it.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PlaceViewModel> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final ArrayMap<String, ArrayList<Ratings>> _collectionRatings = new ArrayMap<String, ArrayList<Ratings>>();
                    final ArrayMap<String, ArrayList<Bookmark>> _collectionBookmarks = new ArrayMap<String, ArrayList<Bookmark>>();
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfBlurb = _cursor.getColumnIndexOrThrow("blurb");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
                    final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
                    final int _cursorIndexOfMapUrl = _cursor.getColumnIndexOrThrow("mapUrl");
                    final int _cursorIndexOfPriceLevel = _cursor.getColumnIndexOrThrow("priceLevel");
                    final int _cursorIndexOfWebsiteUri = _cursor.getColumnIndexOrThrow("websiteUri");
                    final int _cursorIndexOfImageUrls = _cursor.getColumnIndexOrThrow("imageUrls");
                    final int _cursorIndexOfSocialMediaList = _cursor.getColumnIndexOrThrow("socialMediaList");
                    final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
                    final int _cursorIndexOfOpeningHours = _cursor.getColumnIndexOrThrow("openingHours");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
                    final int _cursorIndexOfUtcOffset = _cursor.getColumnIndexOrThrow("utcOffset");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    // Capacity is taken from the cursor's row count, as in getAllPlaces.
                    final List<PlaceViewModel> _result = new ArrayList<PlaceViewModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LatLng _tmpLatLng;
                        if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
                            _tmpLatLng = null;
                        } else {
                            _tmpLatLng = new LatLng();
                            _tmpLatLng.setLat(_cursor.getDouble(_cursorIndexOfLat));
                            _tmpLatLng.setLng(_cursor.getDouble(_cursorIndexOfLng));
                        }
                        final PlaceViewModel _item;
                        _item = new PlaceViewModel();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.setBlurb(_cursor.getString(_cursorIndexOfBlurb));
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _item.setTown(_cursor.getString(_cursorIndexOfTown));
                        _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
                        _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                        _item.setMapUrl(_cursor.getString(_cursorIndexOfMapUrl));
                        _item.setPriceLevel(_cursor.getInt(_cursorIndexOfPriceLevel));
                        _item.setWebsiteUri(PlaceConverters.stringToUri(_cursor.getString(_cursorIndexOfWebsiteUri)));
                        _item.setImageUrls(PlaceConverters.splitStrings(_cursor.getString(_cursorIndexOfImageUrls)));
                        _item.setSocialMediaList(PlaceConverters.stringToSocialMedias(_cursor.getString(_cursorIndexOfSocialMediaList)));
                        _item.setTimezone(PlaceConverters.stringToTimeZone(_cursor.getString(_cursorIndexOfTimezone)));
                        _item.setOpeningHours(PlaceConverters.stringToOpeningHours(_cursor.getString(_cursorIndexOfOpeningHours)));
                        _item.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
                        _item.setUtcOffset(_cursor.getInt(_cursorIndexOfUtcOffset));
                        // Rows with a NULL id are still added to the result but get no lists from
                        // this code.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Ratings> _tmpRatingsCollection = _collectionRatings.get(_tmpKey);
                            if (_tmpRatingsCollection == null) {
                                _tmpRatingsCollection = new ArrayList<Ratings>();
                                _collectionRatings.put(_tmpKey, _tmpRatingsCollection);
                            }
                            _item.set_ratings(_tmpRatingsCollection);
                        }
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Bookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_1);
                            if (_tmpBookmarksCollection == null) {
                                _tmpBookmarksCollection = new ArrayList<Bookmark>();
                                _collectionBookmarks.put(_tmpKey_1, _tmpBookmarksCollection);
                            }
                            _item.set_bookmarks(_tmpBookmarksCollection);
                        }
                        _item.setLatLng(_tmpLatLng);
                        _result.add(_item);
                    }
                    // The loaders run before the cursor is closed and before the list is emitted,
                    // so subscribers get places with their relations already filled.
                    loadRatings(_collectionRatings);
                    loadBookmarks(_collectionBookmarks);
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<PlaceViewModel>> getPlacesWithinBounds(double currentLat, double currentLng,
                                                               float bottomLat, float topLat, float rightLng, float leftLng) {
        // Rows must lie strictly inside the box: bottomLat < lat < topLat and leftLng < lng <
        // rightLng, so points exactly on an edge are left out. A box with leftLng greater than
        // rightLng, such as one spanning the 180th meridian, matches no row. Results are sorted by
        // ABS(currentLat - lat) + ABS(currentLng - lng). For example, currentLat = 51.5 and
        // currentLng = -0.1 give a row at lat 51.6, lng 0.0 a distance of 0.1 + 0.1 = 0.2.
        final String _sql = "SELECT *FROM Place WHERE lat > ? AND lat < ? AND lng < ? AND lng > ? ORDER BY (ABS(? - lat) + ABS(? - lng)) ASC";
        // Six arguments: four bounds for the WHERE clause and two coordinates for the ORDER BY
        // distance.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // Float bounds widen to double when bound. For example, 51.6f is stored as
        // 51.59999847412109375, so a row at lat 51.6 counts as above that bound.
        _statement.bindDouble(_argIndex, bottomLat);
        _argIndex = 2;
        _statement.bindDouble(_argIndex, topLat);
        _argIndex = 3;
        // The third placeholder is the test lng < ?, so it takes rightLng, and the fourth, lng >
        // ?, takes leftLng.
        _statement.bindDouble(_argIndex, rightLng);
        _argIndex = 4;
        _statement.bindDouble(_argIndex, leftLng);
        _argIndex = 5;
        // The fifth and sixth placeholders sit inside ABS in the ORDER BY, so they only affect the
        // order and never filter rows.
        _statement.bindDouble(_argIndex, currentLat);
        _argIndex = 6;
        _statement.bindDouble(_argIndex, currentLng);
        // All six values are bound before the Flowable exists, so a new position or box needs a
        // new call to this method.
        return RxRoom.createFlowable(__db, new String[]{"Ratings",
                "Bookmark", "Place"}, new Callable<List<PlaceViewModel>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<PlaceViewModel> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final ArrayMap<String, ArrayList<Ratings>> _collectionRatings = new ArrayMap<String, ArrayList<Ratings>>();
                    final ArrayMap<String, ArrayList<Bookmark>> _collectionBookmarks = new ArrayMap<String, ArrayList<Bookmark>>();
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfBlurb = _cursor.getColumnIndexOrThrow("blurb");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfTown = _cursor.getColumnIndexOrThrow("town");
                    final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
                    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
                    final int _cursorIndexOfMapUrl = _cursor.getColumnIndexOrThrow("mapUrl");
                    final int _cursorIndexOfPriceLevel = _cursor.getColumnIndexOrThrow("priceLevel");
                    final int _cursorIndexOfWebsiteUri = _cursor.getColumnIndexOrThrow("websiteUri");
                    final int _cursorIndexOfImageUrls = _cursor.getColumnIndexOrThrow("imageUrls");
                    final int _cursorIndexOfSocialMediaList = _cursor.getColumnIndexOrThrow("socialMediaList");
                    final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
                    final int _cursorIndexOfOpeningHours = _cursor.getColumnIndexOrThrow("openingHours");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
                    final int _cursorIndexOfUtcOffset = _cursor.getColumnIndexOrThrow("utcOffset");
                    final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
                    final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
                    // The list is sized from the cursor, whose count already reflects the bounds
                    // filter.
                    final List<PlaceViewModel> _result = new ArrayList<PlaceViewModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LatLng _tmpLatLng;
                        // A row inside the box cannot have a NULL lat or lng, since those
                        // comparisons would not be true, so this branch always builds a LatLng
                        // here.
                        if (_cursor.isNull(_cursorIndexOfLat) && _cursor.isNull(_cursorIndexOfLng)) {
                            _tmpLatLng = null;
                        } else {
                            _tmpLatLng = new LatLng();
                            _tmpLatLng.setLat(_cursor.getDouble(_cursorIndexOfLat));
                            _tmpLatLng.setLng(_cursor.getDouble(_cursorIndexOfLng));
                        }
                        final PlaceViewModel _item;
                        _item = new PlaceViewModel();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.name = _cursor.getString(_cursorIndexOfName);
                        _item.setBlurb(_cursor.getString(_cursorIndexOfBlurb));
                        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
                        _item.setTown(_cursor.getString(_cursorIndexOfTown));
                        _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
                        _item.setPhoneNumber(_cursor.getString(_cursorIndexOfPhoneNumber));
                        _item.setMapUrl(_cursor.getString(_cursorIndexOfMapUrl));
                        _item.setPriceLevel(_cursor.getInt(_cursorIndexOfPriceLevel));
                        _item.setWebsiteUri(PlaceConverters.stringToUri(_cursor.getString(_cursorIndexOfWebsiteUri)));
                        _item.setImageUrls(PlaceConverters.splitStrings(_cursor.getString(_cursorIndexOfImageUrls)));
                        _item.setSocialMediaList(PlaceConverters.stringToSocialMedias(_cursor.getString(_cursorIndexOfSocialMediaList)));
                        _item.setTimezone(PlaceConverters.stringToTimeZone(_cursor.getString(_cursorIndexOfTimezone)));
                        _item.setOpeningHours(PlaceConverters.stringToOpeningHours(_cursor.getString(_cursorIndexOfOpeningHours)));
                        _item.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
                        _item.setUtcOffset(_cursor.getInt(_cursorIndexOfUtcOffset));
                        // As in the other reads, the ratings list is registered under the id and
                        // filled later by loadRatings.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Ratings> _tmpRatingsCollection = _collectionRatings.get(_tmpKey);
                            if (_tmpRatingsCollection == null) {
                                _tmpRatingsCollection = new ArrayList<Ratings>();
                                _collectionRatings.put(_tmpKey, _tmpRatingsCollection);
                            }
                            _item.set_ratings(_tmpRatingsCollection);
                        }
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
                            ArrayList<Bookmark> _tmpBookmarksCollection = _collectionBookmarks.get(_tmpKey_1);
                            if (_tmpBookmarksCollection == null) {
                                _tmpBookmarksCollection = new ArrayList<Bookmark>();
                                _collectionBookmarks.put(_tmpKey_1, _tmpBookmarksCollection);
                            }
                            _item.set_bookmarks(_tmpBookmarksCollection);
                        }
                        _item.setLatLng(_tmpLatLng);
                        _result.add(_item);
                    }
                    // Ratings and bookmarks are fetched only for the places inside the box,
                    // because only their ids reach the maps.
                    loadRatings(_collectionRatings);
                    loadBookmarks(_collectionBookmarks);
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    // Fills the ratings list of each place id key with the matching Ratings rows.
    private void loadRatings(ArrayMap<String, ArrayList<Ratings>> placeRatingsMap) {
        // Each key is a place id, and each value is the list that will receive that place's
        // ratings.
        Set<String> __mapKeySet = placeRatingsMap.keySet();
        // With no keys there is nothing to look up, and returning here avoids building an IN ()
        // clause with no values.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        StringBuilder __stringBuilder = StringUtil.newStringBuilder();
        __stringBuilder.append("SELECT wifiQualityMap,capacityMap,coffeeQualityMap,plugpointMap,capacityRating,coffeeRating,plugpointRating,wifiRating,placeId,filterableMap FROM `Ratings` WHERE placeId IN (");
        final int __inputSize = __mapKeySet.size();
        // One placeholder is appended per key. For example, keys a and b give WHERE placeId IN
        // (?,?), with a bound at 1 and b at 2.
        StringUtil.appendPlaceholders(__stringBuilder, __inputSize);
        __stringBuilder.append(")");
        final String _sql = __stringBuilder.toString();
        // There are no other arguments, so the argument count is just the number of keys.
        final int _argCount = 0 + __inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the key set's iteration order. The order of the IN list does not
        // affect which rows match.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // This query runs on the same thread and handle as the caller's Place query, and inside
        // that query's still-open cursor block.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // If the result has no placeId column, rows cannot be matched to places, so the method
            // returns and leaves every list empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("placeId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfWifiQualityMap = _cursor.getColumnIndexOrThrow("wifiQualityMap");
            final int _cursorIndexOfCapacityMap = _cursor.getColumnIndexOrThrow("capacityMap");
            final int _cursorIndexOfCoffeeQualityMap = _cursor.getColumnIndexOrThrow("coffeeQualityMap");
            final int _cursorIndexOfPlugpointMap = _cursor.getColumnIndexOrThrow("plugpointMap");
            final int _cursorIndexOfCapacityRating = _cursor.getColumnIndexOrThrow("capacityRating");
            final int _cursorIndexOfCoffeeRating = _cursor.getColumnIndexOrThrow("coffeeRating");
            final int _cursorIndexOfPlugpointRating = _cursor.getColumnIndexOrThrow("plugpointRating");
            final int _cursorIndexOfWifiRating = _cursor.getColumnIndexOrThrow("wifiRating");
            final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("placeId");
            final int _cursorIndexOfFilterableMap = _cursor.getColumnIndexOrThrow("filterableMap");
            // Rows are matched back to places through the map, so the order of the Ratings rows
            // does not matter.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // A row whose placeId is not a key gets no list and is skipped.
                    ArrayList<Ratings> _tmpRelation = placeRatingsMap.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Ratings _item_1;
                        _item_1 = new Ratings();
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfWifiQualityMap);
                        // Most rating columns hold text that PlaceConverters turns into typed
                        // values, so the converter pair used when the rows were written must match
                        // these.
                        _item_1.setWifiQualityMap(PlaceConverters.stringToWifiQualityMap(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCapacityMap);
                        _item_1.setCapacityMap(PlaceConverters.stringToCapacityMap(_tmp_1));
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfCoffeeQualityMap);
                        _item_1.setCoffeeQualityMap(PlaceConverters.stringToFloatMap(_tmp_2));
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfPlugpointMap);
                        _item_1.setPlugpointMap(PlaceConverters.stringToPlugpointMap(_tmp_3));
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfCapacityRating);
                        _item_1.setCapacityRating(PlaceConverters.stringToCapacity(_tmp_4));
                        // coffeeRating is the only field read as a plain number, with no
                        // converter.
                        _item_1.setCoffeeRating(_cursor.getFloat(_cursorIndexOfCoffeeRating));
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfPlugpointRating);
                        _item_1.setPlugpointRating(PlaceConverters.stringToPlugpoint(_tmp_5));
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfWifiRating);
                        _item_1.setWifiRating(PlaceConverters.stringToWifiQuality(_tmp_6));
                        // placeId is copied onto the Ratings object as well as used as the map
                        // key.
                        _item_1.setPlaceId(_cursor.getString(_cursorIndexOfPlaceId));
                        final String _tmp_7;
                        _tmp_7 = _cursor.getString(_cursorIndexOfFilterableMap);
                        _item_1.setFilterableMap(PlaceConverters.stringToFilterableMap(_tmp_7));
                        // The row is added to the list the view model already holds, which is how
                        // the view model sees its ratings.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed even if a converter throws partway through. Lists already
            // appended to keep the rows added so far.
            _cursor.close();
        }
    }

    // Fills the bookmarks list of each place id key with the matching Bookmark rows.
    private void loadBookmarks(ArrayMap<String, ArrayList<Bookmark>> placeBookmarksMap) {
        // Each key is a place id, and each value is the list that will receive that place's
        // bookmarks.
        Set<String> __mapKeySet = placeBookmarksMap.keySet();
        // An empty key set, such as when getPlaceById found no row, returns before any SQL is
        // built.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        StringBuilder __stringBuilder = StringUtil.newStringBuilder();
        // Only the four columns that are copied into Bookmark are selected.
        __stringBuilder.append("SELECT placeId,type,metadata,note FROM `Bookmark` WHERE placeId IN (");
        final int __inputSize = __mapKeySet.size();
        // The placeholder count matches the key count, so one key gives IN (?) and three give IN
        // (?,?,?).
        StringUtil.appendPlaceholders(__stringBuilder, __inputSize);
        __stringBuilder.append(")");
        final String _sql = __stringBuilder.toString();
        final int _argCount = 0 + __inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null key would bind NULL, and placeId IN (NULL) never matches, so such a key's list
        // stays empty.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query runs on the caller's thread. For the Flowable methods, that is the thread
        // running call.
        final Cursor _cursor = __db.query(_stmt);
        try {
            // If the result has no placeId column, the method returns and leaves every list empty.
            final int _itemKeyIndex = _cursor.getColumnIndex("placeId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("placeId");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMetadata = _cursor.getColumnIndexOrThrow("metadata");
            final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
            // A place with several bookmarks receives one Bookmark per row, appended in the order
            // the cursor gives them.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Rows whose placeId is not a key in the map are skipped.
                    ArrayList<Bookmark> _tmpRelation = placeBookmarksMap.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final Bookmark _item_1;
                        _item_1 = new Bookmark();
                        _item_1.setPlaceId(_cursor.getString(_cursorIndexOfPlaceId));
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfType);
                        // type and metadata are stored as text and rebuilt through
                        // PlaceConverters, while note is copied as a plain string.
                        _item_1.setType(PlaceConverters.stringToBookmarkType(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfMetadata);
                        _item_1.setMetadata(PlaceConverters.stringToMetaData(_tmp_1));
                        _item_1.setNote(_cursor.getString(_cursorIndexOfNote));
                        // Adding to the shared list fills the view model's bookmarks in place.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed whether the loop finishes or a converter throws.
            _cursor.close();
        }
    }
}
