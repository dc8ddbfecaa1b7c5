/*
 * Presenter for location search. One Geocoder, created with the configuration locale, handles both
 * forward search and reverse lookup of the device position. An empty query reloads the default
 * rows plus recent places. A non-empty query cancels any pending recents load and shows loading,
 * and createSearchObservable turns geocoder matches into SearchLocation rows. Two disposables are
 * kept, one for the recents load and one for the current-location lookup, and each is disposed
 * before that work is restarted.
 */
package com.fendetix.coffeeworking.ui.add_new_place.location_search;

import io.reactivex.ObservableSource;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.LocationTracker;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchPresenter;
import com.fendetix.coffeeworking.util.PlaceLookup;

import java.util.ArrayList;
import java.util.List;

class LocationSearchPresenter extends SearchPresenter<LocationSearchView> {


    private Disposable locationSubscription;
    private Disposable searchSubscription;
    private Geocoder geocoder;


    public LocationSearchPresenter(Context context) {
        // The locale is read once, so a later change of locale does not affect this geocoder.
        geocoder = new Geocoder(context, context.getResources().getConfiguration().locale);
    }


    /**
     * The two sentinel rows are added first, so recent places, which arrive asynchronously, always
     * come after them.
     */
    public void loadDefaultLocations(Context context) {
        getView().addItem(SearchLocation.currentLocation(context));
        getView().addItem(SearchLocation.anywhereLocation(context));

        getView().hideLoading();
        // Disposing a pending load ensures that only the latest request can add recents to the
        // view.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
        getView().showProgress();
        searchSubscription = PlaceRepository.getRecentPlaces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locations -> {
                    // The view may have been detached by the time the result arrives.
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgress();
                    // With no recent places nothing more is added, not even the spacer and header.
                    if (!locations.isEmpty()) {
                        getView().showLocations(locations);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (getView() == null) {
                        return;
                    }
                    getView().hideProgress();
                });
    }

    @Override
    protected ObservableSource<List<?>> createSearchObservable(Context context, String query) {
        // Each Address becomes one SearchLocation, in the order the geocoder returned them.
        return PlaceLookup.geocodeAddress(geocoder, query)
                .map(addresses -> {
                    List<SearchLocation> searchLocations = new ArrayList<>();
                    for (Address address : addresses) {
                        searchLocations.add(new SearchLocation(address));
                    }
                    return searchLocations;
                });
    }


    @Override
    protected void runSearch(Context context, String query) {

        // The list is cleared only when hasSelection returns false.
        if (!getView().hasSelection()) {
            getView().clear();
        }

        if (!TextUtils.isEmpty(query)) {
            // Stops a pending recents load so that it cannot append rows under the search results.
            if (searchSubscription != null && !searchSubscription.isDisposed()) {
                searchSubscription.dispose();
            }
            getView().hideProgress();
            getView().showLoading();
        }
        else {
            loadDefaultLocations(context);
        }
    }

    public void selectLocation(SearchLocation location) {
        // Fire-and-forget: the result is ignored and no error handler is attached.
        PlaceRepository.markVisited(location).subscribe();

    }


    public void onAttach(FragmentActivity activity) {
    }

    public void loadCurrentLocation(Fragment fragment) {
        // Cancels an earlier lookup so that only one location stream runs at a time.
        if (locationSubscription != null && !locationSubscription.isDisposed()) {
            locationSubscription.dispose();
        }

        // Without permission it requests permission with code 1001 and stops; the fragment handles
        // the answer, and no progress dialog is shown.
        if (!LocationTracker.hasLocationPermission(fragment.getActivity())) {
            Log.d(TAG, "Missing location permission..");
            LocationTracker.requestLocationPermission(fragment, 1001);
            return;
        }

        Log.d(TAG, "Has location permission, subscribing..");
        LocationTracker tracker = App.getInstance().getLocationComponent(fragment);
        // If there is no tracker, nothing happens and no dialog or message is shown.
        if (tracker != null) {

            getView().showProgressDialog(R.string.progress_retrieving_location);

            locationSubscription = tracker.getLocationObservable()
                    .flatMap(locationResult -> {
                        Log.d(TAG, "Location retrieved: " + locationResult.get().getLatitude() + ", " + locationResult.get().getLongitude());
                        // Asks for at most one address for the reported coordinates.
                        return PlaceLookup.reverseGeocode(geocoder, locationResult.get().getLatitude(), locationResult.get().getLongitude(), 1);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(addresses -> {
                        if (!addresses.isEmpty()) {
                            // Disposing after the first non-empty result stops further location
                            // updates from opening more dialogs. An empty result keeps the
                            // subscription open and the progress dialog showing while the next
                            // location is awaited.
                            locationSubscription.dispose();
                            getView().hideProgressDialog();
                            SearchLocation location = new SearchLocation(addresses.get(0));
                            Log.d(TAG, "Location found as " + location.getLabel() + ", " + location.getCountryName());
                            getView().confirmLocation(location);
                        }
                        else {
                            Log.d(TAG, "No geocoder results found for location..");
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        getView().hideProgressDialog();
                        getView().showMessage(R.string.error_generic);
                    });
            addDisposable(locationSubscription);
        }
    }
}
