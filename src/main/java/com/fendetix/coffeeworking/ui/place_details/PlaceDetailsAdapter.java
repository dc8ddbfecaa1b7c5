/*
 * A GenericBaseAdapter for the place details screen that adds nothing beyond taking a Context.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.content.Context;

import com.fendetix.coffeeworking.components.GenericBaseAdapter;

public final class PlaceDetailsAdapter extends GenericBaseAdapter {
    public PlaceDetailsAdapter(Context context) {
        super(context);
    }

}
