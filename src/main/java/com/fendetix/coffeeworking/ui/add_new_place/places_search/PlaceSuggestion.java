package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import java.util.List;

/**
 * Fields copied from a prediction once, at construction. The place id is the key used for
 * selection.
 */
public class PlaceSuggestion {

    public final String primaryText;
    public final String secondaryText;
    public final String fullText;
    public final List<Integer> types;
    public final String placeId;

    public PlaceSuggestion(final com.google.android.gms.location.places.a_2 prediction) {
        placeId = prediction.a();
        primaryText = prediction.b(null).toString();
        secondaryText = prediction.c(null).toString();
        fullText = prediction.a(null).toString();
        types = prediction.b();
    }
}
