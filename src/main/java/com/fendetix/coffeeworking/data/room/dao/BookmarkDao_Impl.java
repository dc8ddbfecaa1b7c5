package com.fendetix.coffeeworking.data.room.dao;

import a.d.f_2;

import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BookmarkDao_Impl implements BookmarkDao {
  private final android.a.c.b.f __db;
  private final android.a.c.b.c_2 __insertionAdapterOfBookmark;
  private final android.a.c.b.k __deleteAdapterOfBookmark;
  private final android.a.c.b.k __deleteAdapterOfBookmark_1;

  public BookmarkDao_Impl(android.a.c.b.f db) {
    this.__db = db;
    this.__insertionAdapterOfBookmark = new android.a.c.b.c_2<Bookmark>(db) {
      @Override
      public String a() {
        // OR REPLACE: a second bookmark for the same placeId overwrites the first. SQLite table
        // names ignore case, so `Bookmark` and bookmark are one table.
        return "INSERT OR REPLACE INTO `Bookmark`(`placeId`,`type`,`metadata`,`note`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(android.a.c.a.f statement, Bookmark value) {
        if (value.getPlaceId() == null) {
          statement.a(1);
        } else {
          statement.a(1, value.getPlaceId());
        }
        final String _tmp;
        _tmp = PlaceConverters.bookmarkTypeToString(value.getType());
        if (_tmp == null) {
          statement.a(2);
        } else {
          statement.a(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.metaDataToString(value.getMetadata());
        if (_tmp_1 == null) {
          statement.a(3);
        } else {
          statement.a(3, _tmp_1);
        }
        if (value.getNote() == null) {
          statement.a(4);
        } else {
          statement.a(4, value.getNote());
        }
      }
    };
    this.__deleteAdapterOfBookmark = new android.a.c.b.k(db) {
      @Override
      public String a() {
        return "DELETE FROM bookmark WHERE placeId = ?";
      }
    };
    this.__deleteAdapterOfBookmark_1 = new android.a.c.b.k(db) {
      @Override
      public String a() {
        return "DELETE FROM bookmark";
      }
    };
  }

  @Override
  public long insert(final Bookmark bookmark) {
    __db.f();
    try {
      long _result = __insertionAdapterOfBookmark.a(bookmark);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public long[] insertAll(final List<Bookmark> bookmarks) {
    __db.f();
    try {
      long[] _result = __insertionAdapterOfBookmark.a(bookmarks);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteByPlaceId(final String placeId) {
    // The statement is passed back to the adapter in finally, on success and on failure.
    final android.a.c.a.f _stmt = __deleteAdapterOfBookmark.c();
    __db.f();
    try {
      int _argIndex = 1;
      // A null placeId gives "placeId = NULL", which matches no row in SQL; the column is NOT NULL
      // anyway.
      if (placeId == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, placeId);
      }
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __deleteAdapterOfBookmark.a(_stmt);
    }
  }

  @Override
  public int deleteAll() {
    final android.a.c.a.f _stmt = __deleteAdapterOfBookmark_1.c();
    __db.f();
    try {
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __deleteAdapterOfBookmark_1.a(_stmt);
    }
  }

  @Override
  public f_2<List<Bookmark.Type>> getDistinctTypes() {
    // One entry per distinct stored type string; column 0 is the only selected column.
    final String _sql = "SELECT DISTINCT type from bookmark";
    final android.a.c.b.i _statement = android.a.c.b.i.a(_sql, 0);
    return android.a.c.b.j.a(__db, new String[]{"bookmark"}, new Callable<List<Bookmark.Type>>() {
      @Override
      protected void finalize() {
        // Runs only when this callable is finalized, not after each call.
        _statement.b();
      }

      @Override
      public List<Bookmark.Type> call() throws Exception {
        final Cursor _cursor = __db.a(_statement);
        try {
          final List<Bookmark.Type> _result = new ArrayList<Bookmark.Type>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bookmark.Type _item;
            final String _tmp;
            _tmp = _cursor.getString(0);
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
