package com.fendetix.coffeeworking.data.room.dao;

import a.d.f_2;

import com.fendetix.coffeeworking.ui.add_new_place.a.SearchLocation;

import java.util.List;

public interface LocationResultDao {

    long insert(SearchLocation searchLocation);

    /**
     * Keeps the five rows with the largest id values and deletes the rest.
     */
    int deleteOldResults();

    f_2<List<SearchLocation>> getRecentResults(int limit);
}
