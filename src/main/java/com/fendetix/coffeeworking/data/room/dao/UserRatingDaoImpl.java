package com.fendetix.coffeeworking.data.room.dao;

import android.a.c.b.c_2;
import android.a.c.b.f;
import android.a.c.b.i;
import android.a.c.b.k;
import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.List;

/**
 * Stores UserRating rows. Capacity, wifi quality, plugpoint and the filterable list are kept as
 * converter strings.
 */
@SuppressWarnings("unchecked")
public class UserRatingDaoImpl implements UserRatingDao {
  private final f __db;

  private final c_2 __insertionAdapterOfUserRating;

  private final k __preparedStmtOfDeleteByUserId;

  public UserRatingDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRating = new c_2<UserRating>(__db) {
      @Override
      public String a() {
        // The binding method's indexes 1 to 9 follow this column order. OR REPLACE overwrites any
        // stored row with the same key instead of failing.
        return "INSERT OR REPLACE INTO `UserRating`(`capacity`,`wifiQuality`,`plugpoint`,`coffeeRating`,`filterableList`,`placeId`,`userId`,`review`,`note`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(android.a.c.a.f stmt, UserRating value) {
        final String _tmp;
        _tmp = PlaceConverters.serialize(value.getCapacity());
        if (_tmp == null) {
          stmt.a(1);
        } else {
          stmt.a(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.serialize(value.getWifiQuality());
        if (_tmp_1 == null) {
          stmt.a(2);
        } else {
          stmt.a(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PlaceConverters.serialize(value.getPlugpoint());
        if (_tmp_2 == null) {
          stmt.a(3);
        } else {
          stmt.a(3, _tmp_2);
        }
        // coffeeRating is bound without a converter, and a null value stays null in the column.
        if (value.getCoffeeRating() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getCoffeeRating());
        }
        final String _tmp_3;
        _tmp_3 = PlaceConverters.serialize(value.getFilterableList());
        if (_tmp_3 == null) {
          stmt.a(5);
        } else {
          stmt.a(5, _tmp_3);
        }
        if (value.getPlaceId() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getPlaceId());
        }
        if (value.getUserId() == null) {
          stmt.a(7);
        } else {
          stmt.a(7, value.getUserId());
        }
        if (value.getReview() == null) {
          stmt.a(8);
        } else {
          stmt.a(8, value.getReview());
        }
        if (value.getNote() == null) {
          stmt.a(9);
        } else {
          stmt.a(9, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteByUserId = new k(__db) {
      @Override
      public String a() {
        return "DELETE FROM UserRating WHERE userId = ?";
      }
    };
  }

  @Override
  public long insert(UserRating rating) {
    __db.f();
    try {
      long _result = __insertionAdapterOfUserRating.a(rating);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  /**
   * The whole list goes through one f()/h()/g() bracket. If any element throws, h() is skipped for
   * the entire batch.
   */
  @Override
  public long[] insertAll(List<UserRating> ratings) {
    __db.f();
    try {
      long[] _result = __insertionAdapterOfUserRating.a(ratings);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteByUserId(String userId) {
    // The statement is taken before f() and returned in the finally block after g(), even if
    // binding or execution throws.
    final android.a.c.a.f _stmt = __preparedStmtOfDeleteByUserId.c();
    __db.f();
    try {
      if (userId == null) {
        _stmt.a(1);
      } else {
        _stmt.a(1, userId);
      }
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteByUserId.a(_stmt);
    }
  }

  @Override
  public UserRating findByPlaceAndUser(String userId, String placeId) {
    // placeId fills the first placeholder and userId the second, although the method receives
    // userId first. Swapping the bind calls would compare each id against the other column.
    final String _sql = "SELECT * FROM UserRating WHERE placeId = ? AND userId = ? LIMIT 1";
    final i _statement = i.a(_sql, 2);
    if (placeId == null) {
      _statement.a(1);
    } else {
      _statement.a(1, placeId);
    }
    if (userId == null) {
      _statement.a(2);
    } else {
      _statement.a(2, userId);
    }
    final Cursor _cursor = __db.a(_statement);
    try {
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
      if(_cursor.moveToFirst()) {
        _result = new UserRating();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCapacity);
        // Each deserialize call here must be the inverse of the serialize call used for the same
        // column in the insert adapter.
        _result.setCapacity(PlaceConverters.deserializeCapacity(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWifiQuality);
        _result.setWifiQuality(PlaceConverters.deserializeWifiQuality(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPlugpoint);
        _result.setPlugpoint(PlaceConverters.deserializePlugpoint(_tmp_2));
        final Float _tmp_3;
        // The isNull check keeps a stored null coffee rating as null. getFloat alone does not
        // report null.
        if (_cursor.isNull(_cursorIndexOfCoffeeRating)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getFloat(_cursorIndexOfCoffeeRating);
        }
        _result.setCoffeeRating(_tmp_3);
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfFilterableList);
        _result.setFilterableList(PlaceConverters.deserializeFilterableList(_tmp_4));
        _result.setPlaceId(_cursor.getString(_cursorIndexOfPlaceId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setReview(_cursor.getString(_cursorIndexOfReview));
        _result.setNote(_cursor.getString(_cursorIndexOfNote));
      } else {
        // No matching row yields null, not an empty UserRating.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
