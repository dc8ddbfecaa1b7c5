/*
 * Declares insert, lookup by id and delete by id for User records.
 */
package com.fendetix.coffeeworking.data.room.dao;

import com.fendetix.coffeeworking.data.models.user.User;

public interface UserDao {
    long insert(User user);

    User findById(String id);

    int delete(String id);
}
