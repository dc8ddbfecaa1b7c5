/*
 * Holds one autocomplete prediction in final fields set at construction: its place id, three text
 * forms and its place types.
 */
package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import java.util.List;

public class PlaceSuggestion {

    public final String primaryText;
    public final String secondaryText;
    public final String fullText;
    public final List<Integer> types;
    public final String placeId;

    public PlaceSuggestion(final com.google.android.gms.location.places.AutocompletePrediction prediction) {
        placeId = prediction.getPlaceId();
        // A null style argument returns the text without match styling, so toString gives plain
        // text.
        primaryText = prediction.getPrimaryText(null).toString();
        secondaryText = prediction.getSecondaryText(null).toString();
        fullText = prediction.getFullText(null).toString();
        types = prediction.getPlaceTypes();
    }
}
