/*
 * Declares a bulk insert of Ratings that returns a long array of row ids;
 * PlaceDao.insertPlacesWithRatings calls it.
 */
package com.fendetix.coffeeworking.data.room.dao;

import com.fendetix.coffeeworking.data.models.place.Ratings;

import java.util.List;

public interface RatingsDao {

    long[] insertRatings(List<Ratings> ratings);
}
