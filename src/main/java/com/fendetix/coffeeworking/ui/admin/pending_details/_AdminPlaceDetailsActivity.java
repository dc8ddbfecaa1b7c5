/*
 * Activity that hosts AdminPlaceDetailsFragment. It reuses PlaceDetailsActivity and only names the
 * fragment class to create.
 */
package com.fendetix.coffeeworking.ui.admin.pending_details;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsActivity;

public class _AdminPlaceDetailsActivity extends PlaceDetailsActivity {

    @Override
    protected String getFragmentClassName() {
        return AdminPlaceDetailsFragment.class.getName();
    }

    public static Intent createIntent(Context context, Place place) {
        // Calls the superclass helper with this class, so the intent opens the admin screen for
        // the given place.
        return createIntent(context, place, _AdminPlaceDetailsActivity.class);
    }

    @Override
    public void showFragment(Fragment fragment, boolean isChild) {
        // Only forwards to the superclass; behaviour is unchanged.
        super.showFragment(fragment, isChild);
    }
}
