/*
 * Declares the Room database's DAO accessors; Room's generated subclass supplies each
 * implementation, so callers get an instance through Room and reach places, users, ratings, user
 * ratings, location results and bookmarks through these six methods.
 */
package com.fendetix.coffeeworking.data.room;

import android.arch.persistence.room.RoomDatabase;

import com.fendetix.coffeeworking.data.room.dao.BookmarkDao;
import com.fendetix.coffeeworking.data.room.dao.LocationResultDao;
import com.fendetix.coffeeworking.data.room.dao.PlaceDao;
import com.fendetix.coffeeworking.data.room.dao.RatingsDao;
import com.fendetix.coffeeworking.data.room.dao.UserDao;
import com.fendetix.coffeeworking.data.room.dao.UserRatingDao;

/**
 * The Room database for this app
 */
public abstract class AppDatabase extends RoomDatabase {

	abstract public PlaceDao placeDao();

	abstract public UserDao userDao();

	abstract public RatingsDao ratingDao();

	abstract public UserRatingDao userRatingDao();

	abstract public LocationResultDao locationResultDao();

	abstract public BookmarkDao bookmarkDao();
}
