/*
 * Drives the place search screen: typed terms become place lookups, and chosen place ids become
 * full place details handed to the view. runSearch prepares the view for a new term, and
 * createSearchObservable builds the result stream; both override SearchPresenter. loadPlaceDetails
 * checks each id against the repository. It fetches details and time zone only for places not yet
 * stored, then zips the per-id streams into one list delivered on the main thread. The country
 * code and hint from setSearchConfig shape later searches; failures needing a specific message
 * travel as SearchErrorException.
 */
package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchPresenter;
import com.fendetix.coffeeworking.util.PlaceLookup;

import java.util.ArrayList;
import java.util.List;

class PlacesSearchPresenter extends SearchPresenter<PlacesSearchView> {


    /**
     * Country filter passed straight to PlaceLookup.searchPlaces; null until setSearchConfig runs.
     */
    private String countryCode;
    private String locationHint;

    @Override
    protected void runSearch(Context context, String term) {
        // Existing results are kept while the view reports a selection, so a new term does not
        // discard what the user picked.
        if(!getView().hasSelection()) {
            getView().clear();
        }
        // An empty term shows no loading state; any other term shows it until results arrive.
        if(TextUtils.isEmpty(term)) {
            getView().hideLoading();
        } else {
            getView().showLoading();
        }
    }

    @Override
    protected ObservableSource<List<?>> createSearchObservable(Context context, String term) {
        // A hint is appended to the term, e.g. term "corner cafe" with hint "Lisbon" searches
        // "corner cafe Lisbon"; a null or empty hint leaves the term alone.
        String searchName = !TextUtils.isEmpty(locationHint) ? (term + " " + locationHint) : term;
        // A lookup error becomes an empty list, so a failed search looks like one with no matches
        // instead of ending the stream.
        return PlaceLookup.searchPlaces(context, countryCode, searchName, null)
                .onErrorReturnItem(new ArrayList<>())
                .map(result -> {
                    List<Object> list = new ArrayList<>(result);
                    // The header goes only above real results: three places become a four-item
                    // list with the header at index 0, while zero places stay an empty list.
                    if(!result.isEmpty())
                        list.add(0, new SearchAdapter.HeaderItem(context.getString(R.string.search_results)));
                    return list;
                });
    }

    public void loadPlaceDetails(List<String> placeIds) {
        getView().showProgressDialog(R.string.progress_place_details);
        List<Observable<Optional<Place>>> list = new ArrayList<>();
        for(String placeId : placeIds) {
            list.add(PlaceRepository.getPlaceById(placeId).flatMap(placeOptional -> {
                // Absent from the repository means the place is new, so its details are fetched
                // from the lookup service.
                if(placeOptional.isAbsent()) {
                    return PlaceLookup.fetchPlaceDetails(placeId).flatMap(details -> {
                        if(!details.isAbsent()) {
                            LatLng latLng = details.get().getLatLng();
                            // The time zone needs the place coordinates, so it is fetched only
                            // after details arrive; when no zone is found the details pass through
                            // without one.
                            return PlaceLookup.fetchTimeZone(latLng.getLat(), latLng.getLng()).map(timeZone -> {
                                if (!timeZone.isAbsent()) {
                                    details.get().setTimezone(timeZone.get());
                                }
                                return details;
                            });
                        }
                        return Observable.just(details);
                    });
                } else {
                    //if we only have one place and it already exists, we need to error
                    if (list.size() == 1) {
                        throw new SearchErrorException(R.string.error_already_exists);
                    }
                    // An already stored place among several becomes an empty Optional, which the
                    // zip step drops.
                    return Observable.just(new Optional<Place>(null));
                }
            }));
        }

        // zip waits for every per-id stream and passes their values in request order; an error in
        // any one ends the whole load in the error handler.
        Observable.zip(list, objects -> {
            List<Place> results = new ArrayList<>();
            for (Object object : objects) {
                Optional<Place> optional = (Optional) object;
                if (optional.isAbsent()) {
                    Log.d(TAG, "One place details were not found..");
                } else if (optional.get().getPermanentlyClosed()) {
                    Log.d(TAG, "Place " + optional.get().getId() + " is permenantly closed..");
                    //if we only have one place and it is closed we need to error
                    if (objects.length == 1) {
                        throw new SearchErrorException(R.string.error_permenantly_closed);
                    }
                } else  {
                    results.add(optional.get());
                    Log.d(TAG, "Retrieved place details for " + optional.get().getName() + "..");
                }
            }
            return results;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(placeResults -> {
            getView().hideProgressDialog();
            // An empty list means every id was dropped, e.g. two ids where one is already stored
            // and the other is closed.
            if(placeResults.isEmpty()) {
                getView().showError(R.string.error_place_not_found);
            } else {
                getView().showPlaces(placeResults);
            }
        }, throwable -> {
            getView().hideProgressDialog();
            // Only SearchErrorException carries its own message; any other failure, such as a
            // lookup error, shows the generic one.
            if(throwable instanceof SearchErrorException) {
                getView().showError(((SearchErrorException) throwable).messageResId);
            } else {
                throwable.printStackTrace();
                getView().showError(R.string.error_generic);
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public void loadPlaceDetailsById(Context context, String id) {
        // Wrapping the one id routes it through the single-place rules in loadPlaceDetails, where
        // an already stored or closed place reports a specific error.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        loadPlaceDetails(ids);
    }

    public void setSearchConfig(String countryCode, String locationHint) {
        this.countryCode = countryCode;
        this.locationHint = locationHint;
    }

    /**
     * Carries a string resource id out of the streams to the error handler, which shows that
     * message instead of the generic one.
     */
    private static class SearchErrorException extends RuntimeException {

        public final @StringRes int messageResId;

        private SearchErrorException(@StringRes int messageResId) {
            this.messageResId = messageResId;
        }
    }
}
