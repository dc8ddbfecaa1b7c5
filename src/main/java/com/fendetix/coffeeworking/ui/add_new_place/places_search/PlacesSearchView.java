package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchView;

import java.util.List;

/**
 * View for the place search screen.
 */
interface PlacesSearchView extends SearchView {

    /**
     * Receives only places that are not already stored and not permanently closed. An empty result
     * goes to showError instead.
     */
    void showPlaces(List<Place> list);
}
