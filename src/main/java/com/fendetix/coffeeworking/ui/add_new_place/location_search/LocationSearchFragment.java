/*
 * Fragment for picking a location while adding a place. When the view is created, the presenter
 * adds the "current" and "anywhere" rows and then loads recent searches. Tapping a normal row
 * records it through the presenter and forwards it to the selection listener. Tapping "current"
 * starts a location lookup that ends in a confirmation dialog. Tapping "anywhere" forwards a fresh
 * anywhere location without recording it. Permission request 1001, which the presenter issues, is
 * handled in onRequestPermissionsResult.
 */
package com.fendetix.coffeeworking.ui.add_new_place.location_search;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.BaseSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter;

import java.util.List;

public class LocationSearchFragment extends BaseSearchFragment<LocationSearchView, LocationSearchPresenter, LocationSearchAdapter> implements LocationSearchView {

    private LocationSelectedListener selectionListener;


    public LocationSearchFragment() {
    }


    @Override
    public LocationSearchPresenter createPresenter() {
        // Delegates to newPresenter, so overriding newPresenter changes the presenter created
        // here.
        return newPresenter();
    }

    @Override
    protected LocationSearchAdapter createAdapter() {
        return newAdapter();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity serves as the context for the two sentinel rows' labels.
        getPresenter().loadDefaultLocations(getActivity());
    }


    @Override
    protected String getLoadingText() {
        return getString(R.string.progress_searching_places);
    }

    @Override
    protected int getSearchHint() {
        return R.string.location_search_hint;
    }

    protected LocationSearchAdapter newAdapter() {
        LocationSearchAdapter locationSearchAdapter = new LocationSearchAdapter(getActivity());
        locationSearchAdapter.setListener(new LocationSearchAdapter.LocationClickListener() {
            @Override
            public void onLocationClick(SearchLocation location) {
                getPresenter().selectLocation(location);

                if (selectionListener != null) {
                    selectionListener.onLocationSelected(location);
                }
            }

            @Override
            public void onCurrentLocationClick() {
                // Passes this fragment so that the permission request is made on it and its result
                // returns to onRequestPermissionsResult.
                getPresenter().loadCurrentLocation(LocationSearchFragment.this);
            }

            @Override
            public void onAnywhereClick() {
                if (selectionListener != null) {
                    // Not passed to selectLocation, so choosing "anywhere" is not marked visited.
                    selectionListener.onLocationSelected(SearchLocation.anywhereLocation(getActivity()));
                }
            }
        });
        return locationSearchAdapter;
    }


    public LocationSearchPresenter newPresenter() {
        return new LocationSearchPresenter(getActivity());
    }

    public void setSelectionListener(LocationSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Mutates the list it receives: a spacer is inserted at index 0 and a header at index 1, and
     * everything is appended after the rows already shown. For example, two recent places append
     * four items after "current" and "anywhere".
     */
    @Override
    public void showLocations(List locations) {
        // spacer and section header above the recent searches
        locations.add(0, new SearchAdapter.SpacerItem(getResources().getDimensionPixelSize(R.dimen.previous_results_spacer_height)));
        locations.add(1, new SearchAdapter.HeaderItem(getString(R.string.recent_searches)));
        getAdapter().addAll(locations);
    }

    @Override
    public void confirmLocation(final SearchLocation location) {
        // The message is formatted with "label, country"; choosing "no" just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.current_location_confirm_dialog, location.getLabel() + ", " + location.getCountryName()))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // Accepting selects the location as a tap on a row does: it is recorded first.
                    getPresenter().selectLocation(location);
                    if (selectionListener != null) {
                        selectionListener.onLocationSelected(location);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 matches the request code used by loadCurrentLocation. Only a denial reaches the
        // presenter; a grant does nothing here, so the lookup starts only when "current" is tapped
        // again.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            getPresenter().onAttach(getActivity());
        }
    }

    @Override
    public boolean hasSelection() {
        // Returns true when the adapter has no items; runSearch clears the list only when this is
        // false.
        return getAdapter().isEmpty();
    }

    public interface LocationSelectedListener {

        void onLocationSelected(SearchLocation location);
    }
}
