/*
 * Writes Ratings rows to a Room database. The constructor builds an insertion adapter whose bind
 * step turns each map and rating field into text through PlaceConverters. insertRatings then runs
 * a whole batch of those inserts inside one transaction on the same database.
 */
package com.fendetix.coffeeworking.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.List;

@SuppressWarnings("unchecked")
public class RatingDaoImpl implements RatingsDao {
  /**
   * Database passed in by the caller; each adapter is bound to it and insertRatings opens its
   * transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRatings;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfRatings;

  public RatingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter is built once here and reused for every list that insertRatings passes
    // in.
    this.__insertionAdapterOfRatings = new EntityInsertionAdapter<Ratings>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique or primary key overwrite the
        // stored row instead of failing. The column order here fixes the placeholder numbers used
        // in bind, so the two must change together or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Ratings`(`wifiQualityMap`,`capacityMap`,`coffeeQualityMap`,`plugpointMap`,`capacityRating`,`coffeeRating`,`plugpointRating`,`wifiRating`,`placeId`,`filterableMap`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ratings value) {
        final String _tmp;
        _tmp = PlaceConverters.wifiQualityMapToString(value.getWifiQualityMap());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.capacityMapToString(value.getCapacityMap());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PlaceConverters.floatMapToString(value.getCoffeeQualityMap());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = PlaceConverters.plugpointMapToString(value.getPlugpointMap());
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = PlaceConverters.capacityToString(value.getCapacityRating());
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        // The coffee rating is the only value bound as a number and has no null branch; the other
        // nine columns are text or NULL.
        stmt.bindDouble(6, value.getCoffeeRating());
        final String _tmp_5;
        _tmp_5 = PlaceConverters.plugpointToString(value.getPlugpointRating());
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = PlaceConverters.wifiQualityToString(value.getWifiRating());
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        // placeId is stored as given, with no converter in between.
        if (value.getPlaceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlaceId());
        }
        final String _tmp_7;
        _tmp_7 = PlaceConverters.filterableMapToString(value.getFilterableMap());
        if (_tmp_7 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfRatings = new EntityDeletionOrUpdateAdapter<Ratings>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ratings` WHERE `placeId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ratings value) {
        if (value.getPlaceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPlaceId());
        }
      }
    };
  }

  @Override
  public long[] insertRatings(List<Ratings> ratings) {
    // setTransactionSuccessful() is reached only if the insert returns without throwing, while
    // endTransaction() in the finally block runs on every path.
    __db.beginTransaction();
    try {
      // Yields one row ID per list element, in list order; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfRatings.insertAndReturnIdsArray(ratings);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
