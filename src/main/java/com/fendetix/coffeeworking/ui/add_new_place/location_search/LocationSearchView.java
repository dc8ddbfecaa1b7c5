/*
 * View calls specific to location search: appending recent places and asking the user to confirm a
 * location that was found.
 */
package com.fendetix.coffeeworking.ui.add_new_place.location_search;

import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchView;

import java.util.List;

interface LocationSearchView extends SearchView {

    void showLocations(List locations);

    void confirmLocation(SearchLocation location);
}
