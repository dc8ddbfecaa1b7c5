/*
 * Implements LocationResultDao over the LocationResult table, which holds recent location search
 * results keyed by the coordinates string. An insert replaces any row with the same id.
 * deleteOldResults trims the table to the five newest rows by lastModifiedDate. getRecentResults
 * streams the newest rows and queries again whenever the table changes. Writes run in their own
 * transactions with the same acquire, execute, commit and release sequence. Timestamps are stored
 * as epoch milliseconds through PlaceConverters.dateToLong and longToDate.
 */
package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.fendetix.coffeeworking.data.room.PlaceConverters;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class LocationResultDao_Impl implements LocationResultDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfSearchLocation;
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchLocation;
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldResults;

  public LocationResultDao_Impl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfSearchLocation = new EntityInsertionAdapter<SearchLocation>(db) {
      @Override
      public String createQuery() {
        // Columns are bound in this order: id from getCoordinates, name from getLabel, country
        // from getCountryName, countryCode, then lastModifiedDate from getTimestamp.
        return "INSERT OR REPLACE INTO `LocationResult`(`id`,`name`,`country`,`countryCode`,`lastModifiedDate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchLocation value) {
        if (value.getCoordinates() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCoordinates());
        }
        if (value.getLabel() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLabel());
        }
        if (value.getCountryName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCountryName());
        }
        if (value.getCountryCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCountryCode());
        }
        final Long _tmp;
        // A null timestamp binds NULL. SQLite orders NULL below every other value, so such rows
        // sort last under DESC and are the first to be dropped by deleteOldResults.
        _tmp = PlaceConverters.dateToLong(value.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp.longValue());
        }
      }
    };
    // Deletes by id, the coordinates string, bound at placeholder 1.
    this.__deletionAdapterOfSearchLocation = new EntityDeletionOrUpdateAdapter<SearchLocation>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocationResult` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SearchLocation value) {
        if (value.getCoordinates() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCoordinates());
        }
      }
    };
    this.__preparedStmtOfDeleteOldResults = new SharedSQLiteStatement(db) {
      // For example, with seven rows the subquery picks the five with the largest
      // lastModifiedDate, the other two are deleted, and the call returns 2.
      @Override
      public String createQuery() {
        // Keeps the five newest by lastModifiedDate. With five or fewer rows nothing is deleted.
        return "DELETE FROM locationResult WHERE id NOT IN (SELECT id from locationResult ORDER BY lastModifiedDate DESC LIMIT 5)";
      }
    };
  }

  @Override
  public long insert(final SearchLocation searchLocation) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSearchLocation.insertAndReturnId(searchLocation);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteOldResults() {
    // insert does not trim the table, so it stays at five rows only if this runs after inserts.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldResults.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when the table has five or fewer rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOldResults.release(_stmt);
    }
  }

  @Override
  public Flowable<List<SearchLocation>> getRecentResults(final int limit) {
    final String _sql = "SELECT * FROM locationResult ORDER BY lastModifiedDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The limit is bound once here, and the same statement is reused on every re-query, so the
    // limit stays fixed for the life of this Flowable. A limit of 0 gives an empty list, and in
    // SQLite a negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createFlowable(__db, new String[]{"locationResult"}, new Callable<List<SearchLocation>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SearchLocation> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, and getColumnIndexOrThrow fails
          // at once if a column is missing from the result.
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
            // lastModifiedDate may be NULL, so isNull is checked first and such a row gets a null
            // Date rather than a value read through getLong.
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
