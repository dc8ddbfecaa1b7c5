/*
 * Persists per-user place ratings with Room. An insertion adapter converts the capacity, wifi,
 * plugpoint and filterable fields to text through PlaceConverters and binds the rest directly, and
 * insert and insertAll run it inside a transaction for one row or a list. deleteByUserId reuses
 * one shared DELETE statement to drop a user's rows, and findByPlaceAndUser reads one row back
 * through the reverse converters. All of them work on the database passed to the constructor.
 */
package com.fendetix.coffeeworking.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.List;

@SuppressWarnings("unchecked")
public class UserRatingDaoImpl implements UserRatingDao {
  /**
   * Database given to the constructor; the adapter, the shared statement and the queries all run
   * on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserRating;

  /**
   * Compiled DELETE by user id, shared across calls through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public UserRatingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRating = new EntityInsertionAdapter<UserRating>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a rating that clashes on a unique or primary key overwrite the
        // stored one instead of failing. The column order here sets the placeholder numbers in
        // bind, so both must change together.
        return "INSERT OR REPLACE INTO `UserRating`(`capacity`,`wifiQuality`,`plugpoint`,`coffeeRating`,`filterableList`,`placeId`,`userId`,`review`,`note`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRating value) {
        final String _tmp;
        _tmp = PlaceConverters.capacityToString(value.getCapacity());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.wifiQualityToString(value.getWifiQuality());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PlaceConverters.plugpointToString(value.getPlugpoint());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        // A missing coffee rating is stored as NULL rather than 0, and findByPlaceAndUser checks
        // isNull to give back null, so an absent rating survives the round trip.
        if (value.getCoffeeRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getCoffeeRating());
        }
        final String _tmp_3;
        _tmp_3 = PlaceConverters.filterablesToString(value.getFilterableList());
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        if (value.getPlaceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlaceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserId());
        }
        if (value.getReview() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReview());
        }
        if (value.getNote() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM UserRating WHERE userId = ?";
      }
    };
  }

  @Override
  public long insert(UserRating rating) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      // Row ID that SQLite reports for the written row.
      long _result = __insertionAdapterOfUserRating.insertAndReturnId(rating);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes through one beginTransaction()/setTransactionSuccessful()/endTransaction()
   * bracket. If any element throws, setTransactionSuccessful() is skipped for the
   * entire batch.
   */
  @Override
  public long[] insertAll(List<UserRating> ratings) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfUserRating.insertAndReturnIdsArray(ratings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUserId(String userId) {
    // The statement is taken before beginTransaction() and returned in the finally block after
    // endTransaction(), even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    __db.beginTransaction();
    try {
      // A null userId binds NULL; userId = NULL matches no row in SQL, so nothing is deleted and 0
      // is returned.
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userId);
      }
      // Count of deleted rows, 0 when the user has none.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public UserRating findByPlaceAndUser(String userId, String placeId) {
    // Placeholder 1 is placeId and placeholder 2 is userId, the reverse of the parameter order, so
    // the bindings below follow the SQL, not the signature. For example, findByPlaceAndUser("u1",
    // "p1") binds p1 first and u1 second, giving placeId = 'p1' AND userId = 'u1'.
    final String _sql = "SELECT * FROM UserRating WHERE placeId = ? AND userId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (placeId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, placeId);
    }
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // All nine column indexes are resolved up front, so a renamed or missing column throws
      // before any row is read, even when nothing matches.
      final int _cursorIndexOfCapacity = _cursor.getColumnIndexOrThrow("capacity");
      final int _cursorIndexOfWifiQuality = _cursor.getColumnIndexOrThrow("wifiQuality");
      final int _cursorIndexOfPlugpoint = _cursor.getColumnIndexOrThrow("plugpoint");
      final int _cursorIndexOfCoffeeRating = _cursor.getColumnIndexOrThrow("coffeeRating");
      final int _cursorIndexOfFilterableList = _cursor.getColumnIndexOrThrow("filterableList");
      final int _cursorIndexOfPlaceId = _cursor.getColumnIndexOrThrow("placeId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final UserRating _result;
      // At most one row is read; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserRating();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCapacity);
        // Each stringTo* call here must be the inverse of the *ToString call used for the same
        // column in the insert adapter.
        _result.setCapacity(PlaceConverters.stringToCapacity(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWifiQuality);
        _result.setWifiQuality(PlaceConverters.stringToWifiQuality(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPlugpoint);
        _result.setPlugpoint(PlaceConverters.stringToPlugpoint(_tmp_2));
        final Float _tmp_3;
        // getFloat returns a primitive float, which cannot express NULL, so the NULL check comes
        // first to keep the rating null.
        if (_cursor.isNull(_cursorIndexOfCoffeeRating)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getFloat(_cursorIndexOfCoffeeRating);
        }
        _result.setCoffeeRating(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFilterableList);
        _result.setFilterableList(PlaceConverters.stringToFilterables(_tmp_4));
        // placeId, userId, review and note are copied as stored; a NULL column gives null.
        _result.setPlaceId(_cursor.getString(_cursorIndexOfPlaceId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
