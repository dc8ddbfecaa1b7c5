package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.networking.retrofit.ApiClient;
import com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion;
import com.fendetix.recycler.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import io.reactivex.Observable;

/**
 * Address and place lookups (Android's Geocoder, Play services' Places, Google's Place Details and
 * Time Zone web APIs) as observables.
 */
public final class PlaceLookup {

    private static final int MAX_GEOCODE_RESULTS = 5;

    private PlaceLookup() {
    }

    /**
     * The geocoder's matches for the text; an IOException from the geocoder is the error.
     */
    public static Observable<List<Address>> geocodeAddress(Geocoder geocoder, String address) {
        return Observable.fromCallable(() -> {
            List<Address> addresses = geocoder.getFromLocationName(address, MAX_GEOCODE_RESULTS);
            return addresses != null ? addresses : new ArrayList<Address>();
        });
    }

    /**
     * At most max addresses near the point; an IOException from the geocoder is the error.
     */
    public static Observable<List<Address>> reverseGeocode(Geocoder geocoder, double latitude, double longitude, int max) {
        return Observable.fromCallable(() -> {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, max);
            return addresses != null ? addresses : new ArrayList<Address>();
        });
    }

    /**
     * The message for a failed Play services call: network trouble or a generic error.
     */
    public static int getErrorStringRes(ApiException exception) {
        switch (exception.getStatusCode()) {
            case CommonStatusCodes.NETWORK_ERROR:
            case CommonStatusCodes.TIMEOUT:
                return R.string.error_no_network;
            default:
                return R.string.error_generic;
        }
    }

    /**
     * Every place prediction for the query, restricted to a country when countryCode is given.
     */
    public static Observable<List<PlaceSuggestion>> searchPlaces(Context context, String countryCode,
                                                                 String query, LatLngBounds bounds) {
        return searchPlacesWithLimit(context, countryCode, query, bounds, Integer.MAX_VALUE);
    }

    /**
     * At most limit place predictions for the query, restricted to a country when countryCode is
     * given.
     */
    public static Observable<List<PlaceSuggestion>> searchPlacesWithLimit(Context context, String countryCode,
                                                                         String query, LatLngBounds bounds, int limit) {
        AutocompleteFilter.Builder filter = new AutocompleteFilter.Builder();
        if (countryCode != null) {
            filter.setCountry(countryCode);
        }
        Task<AutocompletePredictionBufferResponse> task = Places.getGeoDataClient(context)
                .getAutocompletePredictions(query, bounds, filter.build());
        return fromTask(task).map(response -> {
            List<PlaceSuggestion> suggestions = new ArrayList<>();
            for (AutocompletePrediction prediction : response) {
                if (suggestions.size() >= limit) {
                    break;
                }
                suggestions.add(new PlaceSuggestion(prediction));
            }
            response.release();
            return suggestions;
        });
    }

    /**
     * The place with that id, or an empty Optional when there is none.
     */
    public static Observable<Optional<Place>> fetchPlaceById(Context context, String placeId) {
        Task<PlaceBufferResponse> task = Places.getGeoDataClient(context).getPlaceById(placeId);
        return fromTask(task).map(response -> {
            return new Optional<>(response.getCount() > 0 ? response.get(0) : null);
        });
    }

    /**
     * The app's Place for the place id, from Google's Place Details web API (base url and key from
     * the string resources), or an empty Optional when it has no result for the id.
     */
    public static Observable<Optional<com.fendetix.coffeeworking.data.models.place.Place>> fetchPlaceDetails(String placeId) {
        Context context = App.getInstance();
        return ApiClient.getApiService()
                .getPlaceDetails(context.getString(R.string.google_api_base_url) + "maps/api/place/details/json",
                        context.getString(R.string.google_api_key), placeId)
                .toObservable()
                .map(response -> new Optional<>(response.result == null ? null : new com.fendetix.coffeeworking.data.models.place.Place(response.result)));
    }

    /**
     * The time zone at the point now, from Google's Time Zone web API (base url and key from the
     * string resources), or an empty Optional when the answer is not OK.
     */
    public static Observable<Optional<TimeZone>> fetchTimeZone(double latitude, double longitude) {
        Context context = App.getInstance();
        return ApiClient.getApiService()
                .getTimeZone(context.getString(R.string.google_api_base_url) + "maps/api/timezone/json",
                        latitude + "," + longitude, System.currentTimeMillis() / 1000, context.getString(R.string.google_api_key))
                .toObservable()
                .map(response -> new Optional<>(response.isValid() ? TimeZone.getTimeZone(response.timeZoneId) : null));
    }

    private static <T> Observable<T> fromTask(Task<T> task) {
        return Observable.create(emitter -> task
                .addOnSuccessListener(result -> {
                    emitter.onNext(result);
                    emitter.onComplete();
                })
                .addOnFailureListener(emitter::onError));
    }
}
