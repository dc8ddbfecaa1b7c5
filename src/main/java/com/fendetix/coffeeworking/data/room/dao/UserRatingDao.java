/*
 * Declares single and batch inserts, a lookup by place and user, and deletion of every rating
 * stored for one user.
 */
package com.fendetix.coffeeworking.data.room.dao;

import com.fendetix.coffeeworking.data.models.user.UserRating;

import java.util.List;

public interface UserRatingDao {

    long insert(UserRating rating);

    long[] insertAll(List<UserRating> ratings);

    UserRating findByPlaceAndUser(String userId, String placeId);

    int deleteByUserId(String userId);
}
