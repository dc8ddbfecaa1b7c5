/*
 * Search screen for places within a chosen location, built on BaseSearchFragment with
 * PlaceSearchAdapter. The country code and city come from fragment arguments written by
 * setPlaceLocation, and they are handed to the presenter through setSearchConfig; the label above
 * the list shows the display name. A tap on one suggestion asks the presenter for that place's
 * details. A long press starts an action mode whose Next item sends every selected place id at
 * once. The presenter's result arrives in showPlaces and goes on to the results listener.
 */
package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.BaseSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class PlacesSearchFragment extends BaseSearchFragment<PlacesSearchView, PlacesSearchPresenter, PlaceSearchAdapter> implements android.view.ActionMode.Callback, PlacesSearchView {

    @BindView(R.id.where_label)
    TextView whereLabel;

    private ActionMode actionMode;

    @Override
    protected int getSearchHint() {
        return R.string.place_search_hint;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_place_search;
    }

    @Override
    public PlacesSearchPresenter createPresenter() {
        return new PlacesSearchPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are absent until setPlaceLocation has run; without them, no label text or
        // search config is set here.
        if(getArguments() != null) {
            final String displayLabel = getArguments().getString("DISPLAY_PLACE_NAME");
            whereLabel.setText(getString(R.string.searching_in, displayLabel));

            // Inform Presenter to handle location.
            final String countryCode = getArguments().getString("COUNTRY_CODE", null);
            final String cityName = getArguments().getString("PRESUMED_CITY", null);
            getPresenter().setSearchConfig(countryCode, cityName);
        }

        // Starts with loading hidden, as no search has run yet.
        hideLoading();
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.progress_searching_places);
    }

    @Override
    protected PlaceSearchAdapter createAdapter() {

        final PlaceSearchAdapter adapter = new PlaceSearchAdapter(getActivity());
        adapter.setListener(new PlaceSearchAdapter.PlaceSelectionListener() {
            @Override
            public void onPlaceClicked(final PlaceSuggestion place) {
                // Load details for the tapped place.
                KeyboardUtils.hideKeyboard(getActivity());

                getPresenter().loadPlaceDetailsById(getActivity(), place.placeId);
            }

            @Override
            public void onSelectionStarted() {
                // This fragment is the action mode callback, so creating, clicking and ending the
                // mode come back to the methods below.
                getActivity().startActionMode(PlacesSearchFragment.this);
            }
        });
        return adapter;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.next, menu);
        actionMode = mode;

        menu.findItem(R.id.action_next).setEnabled(true);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu needs no update after it is created.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() != R.id.action_next) {
            return false;
        }

        // Collect all IDs of selected items and send to presenter.
        final List<String> placeIds = new ArrayList<>();
        for(PlaceSuggestion suggestion : getAdapter().getSelectedItems()) {
            placeIds.add(suggestion.placeId);
        }
        // The list may hold one id or many; the mode is finished afterwards, which ends selection
        // mode through onDestroyActionMode.
        getPresenter().loadPlaceDetails(placeIds);

        if (mode != null) {
            mode.finish();
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(final ActionMode mode) {
        // Runs however the mode ends, whether by Next or by back, so the adapter leaves selection
        // mode each time.
        getAdapter().setSelectionMode(false);
    }

    public interface PlacesResultListener {
        void onPlacesSelected(final List<Place> selectedPlaces);
    }

    /**
     * Receives the loaded places; while it is null, results are dropped.
     */
    private PlacesResultListener resultsListener;

    public void setResultsListener(final PlacesResultListener resultsListener) {
        this.resultsListener = resultsListener;
    }

    @Override
    public void showPlaces(final List<Place> places) {
        if(resultsListener != null) {
            resultsListener.onPlacesSelected(places);
        }
    }

    public void setPlaceLocation(final SearchLocation placeLocation) {
        // Reuse the existing arguments, if any.
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();

        final String countryCode = placeLocation.getCountryCode();
        // Example: label "Berlin", country name "Germany" and code "DE" give city "Berlin" and
        // display text "Berlin, Germany"; a location whose coordinates equal "anywhere" gives a
        // null city.
        final String cityName = "anywhere".equals(placeLocation.getCoordinates()) ? null : placeLocation.getLabel();
        // The bare label is used as the city for searching (the anywhere row adds nothing to the
        // search). The combined text is only displayed; a row without a country shows its label.
        final String cityDisplayName = placeLocation.getCountryName() == null ? placeLocation.getLabel() : placeLocation.getLabel() + ", " + placeLocation.getCountryName();
        args.putString("COUNTRY_CODE", countryCode);
        args.putString("PRESUMED_CITY", cityName);
        args.putString("DISPLAY_PLACE_NAME", cityDisplayName);
        setArguments(args);

        // When the presenter is missing, the arguments written above carry the location to
        // onViewCreated, which sets the same label and config.
        if(getPresenter() != null) {

            whereLabel.setText(getString(R.string.searching_in, cityDisplayName));

            getPresenter().setSearchConfig(countryCode, cityName);
        }
    }

    /**
     * Readies the field for another place: empty text, a new hint, and a close item in the options
     * menu.
     */
    public void resetSearch() {
        getSearchInput().setText(null);
        getSearchInput().setHint(R.string.add_another_place);

        // Show the close action in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.close, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() != R.id.action_close) {
            return super.onOptionsItemSelected(item);
        }

        // Close the activity, and interrupt their adding of places.
        getActivity().finish();
        return true;
    }

    /**
     * This overrides the base behaviour, so a non-empty input is not cleared first.
     */
    @Override
    public boolean onBackPressed() {
        // Back is left to the activity.
        return false;
    }

    @Override
    public boolean hasSelection() {
        // True while any suggestion is selected in the adapter.
        return getAdapter().hasSelectedItems();
    }
}
