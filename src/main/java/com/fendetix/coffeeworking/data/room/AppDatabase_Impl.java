package com.fendetix.coffeeworking.data.room;

import android.a.c.b.h;

import com.fendetix.coffeeworking.data.room.dao.BookmarkDao;
import com.fendetix.coffeeworking.data.room.dao.BookmarkDao_Impl;
import com.fendetix.coffeeworking.data.room.dao.LocationResultDao;
import com.fendetix.coffeeworking.data.room.dao.LocationResultDao_Impl;
import com.fendetix.coffeeworking.data.room.dao.PlaceDao;
import com.fendetix.coffeeworking.data.room.dao.PlaceDaoImpl;
import com.fendetix.coffeeworking.data.room.dao.RatingDaoImpl;
import com.fendetix.coffeeworking.data.room.dao.RatingsDao;
import com.fendetix.coffeeworking.data.room.dao.UserDao;
import com.fendetix.coffeeworking.data.room.dao.UserDaoImpl;
import com.fendetix.coffeeworking.data.room.dao.UserRatingDao;
import com.fendetix.coffeeworking.data.room.dao.UserRatingDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * AppDatabase over six tables: User, LocationResult, Place, UserRating, Ratings and Bookmark. Each
 * DAO is created on first request and reused for the life of this object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked read in its accessor sees a fully built instance
  // once another thread has published it. Without volatile, the double-checked locking below could
  // hand out a partly constructed object.
  private volatile UserDao _userDao;

  private volatile LocationResultDao _locationResultDao;

  private volatile PlaceDao _placeDao;

  private volatile UserRatingDao _userRatingDao;

  private volatile RatingsDao _ratingsDao;

  private volatile BookmarkDao _bookmarkDao;

  @Override
  protected android.a.c.a.c_2 b(android.a.c.b.a_2 configuration) {
    // The hash string passed as the last argument of this constructor call is the same literal
    // inserted into room_master_table in b(). Neither is derived from the other, so changing one
    // means changing both.
    final h _openCallback = new h(configuration, new h.a_2(3) {
      // creates all tables and the identity hash entry
      @Override
      public void b(android.a.c.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `username` TEXT NOT NULL, `displayName` TEXT, `email` TEXT, `phoneNumber` TEXT, `avatarUrl` TEXT, `isAdmin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `LocationResult` (`id` TEXT NOT NULL, `name` TEXT, `country` TEXT, `countryCode` TEXT, `lastModifiedDate` INTEGER, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Place` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `blurb` TEXT, `address` TEXT, `town` TEXT, `countryCode` TEXT, `phoneNumber` TEXT, `mapUrl` TEXT, `priceLevel` INTEGER NOT NULL, `websiteUri` TEXT, `imageUrls` TEXT NOT NULL, `socialMediaList` TEXT NOT NULL, `timezone` TEXT, `openingHours` TEXT NOT NULL, `avatarUrl` TEXT, `utcOffset` INTEGER NOT NULL, `lat` REAL, `lng` REAL, PRIMARY KEY(`id`))");
        _db.c("CREATE TABLE IF NOT EXISTS `UserRating` (`capacity` TEXT, `wifiQuality` TEXT, `plugpoint` TEXT, `coffeeRating` REAL, `filterableList` TEXT NOT NULL, `placeId` TEXT NOT NULL, `userId` TEXT NOT NULL, `review` TEXT, `note` TEXT, PRIMARY KEY(`placeId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Ratings` (`wifiQualityMap` TEXT NOT NULL, `capacityMap` TEXT NOT NULL, `coffeeQualityMap` TEXT NOT NULL, `plugpointMap` TEXT NOT NULL, `capacityRating` TEXT NOT NULL, `coffeeRating` REAL NOT NULL, `plugpointRating` TEXT NOT NULL, `wifiRating` TEXT NOT NULL, `placeId` TEXT NOT NULL, `filterableMap` TEXT NOT NULL, PRIMARY KEY(`placeId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Bookmark` (`placeId` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT NOT NULL, `note` TEXT, PRIMARY KEY(`placeId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps room_master_table at a single row, overwritten
        // on every create instead of adding rows.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9bd324f754bb376365b94b4cea9a4415\")");
      }

      // drops all tables
      @Override
      public void a(android.a.c.a.b_2 _db) {
        // room_master_table is not dropped here. No table declares foreign keys, so the drop order
        // carries no constraint.
        _db.c("DROP TABLE IF EXISTS `User`");
        _db.c("DROP TABLE IF EXISTS `LocationResult`");
        _db.c("DROP TABLE IF EXISTS `Place`");
        _db.c("DROP TABLE IF EXISTS `UserRating`");
        _db.c("DROP TABLE IF EXISTS `Ratings`");
        _db.c("DROP TABLE IF EXISTS `Bookmark`");
      }

      @Override
      protected void d(android.a.c.a.b_2 _db) {
        // When b is null the loop is skipped. Size is read once, so entries appended during the
        // loop are not visited.
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(android.a.c.a.b_2 _db) {
        // The field is assigned before a(_db) and the loop run, so code reached from them already
        // sees this database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        // Same loop shape as in d(), but it calls b(_db) on each entry, and only after a(_db)
        // above has returned.
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).b(_db);
          }
        }
      }

      // checks that every table matches the expected schema
      @Override
      protected void e(android.a.c.a.b_2 _db) {
        // Each expected column gives its name and SQL type. The flag is true exactly for the NOT
        // NULL columns of the CREATE TABLE in b(). The last value is 1 for the PRIMARY KEY column
        // and 0 otherwise. The map capacity equals the column count, 7 here. Editing a column in
        // one place but not the other makes the comparison below fail and throw.
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsUser = new HashMap<String, android.a.c.b.b.b_2.a_2>(7);
        _columnsUser.put("id", new android.a.c.b.b.b_2.a_2("id", "TEXT", true, 1));
        _columnsUser.put("username", new android.a.c.b.b.b_2.a_2("username", "TEXT", true, 0));
        _columnsUser.put("displayName", new android.a.c.b.b.b_2.a_2("displayName", "TEXT", false, 0));
        _columnsUser.put("email", new android.a.c.b.b.b_2.a_2("email", "TEXT", false, 0));
        _columnsUser.put("phoneNumber", new android.a.c.b.b.b_2.a_2("phoneNumber", "TEXT", false, 0));
        _columnsUser.put("avatarUrl", new android.a.c.b.b.b_2.a_2("avatarUrl", "TEXT", false, 0));
        _columnsUser.put("isAdmin", new android.a.c.b.b.b_2.a_2("isAdmin", "INTEGER", true, 0));
        // Both sets are empty because no CREATE TABLE statement declares foreign keys or indices.
        // The same holds for every table below.
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysUser = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesUser = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoUser = new android.a.c.b.b.b_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table as it exists in the opened file. On a mismatch, the
        // IllegalStateException names the entity class and prints both descriptions.
        final android.a.c.b.b.b_2 _existingUser = android.a.c.b.b.b_2.a(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.fendetix.coffeeworking.data.models.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsLocationResult = new HashMap<String, android.a.c.b.b.b_2.a_2>(5);
        _columnsLocationResult.put("id", new android.a.c.b.b.b_2.a_2("id", "TEXT", true, 1));
        _columnsLocationResult.put("name", new android.a.c.b.b.b_2.a_2("name", "TEXT", false, 0));
        _columnsLocationResult.put("country", new android.a.c.b.b.b_2.a_2("country", "TEXT", false, 0));
        _columnsLocationResult.put("countryCode", new android.a.c.b.b.b_2.a_2("countryCode", "TEXT", false, 0));
        _columnsLocationResult.put("lastModifiedDate", new android.a.c.b.b.b_2.a_2("lastModifiedDate", "INTEGER", false, 0));
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysLocationResult = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesLocationResult = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoLocationResult = new android.a.c.b.b.b_2("LocationResult", _columnsLocationResult, _foreignKeysLocationResult, _indicesLocationResult);
        final android.a.c.b.b.b_2 _existingLocationResult = android.a.c.b.b.b_2.a(_db, "LocationResult");
        if (! _infoLocationResult.equals(_existingLocationResult)) {
          throw new IllegalStateException("Migration didn't properly handle LocationResult(com.fendetix.coffeeworking.ui.add_new_place.location_search.LocationResult).\n"
                  + " Expected:\n" + _infoLocationResult + "\n"
                  + " Found:\n" + _existingLocationResult);
        }
        // Place has 18 columns, matching the map capacity. imageUrls, socialMediaList,
        // openingHours, priceLevel and utcOffset are NOT NULL, so their flag is true.
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsPlace = new HashMap<String, android.a.c.b.b.b_2.a_2>(18);
        _columnsPlace.put("id", new android.a.c.b.b.b_2.a_2("id", "TEXT", true, 1));
        _columnsPlace.put("name", new android.a.c.b.b.b_2.a_2("name", "TEXT", true, 0));
        _columnsPlace.put("blurb", new android.a.c.b.b.b_2.a_2("blurb", "TEXT", false, 0));
        _columnsPlace.put("address", new android.a.c.b.b.b_2.a_2("address", "TEXT", false, 0));
        _columnsPlace.put("town", new android.a.c.b.b.b_2.a_2("town", "TEXT", false, 0));
        _columnsPlace.put("countryCode", new android.a.c.b.b.b_2.a_2("countryCode", "TEXT", false, 0));
        _columnsPlace.put("phoneNumber", new android.a.c.b.b.b_2.a_2("phoneNumber", "TEXT", false, 0));
        _columnsPlace.put("mapUrl", new android.a.c.b.b.b_2.a_2("mapUrl", "TEXT", false, 0));
        _columnsPlace.put("priceLevel", new android.a.c.b.b.b_2.a_2("priceLevel", "INTEGER", true, 0));
        _columnsPlace.put("websiteUri", new android.a.c.b.b.b_2.a_2("websiteUri", "TEXT", false, 0));
        _columnsPlace.put("imageUrls", new android.a.c.b.b.b_2.a_2("imageUrls", "TEXT", true, 0));
        _columnsPlace.put("socialMediaList", new android.a.c.b.b.b_2.a_2("socialMediaList", "TEXT", true, 0));
        _columnsPlace.put("timezone", new android.a.c.b.b.b_2.a_2("timezone", "TEXT", false, 0));
        _columnsPlace.put("openingHours", new android.a.c.b.b.b_2.a_2("openingHours", "TEXT", true, 0));
        _columnsPlace.put("avatarUrl", new android.a.c.b.b.b_2.a_2("avatarUrl", "TEXT", false, 0));
        _columnsPlace.put("utcOffset", new android.a.c.b.b.b_2.a_2("utcOffset", "INTEGER", true, 0));
        _columnsPlace.put("lat", new android.a.c.b.b.b_2.a_2("lat", "REAL", false, 0));
        _columnsPlace.put("lng", new android.a.c.b.b.b_2.a_2("lng", "REAL", false, 0));
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysPlace = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesPlace = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoPlace = new android.a.c.b.b.b_2("Place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
        final android.a.c.b.b.b_2 _existingPlace = android.a.c.b.b.b_2.a(_db, "Place");
        if (! _infoPlace.equals(_existingPlace)) {
          throw new IllegalStateException("Migration didn't properly handle Place(com.fendetix.coffeeworking.data.models.place.Place).\n"
                  + " Expected:\n" + _infoPlace + "\n"
                  + " Found:\n" + _existingPlace);
        }
        // UserRating's key is placeId rather than its first column, so placeId carries primary-key
        // position 1 and every other column 0.
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsUserRating = new HashMap<String, android.a.c.b.b.b_2.a_2>(9);
        _columnsUserRating.put("capacity", new android.a.c.b.b.b_2.a_2("capacity", "TEXT", false, 0));
        _columnsUserRating.put("wifiQuality", new android.a.c.b.b.b_2.a_2("wifiQuality", "TEXT", false, 0));
        _columnsUserRating.put("plugpoint", new android.a.c.b.b.b_2.a_2("plugpoint", "TEXT", false, 0));
        _columnsUserRating.put("coffeeRating", new android.a.c.b.b.b_2.a_2("coffeeRating", "REAL", false, 0));
        _columnsUserRating.put("filterableList", new android.a.c.b.b.b_2.a_2("filterableList", "TEXT", true, 0));
        _columnsUserRating.put("placeId", new android.a.c.b.b.b_2.a_2("placeId", "TEXT", true, 1));
        _columnsUserRating.put("userId", new android.a.c.b.b.b_2.a_2("userId", "TEXT", true, 0));
        _columnsUserRating.put("review", new android.a.c.b.b.b_2.a_2("review", "TEXT", false, 0));
        _columnsUserRating.put("note", new android.a.c.b.b.b_2.a_2("note", "TEXT", false, 0));
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysUserRating = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesUserRating = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoUserRating = new android.a.c.b.b.b_2("UserRating", _columnsUserRating, _foreignKeysUserRating, _indicesUserRating);
        final android.a.c.b.b.b_2 _existingUserRating = android.a.c.b.b.b_2.a(_db, "UserRating");
        if (! _infoUserRating.equals(_existingUserRating)) {
          throw new IllegalStateException("Migration didn't properly handle UserRating(com.fendetix.coffeeworking.data.models.user.UserRating).\n"
                  + " Expected:\n" + _infoUserRating + "\n"
                  + " Found:\n" + _existingUserRating);
        }
        // In Ratings every column is NOT NULL, so every flag is true, including the REAL
        // coffeeRating. In UserRating that column is nullable.
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsRatings = new HashMap<String, android.a.c.b.b.b_2.a_2>(10);
        _columnsRatings.put("wifiQualityMap", new android.a.c.b.b.b_2.a_2("wifiQualityMap", "TEXT", true, 0));
        _columnsRatings.put("capacityMap", new android.a.c.b.b.b_2.a_2("capacityMap", "TEXT", true, 0));
        _columnsRatings.put("coffeeQualityMap", new android.a.c.b.b.b_2.a_2("coffeeQualityMap", "TEXT", true, 0));
        _columnsRatings.put("plugpointMap", new android.a.c.b.b.b_2.a_2("plugpointMap", "TEXT", true, 0));
        _columnsRatings.put("capacityRating", new android.a.c.b.b.b_2.a_2("capacityRating", "TEXT", true, 0));
        _columnsRatings.put("coffeeRating", new android.a.c.b.b.b_2.a_2("coffeeRating", "REAL", true, 0));
        _columnsRatings.put("plugpointRating", new android.a.c.b.b.b_2.a_2("plugpointRating", "TEXT", true, 0));
        _columnsRatings.put("wifiRating", new android.a.c.b.b.b_2.a_2("wifiRating", "TEXT", true, 0));
        _columnsRatings.put("placeId", new android.a.c.b.b.b_2.a_2("placeId", "TEXT", true, 1));
        _columnsRatings.put("filterableMap", new android.a.c.b.b.b_2.a_2("filterableMap", "TEXT", true, 0));
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysRatings = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesRatings = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoRatings = new android.a.c.b.b.b_2("Ratings", _columnsRatings, _foreignKeysRatings, _indicesRatings);
        final android.a.c.b.b.b_2 _existingRatings = android.a.c.b.b.b_2.a(_db, "Ratings");
        if (! _infoRatings.equals(_existingRatings)) {
          throw new IllegalStateException("Migration didn't properly handle Ratings(com.fendetix.coffeeworking.data.models.place.Ratings).\n"
                  + " Expected:\n" + _infoRatings + "\n"
                  + " Found:\n" + _existingRatings);
        }
        final HashMap<String, android.a.c.b.b.b_2.a_2> _columnsBookmark = new HashMap<String, android.a.c.b.b.b_2.a_2>(4);
        _columnsBookmark.put("placeId", new android.a.c.b.b.b_2.a_2("placeId", "TEXT", true, 1));
        _columnsBookmark.put("type", new android.a.c.b.b.b_2.a_2("type", "TEXT", true, 0));
        _columnsBookmark.put("metadata", new android.a.c.b.b.b_2.a_2("metadata", "TEXT", true, 0));
        _columnsBookmark.put("note", new android.a.c.b.b.b_2.a_2("note", "TEXT", false, 0));
        final HashSet<android.a.c.b.b.b_2.b_3> _foreignKeysBookmark = new HashSet<android.a.c.b.b.b_2.b_3>(0);
        final HashSet<android.a.c.b.b.b_2.d_2> _indicesBookmark = new HashSet<android.a.c.b.b.b_2.d_2>(0);
        final android.a.c.b.b.b_2 _infoBookmark = new android.a.c.b.b.b_2("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final android.a.c.b.b.b_2 _existingBookmark = android.a.c.b.b.b_2.a(_db, "Bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          throw new IllegalStateException("Migration didn't properly handle Bookmark(com.fendetix.coffeeworking.data.models.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
      }
    }, "9bd324f754bb376365b94b4cea9a4415");
    // Built from configuration.b and configuration.c plus the callback above. configuration.a.a
    // then produces the helper that is returned.
    final android.a.c.a.c_2.b_2 _sqliteConfig = android.a.c.a.c_2.b_2.a(configuration.b)
            .a(configuration.c)
            .a(_openCallback)
            .a();
    final android.a.c.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.a.c.b.d_2 c() {
    // Names exactly the six tables created in b(), in the same order. A table added to the schema
    // needs adding here as well.
    return new android.a.c.b.d_2(this, "User","LocationResult","Place","UserRating","Ratings","Bookmark");
  }

  // placeDao hands out the UserDao instance.
  @Override
  public UserDao placeDao() {
    // The fast path skips locking once the field is set. The re-check inside synchronized stops
    // two racing threads from each creating an instance. All six accessors lock on this, so
    // first-time creation of different DAOs is serialized too.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public LocationResultDao locationResultDao() {
    if (_locationResultDao != null) {
      return _locationResultDao;
    } else {
      synchronized(this) {
        if(_locationResultDao == null) {
          _locationResultDao = new LocationResultDao_Impl(this);
        }
        return _locationResultDao;
      }
    }
  }

  // ratingDao hands out the PlaceDao instance.
  @Override
  public PlaceDao ratingDao() {
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDaoImpl(this);
        }
        return _placeDao;
      }
    }
  }

  // filterDao hands out the UserRatingDao instance.
  @Override
  public UserRatingDao filterDao() {
    if (_userRatingDao != null) {
      return _userRatingDao;
    } else {
      synchronized(this) {
        if(_userRatingDao == null) {
          _userRatingDao = new UserRatingDaoImpl(this);
        }
        return _userRatingDao;
      }
    }
  }

  // userDao hands out the RatingsDao, built as RatingDaoImpl.
  @Override
  public RatingsDao userDao() {
    if (_ratingsDao != null) {
      return _ratingsDao;
    } else {
      synchronized(this) {
        if(_ratingsDao == null) {
          _ratingsDao = new RatingDaoImpl(this);
        }
        return _ratingsDao;
      }
    }
  }

  // reviewDao hands out the BookmarkDao instance.
  @Override
  public BookmarkDao reviewDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }
}
