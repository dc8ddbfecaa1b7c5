/*
 * Implements BookmarkDao on a RoomDatabase. Each write runs in its own transaction, and each read
 * is exposed as an RxJava Flowable. The constructor prepares one insertion adapter and two
 * reusable delete statements. Every write binds its arguments, executes, marks the transaction
 * successful, and ends it in finally, so an exception rolls the write back. The type and metadata
 * columns go through PlaceConverters, which inherits the Bookmark converters from TypeConverters,
 * on both the write and read paths.
 */
package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfBookmark;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaceId;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookmarkDao_Impl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a bookmark whose placeId (the primary key) already exists
        // replaces the old row instead of failing. `Bookmark` here and bookmark elsewhere name the
        // same table, since SQLite table names are case-insensitive.
        return "INSERT OR REPLACE INTO `Bookmark`(`placeId`,`type`,`metadata`,`note`) VALUES (?,?,?,?)";
      }

      // Binds placeId, type, metadata and note to placeholders 1 to 4, in the column order of
      // createQuery; a null value binds SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement statement, Bookmark value) {
        if (value.getPlaceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getPlaceId());
        }
        final String _tmp;
        _tmp = PlaceConverters.bookmarkTypeToString(value.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.metaDataToString(value.getMetadata());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (value.getNote() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteByPlaceId = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookmark WHERE placeId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM bookmark";
      }
    };
  }

  @Override
  public long insert(final Bookmark bookmark) {
    // endTransaction in finally rolls the insert back if setTransactionSuccessful was not reached.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfBookmark.insertAndReturnId(bookmark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<Bookmark> bookmarks) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so one failure rolls back the whole batch. The result
      // holds one id per bookmark, in list order.
      long[] _result = __insertionAdapterOfBookmark.insertAndReturnIdsArray(bookmarks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByPlaceId(final String placeId) {
    // The shared statement is acquired before the transaction and released in finally, after
    // endTransaction, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaceId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null placeId binds NULL, and "placeId = NULL" matches no row in SQL, so the result is 0.
      if (placeId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, placeId);
      }
      // Returns the number of rows deleted, which is 0 or 1 because placeId is the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPlaceId.release(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Returns how many rows were removed, which is 0 for an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<Bookmark.Type>> getDistinctTypes() {
    final String _sql = "SELECT DISTINCT type from bookmark";
    // The query takes no arguments, hence the 0. The statement is released from the Callable's
    // finalize rather than after each call, because the Flowable runs call() again each time the
    // bookmark table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, new String[]{"bookmark"}, new Callable<List<Bookmark.Type>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<Bookmark.Type> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Bookmark.Type> _result = new ArrayList<Bookmark.Type>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bookmark.Type _item;
            final String _tmp;
            _tmp = _cursor.getString(0);
            // Each distinct type string is mapped back through stringToBookmarkType, and the list
            // is presized to the cursor's row count.
            _item = PlaceConverters.stringToBookmarkType(_tmp);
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
