/*
 * Admin version of the place details screen. It reuses PlaceDetailsFragment, puts in an admin
 * presenter through newPresenter, and replaces the options menu with approve and reject actions.
 * Each action passes the click on to the presenter, with the hosting activity as the context for
 * error toasts.
 */
package com.fendetix.coffeeworking.ui.admin.pending_details;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsFragment;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsPresenter;

import java.util.ArrayList;

public class AdminPlaceDetailsFragment extends PlaceDetailsFragment {

    /**
     * Goes through newPresenter, so the presenter is always an AdminPlaceDetailsPresenter. The
     * casts in onOptionsItemSelected rely on that.
     */
    @Override
    public PlaceDetailsPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // super is not called, so this method inflates only the admin menu resource.
        inflater.inflate(R.menu.admin_details, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_approve:
                // The name, type, address, phone and tags arguments are passed empty. approvePlace
                // reads only the place id held by the presenter.
                Log.d(TAG, "Approving..");
                ((AdminPlaceDetailsPresenter) getPresenter()).approvePlace(
                    getActivity(),
                    "",
                    "",
                    "",
                    "",
                    new ArrayList<>()
                );
                return true;
            case R.id.action_reject:
                Log.d(TAG, "Rejecting..");
                ((AdminPlaceDetailsPresenter) getPresenter()).rejectPlace(getActivity());
                return true;
        }
        // Any id other than approve or reject goes to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public PlaceDetailsPresenter newPresenter() {
        return new AdminPlaceDetailsPresenter();
    }

}
