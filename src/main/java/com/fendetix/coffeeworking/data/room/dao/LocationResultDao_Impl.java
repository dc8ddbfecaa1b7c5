package com.fendetix.coffeeworking.data.room.dao;

import a.d.f_2;

import android.database.Cursor;

import com.fendetix.coffeeworking.data.room.PlaceConverters;
import com.fendetix.coffeeworking.ui.add_new_place.a.SearchLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class LocationResultDao_Impl implements LocationResultDao {
  private final android.a.c.b.f __db;
  private final android.a.c.b.c_2 __insertionAdapterOfSearchLocation;
  private final android.a.c.b.b_2 __deletionAdapterOfSearchLocation;
  private final android.a.c.b.k __preparedStmtOfDeleteOldResults;

  public LocationResultDao_Impl(android.a.c.b.f db) {
    this.__db = db;
    this.__insertionAdapterOfSearchLocation = new android.a.c.b.c_2<SearchLocation>(db) {
      @Override
      public String a() {
        // Coordinates go into id, label into name, countryName into country. Because id holds the
        // coordinates, saving the same coordinates again replaces the earlier row.
        return "INSERT OR REPLACE INTO `LocationResult`(`id`,`name`,`country`,`countryCode`,`lastModifiedDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void a(android.a.c.a.f statement, SearchLocation value) {
        if (value.getCoordinates() == null) {
          statement.a(1);
        } else {
          statement.a(1, value.getCoordinates());
        }
        if (value.getLabel() == null) {
          statement.a(2);
        } else {
          statement.a(2, value.getLabel());
        }
        if (value.getCountryName() == null) {
          statement.a(3);
        } else {
          statement.a(3, value.getCountryName());
        }
        if (value.getCountryCode() == null) {
          statement.a(4);
        } else {
          statement.a(4, value.getCountryCode());
        }
        final Long _tmp;
        _tmp = PlaceConverters.dateToLong(value.getTimestamp());
        if (_tmp == null) {
          statement.a(5);
        } else {
          statement.a(5, _tmp.longValue());
        }
      }
    };
    this.__deletionAdapterOfSearchLocation = new android.a.c.b.b_2<SearchLocation>(db) {
      @Override
      public String a() {
        return "DELETE FROM `LocationResult` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfDeleteOldResults = new android.a.c.b.k(db) {
      @Override
      public String a() {
        // Ranks by id, which holds the coordinates string, not by lastModifiedDate. With five or
        // fewer rows nothing is deleted.
        return "DELETE FROM locationResult WHERE id NOT IN (SELECT id from locationResult ORDER BY id DESC LIMIT 5)";
      }
    };
  }

  @Override
  public long insert(final SearchLocation searchLocation) {
    __db.f();
    try {
      long _result = __insertionAdapterOfSearchLocation.a(searchLocation);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteOldResults() {
    final android.a.c.a.f _stmt = __preparedStmtOfDeleteOldResults.c();
    __db.f();
    try {
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDeleteOldResults.a(_stmt);
    }
  }

  @Override
  public f_2<List<SearchLocation>> getRecentResults(final int limit) {
    // Newest lastModifiedDate first. A limit of 0 gives an empty list; in SQLite a negative LIMIT
    // means no limit.
    final String _sql = "SELECT * FROM locationResult ORDER BY lastModifiedDate DESC LIMIT ?";
    final android.a.c.b.i _statement = android.a.c.b.i.a(_sql, 1);
    int _argIndex = 1;
    _statement.a(_argIndex, limit);
    return android.a.c.b.j.a(__db, new String[]{"locationResult"}, new Callable<List<SearchLocation>>() {
      @Override
      protected void finalize() {
        _statement.b();
      }

      @Override
      public List<SearchLocation> call() throws Exception {
        final Cursor _cursor = __db.a(_statement);
        try {
          // Indexes are resolved by column name once per query; getColumnIndexOrThrow throws
          // IllegalArgumentException if a column is renamed without updating these strings.
          final int _cursorIndexOfCoordinates = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("lastModifiedDate");
          final List<SearchLocation> _result = new ArrayList<SearchLocation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchLocation _item;
            _item = new SearchLocation();
            final String _tmpCoordinates;
            _tmpCoordinates = _cursor.getString(_cursorIndexOfCoordinates);
            _item.setCoordinates(_tmpCoordinates);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpCountryName;
            _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            _item.setCountryName(_tmpCountryName);
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            _item.setCountryCode(_tmpCountryCode);
            final Date _tmpTimestamp;
            final Long _tmp;
            // A NULL lastModifiedDate becomes a null Date rather than epoch 0, which getLong alone
            // would return.
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _tmpTimestamp = PlaceConverters.longToDate(_tmp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
