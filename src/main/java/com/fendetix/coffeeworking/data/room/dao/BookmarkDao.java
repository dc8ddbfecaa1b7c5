/*
 * Declares operations on the bookmark table: inserts that return row ids, deletes that return
 * affected row counts, and a Flowable of the distinct stored types.
 */
package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import com.fendetix.coffeeworking.data.models.Bookmark;

import java.util.List;

public interface BookmarkDao {

    long insert(Bookmark bookmark);

    long[] insertAll(List<Bookmark> bookmarks);

    int deleteByPlaceId(String placeId);

    int deleteAll();

    Flowable<List<Bookmark.Type>> getDistinctTypes();
}
