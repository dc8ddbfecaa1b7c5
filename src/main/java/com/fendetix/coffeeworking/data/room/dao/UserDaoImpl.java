/*
 * Stores and loads User rows through Room. An insertion adapter maps each User field to a
 * placeholder, a shared DELETE statement removes a row by id, and findById maps the first matching
 * row back into a User. insert and delete each run in their own transaction on the database passed
 * to the constructor, and the email and phone columns pass through PlaceConverters in both
 * directions.
 */
package com.fendetix.coffeeworking.data.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.room.PlaceConverters;

@SuppressWarnings("unchecked")
public class UserDaoImpl implements UserDao {
  /**
   * Database handed to the constructor; the adapter, the shared statement and all three methods
   * use it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  /**
   * One compiled DELETE kept for reuse; each delete call must acquire it and release it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // A User that matches a stored row on a unique or primary key replaces it. The seven
        // columns here set the placeholder numbers that bind uses.
        return "INSERT OR REPLACE INTO `User`(`id`,`username`,`displayName`,`email`,`phoneNumber`,`avatarUrl`,`isAdmin`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.username == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.username);
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDisplayName());
        }
        // Email and phone are written with PlaceConverters.encryptedToString and read back in
        // findById with stringToEncrypted, so each pair must stay inverse of the other.
        final String _tmp;
        _tmp = PlaceConverters.encryptedToString(value.getEmail());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = PlaceConverters.encryptedToString(value.getPhoneNumber());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatarUrl());
        }
        // The admin flag is stored as an integer, 1 for true and 0 for false; findById turns any
        // non-zero value back into true.
        final int _tmp_2;
        _tmp_2 = value.isAdmin() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user WHERE id = ?";
      }
    };
  }

  @Override
  public long insert(User user) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      // Row ID that SQLite reports for the written row.
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(String id) {
    // The statement is taken before beginTransaction() and handed back in the finally block after
    // endTransaction(), so it is returned even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and because id = NULL never matches in SQL, the delete then removes
      // nothing and returns 0.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public User findById(String id) {
    final String _sql = "SELECT * FROM user WHERE id = ? LIMIT 1";
    // Query object sized for one argument; it is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As in delete, a null id makes the WHERE clause match nothing, so the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up before checking for a row, so a missing column throws
      // IllegalArgumentException even when no user matches.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
      final int _cursorIndexOfAdmin = _cursor.getColumnIndexOrThrow("isAdmin");
      final User _result;
      // LIMIT 1 plus moveToFirst reads at most one row; an empty result gives null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.username = _cursor.getString(_cursorIndexOfUsername);
        _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfEmail);
        // A NULL email column gives a null string here, which is passed unchanged to
        // stringToEncrypted.
        _result.setEmail(PlaceConverters.stringToEncrypted(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(PlaceConverters.stringToEncrypted(_tmp_1));
        _result.setAvatarUrl(_cursor.getString(_cursorIndexOfAvatarUrl));
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdmin);
        _result.setAdmin(_tmp_2 != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and then the statement's release() is called, on success and on
      // failure alike.
      _cursor.close();
      _statement.release();
    }
  }
}
