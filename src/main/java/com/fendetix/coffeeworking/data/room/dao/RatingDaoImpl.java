package com.fendetix.coffeeworking.data.room.dao;

import android.a.c.b.b_2;
import android.a.c.b.c_2;
import android.a.c.b.f;

import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.List;

/**
 * Writes Ratings rows. The maps and most ratings are stored as strings produced by
 * PlaceConverters, one column per field.
 */
@SuppressWarnings("unchecked")
public class RatingDaoImpl implements RatingsDao {
  private final f __db;

  private final c_2 __insertionAdapterOfRatings;

  private final b_2 __deletionAdapterOfRatings;

  public RatingDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfRatings = new c_2<Ratings>(__db) {
      @Override
      public String a() {
        // The column order here fixes the placeholder indexes used in the binding method below.
        // Reorder both together, or values land in the wrong columns. OR REPLACE makes a row with
        // the same key overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `Ratings`(`wifiQualityMap`,`capacityMap`,`coffeeQualityMap`,`plugpointMap`,`capacityRating`,`coffeeRating`,`plugpointRating`,`wifiRating`,`placeId`,`filterableMap`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(android.a.c.a.f stmt, Ratings value) {
        // Every value that may be null goes through the one-argument call, so the two-argument
        // call never receives null.
        final String _tmp;
        _tmp = PlaceConverters.serialize(value.getWifiQualityMap());
        if (_tmp == null) {
          stmt.a(1);
        } else {
          stmt.a(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.serializeCapacityMap(value.getCapacityMap());
        if (_tmp_1 == null) {
          stmt.a(2);
        } else {
          stmt.a(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = PlaceConverters.serializeCoffeeQualityMap(value.getCoffeeQualityMap());
        if (_tmp_2 == null) {
          stmt.a(3);
        } else {
          stmt.a(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = PlaceConverters.serializePlugpointMap(value.getPlugpointMap());
        if (_tmp_3 == null) {
          stmt.a(4);
        } else {
          stmt.a(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = PlaceConverters.serialize(value.getCapacityRating());
        if (_tmp_4 == null) {
          stmt.a(5);
        } else {
          stmt.a(5, _tmp_4);
        }
        // coffeeRating is bound directly, with no converter and no null branch.
        stmt.a(6, value.getCoffeeRating());
        final String _tmp_5;
        _tmp_5 = PlaceConverters.serialize(value.getPlugpointRating());
        if (_tmp_5 == null) {
          stmt.a(7);
        } else {
          stmt.a(7, _tmp_5);
        }
        final String _tmp_6;
        _tmp_6 = PlaceConverters.serialize(value.getWifiRating());
        if (_tmp_6 == null) {
          stmt.a(8);
        } else {
          stmt.a(8, _tmp_6);
        }
        if (value.getPlaceId() == null) {
          stmt.a(9);
        } else {
          stmt.a(9, value.getPlaceId());
        }
        final String _tmp_7;
        _tmp_7 = PlaceConverters.serializeFilterableMap(value.getFilterableMap());
        if (_tmp_7 == null) {
          stmt.a(10);
        } else {
          stmt.a(10, _tmp_7);
        }
      }
    };
    this.__deletionAdapterOfRatings = new b_2<Ratings>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `Ratings` WHERE `placeId` = ?";
      }
    };
  }

  @Override
  public long[] insertRatings(List<Ratings> ratings) {
    // h() is reached only if the insert returns without throwing, while g() in the finally block
    // runs on every path.
    __db.f();
    try {
      long[] _result = __insertionAdapterOfRatings.a(ratings);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }
}
