/*
 * Implements the app's Room database over six tables: User, LocationResult, Place, UserRating,
 * Ratings and Bookmark. createOpenHelper wires a delegate that creates, drops and checks those
 * tables into the SQLite open helper. When the database opens, the delegate stores it in
 * mDatabase, starts the invalidation tracker and then notifies registered callbacks.
 * validateMigration compares each table's real schema with a fixed expected description and throws
 * at the first mismatch. clearAllTables empties every table in one transaction, and six accessors
 * each build their DAO at most once under a lock on the database object.
 */
package com.fendetix.coffeeworking.data.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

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

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is written once inside synchronized(this). It is volatile so
  // the unlocked first read in its accessor sees either null or a fully constructed DAO.
  private volatile UserDao _userDao;

  private volatile LocationResultDao _locationResultDao;

  private volatile PlaceDao _placeDao;

  private volatile UserRatingDao _userRatingDao;

  private volatile RatingsDao _ratingsDao;

  private volatile BookmarkDao _bookmarkDao;

  // The delegate's callbacks run on the returned helper, so table creation, migration checks and
  // the mDatabase assignment all happen through it when the database file is first created or
  // opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash string passed as the last argument of this constructor call is the same literal
    // inserted into room_master_table in createAllTables(). Neither is derived from the other, so changing one
    // means changing both.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // creates all tables and the identity hash entry
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes each statement a no-op for a table already present. Columns declared
        // NOT NULL here must match the true flags in validateMigration().
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `username` TEXT NOT NULL, `displayName` TEXT, `email` TEXT, `phoneNumber` TEXT, `avatarUrl` TEXT, `isAdmin` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationResult` (`id` TEXT NOT NULL, `name` TEXT, `country` TEXT, `countryCode` TEXT, `lastModifiedDate` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Place` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `blurb` TEXT, `address` TEXT, `town` TEXT, `countryCode` TEXT, `phoneNumber` TEXT, `mapUrl` TEXT, `priceLevel` INTEGER NOT NULL, `websiteUri` TEXT, `imageUrls` TEXT NOT NULL, `socialMediaList` TEXT NOT NULL, `timezone` TEXT, `openingHours` TEXT NOT NULL, `avatarUrl` TEXT, `utcOffset` INTEGER NOT NULL, `lat` REAL, `lng` REAL, PRIMARY KEY(`id`))");
        // The primary key is placeId alone, so UserRating holds at most one row per place,
        // whatever userId is stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserRating` (`capacity` TEXT, `wifiQuality` TEXT, `plugpoint` TEXT, `coffeeRating` REAL, `filterableList` TEXT NOT NULL, `placeId` TEXT NOT NULL, `userId` TEXT NOT NULL, `review` TEXT, `note` TEXT, PRIMARY KEY(`placeId`))");
        // Every Ratings column is NOT NULL, so an insert that leaves any of them null fails the
        // SQLite constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ratings` (`wifiQualityMap` TEXT NOT NULL, `capacityMap` TEXT NOT NULL, `coffeeQualityMap` TEXT NOT NULL, `plugpointMap` TEXT NOT NULL, `capacityRating` TEXT NOT NULL, `coffeeRating` REAL NOT NULL, `plugpointRating` TEXT NOT NULL, `wifiRating` TEXT NOT NULL, `placeId` TEXT NOT NULL, `filterableMap` TEXT NOT NULL, PRIMARY KEY(`placeId`))");
        // Keyed by placeId only, so a place has at most one Bookmark row regardless of type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmark` (`placeId` TEXT NOT NULL, `type` TEXT NOT NULL, `metadata` TEXT NOT NULL, `note` TEXT, PRIMARY KEY(`placeId`))");
        // room_master_table is absent from dropAllTables(), so its row survives a drop. INSERT OR
        // REPLACE on the fixed id then overwrites that row instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9bd324f754bb376365b94b4cea9a4415\")");
      }

      // drops all tables
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so these drops can run in any order.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `LocationResult`");
        _db.execSQL("DROP TABLE IF EXISTS `Place`");
        _db.execSQL("DROP TABLE IF EXISTS `UserRating`");
        _db.execSQL("DROP TABLE IF EXISTS `Ratings`");
        _db.execSQL("DROP TABLE IF EXISTS `Bookmark`");
      }

      // Hands database creation to each callback registered on this database, in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // When mCallbacks is null the loop is skipped. Size is read once, so entries appended during the
        // loop are not visited.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is assigned before internalInitInvalidationTracker(_db) and the loop run, so code reached from them already
        // sees this database.
        AppDatabase_Impl.this.mDatabase = _db;
        // Prepares the tracker built by createInvalidationTracker() on this live database, so
        // table-change observation is ready before any callback runs queries.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Same loop shape as in onCreate(), but it calls onOpen(_db) on each entry, and only after
        // internalInitInvalidationTracker(_db) above has returned.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // checks that every table matches the expected schema
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column gives its name and SQL type. The flag is true exactly for the NOT
        // NULL columns of the CREATE TABLE in createAllTables(). The last value is 1 for the PRIMARY KEY column
        // and 0 otherwise. The map capacity equals the column count, 7 here. Editing a column in
        // one place but not the other makes the comparison below fail and throw.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(7);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0));
        _columnsUser.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        _columnsUser.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0));
        // Both sets are empty here and for every other table, so each expected description
        // declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's actual columns, keys and indices from _db, so a table missing or
        // altered by a migration shows up as a difference.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // A failed comparison throws IllegalStateException with the expected and found
        // descriptions. Tables after the failing one are not checked.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.fendetix.coffeeworking.data.models.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Five columns, and only id is NOT NULL. lastModifiedDate is a nullable INTEGER, which
        // matches the CREATE TABLE above.
        final HashMap<String, TableInfo.Column> _columnsLocationResult = new HashMap<String, TableInfo.Column>(5);
        _columnsLocationResult.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsLocationResult.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLocationResult.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        _columnsLocationResult.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsLocationResult.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationResult = new TableInfo("LocationResult", _columnsLocationResult, _foreignKeysLocationResult, _indicesLocationResult);
        final TableInfo _existingLocationResult = TableInfo.read(_db, "LocationResult");
        if (! _infoLocationResult.equals(_existingLocationResult)) {
          throw new IllegalStateException("Migration didn't properly handle LocationResult(com.fendetix.coffeeworking.ui.add_new_place.location_search.LocationResult).\n"
                  + " Expected:\n" + _infoLocationResult + "\n"
                  + " Found:\n" + _existingLocationResult);
        }
        // The 18 columns include the nullable REAL columns lat and lng, and five NOT NULL columns
        // besides id: name, priceLevel, imageUrls, socialMediaList, openingHours and utcOffset.
        final HashMap<String, TableInfo.Column> _columnsPlace = new HashMap<String, TableInfo.Column>(18);
        _columnsPlace.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPlace.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsPlace.put("blurb", new TableInfo.Column("blurb", "TEXT", false, 0));
        _columnsPlace.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsPlace.put("town", new TableInfo.Column("town", "TEXT", false, 0));
        _columnsPlace.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0));
        _columnsPlace.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0));
        _columnsPlace.put("mapUrl", new TableInfo.Column("mapUrl", "TEXT", false, 0));
        _columnsPlace.put("priceLevel", new TableInfo.Column("priceLevel", "INTEGER", true, 0));
        _columnsPlace.put("websiteUri", new TableInfo.Column("websiteUri", "TEXT", false, 0));
        _columnsPlace.put("imageUrls", new TableInfo.Column("imageUrls", "TEXT", true, 0));
        _columnsPlace.put("socialMediaList", new TableInfo.Column("socialMediaList", "TEXT", true, 0));
        _columnsPlace.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0));
        _columnsPlace.put("openingHours", new TableInfo.Column("openingHours", "TEXT", true, 0));
        _columnsPlace.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0));
        _columnsPlace.put("utcOffset", new TableInfo.Column("utcOffset", "INTEGER", true, 0));
        _columnsPlace.put("lat", new TableInfo.Column("lat", "REAL", false, 0));
        _columnsPlace.put("lng", new TableInfo.Column("lng", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlace = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlace = new TableInfo("Place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
        final TableInfo _existingPlace = TableInfo.read(_db, "Place");
        if (! _infoPlace.equals(_existingPlace)) {
          throw new IllegalStateException("Migration didn't properly handle Place(com.fendetix.coffeeworking.data.models.place.Place).\n"
                  + " Expected:\n" + _infoPlace + "\n"
                  + " Found:\n" + _existingPlace);
        }
        // Nine columns. The primary-key flag 1 is on placeId rather than on the first column put.
        // Three columns are NOT NULL: filterableList, placeId and userId.
        final HashMap<String, TableInfo.Column> _columnsUserRating = new HashMap<String, TableInfo.Column>(9);
        _columnsUserRating.put("capacity", new TableInfo.Column("capacity", "TEXT", false, 0));
        _columnsUserRating.put("wifiQuality", new TableInfo.Column("wifiQuality", "TEXT", false, 0));
        _columnsUserRating.put("plugpoint", new TableInfo.Column("plugpoint", "TEXT", false, 0));
        _columnsUserRating.put("coffeeRating", new TableInfo.Column("coffeeRating", "REAL", false, 0));
        _columnsUserRating.put("filterableList", new TableInfo.Column("filterableList", "TEXT", true, 0));
        _columnsUserRating.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1));
        _columnsUserRating.put("userId", new TableInfo.Column("userId", "TEXT", true, 0));
        _columnsUserRating.put("review", new TableInfo.Column("review", "TEXT", false, 0));
        _columnsUserRating.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserRating = new TableInfo("UserRating", _columnsUserRating, _foreignKeysUserRating, _indicesUserRating);
        final TableInfo _existingUserRating = TableInfo.read(_db, "UserRating");
        if (! _infoUserRating.equals(_existingUserRating)) {
          throw new IllegalStateException("Migration didn't properly handle UserRating(com.fendetix.coffeeworking.data.models.user.UserRating).\n"
                  + " Expected:\n" + _infoUserRating + "\n"
                  + " Found:\n" + _existingUserRating);
        }
        // Ten columns, all with the NOT NULL flag true, which mirrors the Ratings CREATE TABLE.
        // Only placeId carries primary-key flag 1.
        final HashMap<String, TableInfo.Column> _columnsRatings = new HashMap<String, TableInfo.Column>(10);
        _columnsRatings.put("wifiQualityMap", new TableInfo.Column("wifiQualityMap", "TEXT", true, 0));
        _columnsRatings.put("capacityMap", new TableInfo.Column("capacityMap", "TEXT", true, 0));
        _columnsRatings.put("coffeeQualityMap", new TableInfo.Column("coffeeQualityMap", "TEXT", true, 0));
        _columnsRatings.put("plugpointMap", new TableInfo.Column("plugpointMap", "TEXT", true, 0));
        _columnsRatings.put("capacityRating", new TableInfo.Column("capacityRating", "TEXT", true, 0));
        _columnsRatings.put("coffeeRating", new TableInfo.Column("coffeeRating", "REAL", true, 0));
        _columnsRatings.put("plugpointRating", new TableInfo.Column("plugpointRating", "TEXT", true, 0));
        _columnsRatings.put("wifiRating", new TableInfo.Column("wifiRating", "TEXT", true, 0));
        _columnsRatings.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1));
        _columnsRatings.put("filterableMap", new TableInfo.Column("filterableMap", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRatings = new TableInfo("Ratings", _columnsRatings, _foreignKeysRatings, _indicesRatings);
        final TableInfo _existingRatings = TableInfo.read(_db, "Ratings");
        if (! _infoRatings.equals(_existingRatings)) {
          throw new IllegalStateException("Migration didn't properly handle Ratings(com.fendetix.coffeeworking.data.models.place.Ratings).\n"
                  + " Expected:\n" + _infoRatings + "\n"
                  + " Found:\n" + _existingRatings);
        }
        // Four columns. Only note may be null.
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(4);
        _columnsBookmark.put("placeId", new TableInfo.Column("placeId", "TEXT", true, 1));
        _columnsBookmark.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsBookmark.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0));
        _columnsBookmark.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("Bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "Bookmark");
        if (! _infoBookmark.equals(_existingBookmark)) {
          throw new IllegalStateException("Migration didn't properly handle Bookmark(com.fendetix.coffeeworking.data.models.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
      }
    }, "9bd324f754bb376365b94b4cea9a4415");
    // Built from configuration.context and configuration.name plus the callback above.
    // configuration.sqliteOpenHelperFactory then produces the helper that is returned.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The factory from the configuration decides which concrete helper class is built. This method
    // only supplies its name, context and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was configured to allow
    // main-thread queries. The deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    // Opens the database first if it is not open yet, so the deletes below always have a writable
    // connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the base class lets its transaction handling, including invalidation
      // tracking, wrap the six deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `LocationResult`");
      _db.execSQL("DELETE FROM `Place`");
      _db.execSQL("DELETE FROM `UserRating`");
      _db.execSQL("DELETE FROM `Ratings`");
      _db.execSQL("DELETE FROM `Bookmark`");
      // Reached only when all six deletes succeed. If any one throws, endTransaction() rolls every
      // delete back, but the checkpoint and VACUUM in finally still run.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main database file before VACUUM.
      // The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables() is called from within an
      // outer transaction, endTransaction() closes only the inner level, so this check skips
      // VACUUM.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is given back instead of
        // staying as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }

  // The tracker watches these tables so observers of any of them are told when a write changes it.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names exactly the six tables created in createAllTables(), in the same order. A table added
    // to the schema needs adding here as well.
    return new InvalidationTracker(this, "User","LocationResult","Place","UserRating","Ratings","Bookmark");
  }

  // userDao hands out the UserDao instance.
  @Override
  public UserDao userDao() {
    // Fast path with no lock. Once the DAO exists, every later call returns here after one
    // volatile read.
    if (_userDao != null) {
      return _userDao;
    } else {
      // All six accessors lock the same object, the database itself, so building one DAO briefly
      // blocks the first-time creation of the others.
      synchronized(this) {
        // The second check covers a race. If threads A and B both find null above, A builds the
        // DAO inside the lock, and B then sees it non-null here and returns A's instance instead
        // of building another.
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Hands out the shared LocationResultDao, building it on first use with the same check, lock and
  // recheck pattern as userDao().
  @Override
  public LocationResultDao locationResultDao() {
    // Unlocked volatile read; a non-null value is returned without synchronizing.
    if (_locationResultDao != null) {
      return _locationResultDao;
    } else {
      synchronized(this) {
        if(_locationResultDao == null) {
          // Built with this database, so the DAO issues its queries through the same open helper
          // and tracker.
          _locationResultDao = new LocationResultDao_Impl(this);
        }
        return _locationResultDao;
      }
    }
  }

  // placeDao hands out the PlaceDao instance.
  @Override
  public PlaceDao placeDao() {
    // Once set, the field never changes, so a non-null read here is always the final instance.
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

  // userRatingDao hands out the UserRatingDao instance.
  @Override
  public UserRatingDao userRatingDao() {
    // Same pattern as userDao(): a null read falls through to the locked recheck below.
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

  // ratingDao hands out the RatingsDao, built as RatingDaoImpl.
  @Override
  public RatingsDao ratingDao() {
    if (_ratingsDao != null) {
      return _ratingsDao;
    } else {
      synchronized(this) {
        if(_ratingsDao == null) {
          // The field is typed as RatingsDao, so callers never depend on the RatingDaoImpl class
          // directly.
          _ratingsDao = new RatingDaoImpl(this);
        }
        return _ratingsDao;
      }
    }
  }

  // bookmarkDao hands out the BookmarkDao instance.
  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          // Created at most once per database instance. Every caller shares this one
          // BookmarkDao_Impl.
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }
}
