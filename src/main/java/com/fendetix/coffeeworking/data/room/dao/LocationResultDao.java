package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;

import java.util.List;

public interface LocationResultDao {

    long insert(SearchLocation searchLocation);

    /**
     * Keeps the five rows with the newest lastModifiedDate and deletes the rest.
     */
    int deleteOldResults();

    Flowable<List<SearchLocation>> getRecentResults(int limit);
}
