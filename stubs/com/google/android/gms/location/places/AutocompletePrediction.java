// Stand-in for Google Play services' Places AutocompletePrediction: one match of the Places stand-in's search.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import java.util.List;

public interface AutocompletePrediction {

    String getPlaceId();

    /** The place's name. The style is not applied. */
    CharSequence getPrimaryText(CharacterStyle matchStyle);

    /** The place's address. The style is not applied. */
    CharSequence getSecondaryText(CharacterStyle matchStyle);

    /** Name and address, comma separated. The style is not applied. */
    CharSequence getFullText(CharacterStyle matchStyle);

    List<Integer> getPlaceTypes();
}
