package com.fendetix.coffeeworking.data.room.dao;

import android.a.c.b.c_2;
import android.a.c.b.f;
import android.a.c.b.i;
import android.a.c.b.k;
import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

/**
 * Stores User rows. Email and phone number are kept as converter strings, and isAdmin is kept as
 * an integer.
 */
@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  private final f __db;

  private final c_2 __insertionAdapterOfUser;

  private final k __preparedStmtOfDelete;

  public UserDaoImpl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new c_2<User>(__db) {
      @Override
      public String a() {
        // The placeholder indexes in the binding method follow this column order, so both must
        // change together. OR REPLACE overwrites any stored row with the same key.
        return "INSERT OR REPLACE INTO `User`(`id`,`username`,`displayName`,`email`,`phoneNumber`,`avatarUrl`,`isAdmin`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(android.a.c.a.f stmt, User value) {
        if (value.id == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.id);
        }
        if (value.username == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.username);
        }
        if (value.getDisplayName() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getDisplayName());
        }
        // Email and phone are written with PlaceConverters.serialize and read back in findById
        // with deserializeContactDetail, so each pair must stay inverse of the other.
        final String _tmp;
        _tmp = PlaceConverters.serialize(value.getEmail());
        if (_tmp == null) {
          stmt.a(4);
        } else {
          stmt.a(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.serialize(value.getPhoneNumber());
        if (_tmp_1 == null) {
          stmt.a(5);
        } else {
          stmt.a(5, _tmp_1);
        }
        if (value.getAvatarUrl() == null) {
          stmt.a(6);
        } else {
          stmt.a(6, value.getAvatarUrl());
        }
        final int _tmp_2;
        // isAdmin is stored as 1 or 0, and findById reads any non-zero value as true.
        _tmp_2 = value.isAdmin() ? 1 : 0;
        stmt.a(7, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new k(__db) {
      @Override
      public String a() {
        return "DELETE FROM user WHERE id = ?";
      }
    };
  }

  @Override
  public long insert(User user) {
    __db.f();
    try {
      long _result = __insertionAdapterOfUser.a(user);
      __db.h();
      return _result;
    } finally {
      __db.g();
    }
  }

  @Override
  public int delete(String id) {
    // The statement is taken before f() and handed back in the finally block after g(), so it is
    // returned even when binding or execution throws.
    final android.a.c.a.f _stmt = __preparedStmtOfDelete.c();
    __db.f();
    try {
      if (id == null) {
        _stmt.a(1);
      } else {
        _stmt.a(1, id);
      }
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      __db.g();
      __preparedStmtOfDelete.a(_stmt);
    }
  }

  @Override
  public User findById(String id) {
    // LIMIT 1 means at most one row is read, even if several share the id.
    final String _sql = "SELECT * FROM user WHERE id = ? LIMIT 1";
    final i _statement = i.a(_sql, 1);
    if (id == null) {
      _statement.a(1);
    } else {
      _statement.a(1, id);
    }
    final Cursor _cursor = __db.a(_statement);
    try {
      // Each lookup throws if the column is absent from the result, before any row is examined.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final User _result;
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(PlaceConverters.deserializeContactDetail(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(PlaceConverters.deserializeContactDetail(_tmp_1));
        _result.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdmin);
        _result.setAdmin(_tmp_2 != 0);
      } else {
        // No matching row yields null, not an empty User.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and then the statement's b() is called, on success and on
      // failure alike.
      _cursor.close();
      _statement.b();
    }
  }
}
