/*
 * A location search box built on BaseAutoComplete. Typed text is geocoded into addresses, and when
 * that finds nothing it falls back to a place-suggestion lookup of at most 2 entries. The chosen
 * item's label replaces the typed text as a hint, and LocationChangedListener hears about
 * selections and clears. The search action on the keyboard only hides the keyboard; searches
 * themselves start from the debounced text stream.
 */
package com.fendetix.coffeeworking.components.auto_complete;

import io.reactivex.Observable;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.ui.result_list.LocationAutoCompleteAdapter;
import com.fendetix.coffeeworking.util.KeyboardUtils;
import com.fendetix.coffeeworking.util.NetworkUtils;
import com.fendetix.coffeeworking.util.PlaceLookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationAutoComplete extends BaseAutoComplete<LocationAutoComplete.LocationItem,
        LocationAutoCompleteAdapter> {

    private LocationChangedListener listener;

    /**
     * Holds one suggestion from either source. Items built from an Address have a null placeId but
     * carry coordinates. Items built from a PlaceSuggestion carry a placeId, but latitude and
     * longitude stay null.
     */
    public static class LocationItem {

        public final String placeId;
        public Double latitude;
        public Double longitude;
        public final String label;

        public LocationItem(Address address) {
            this.placeId = null;
            // Uses the first address line when there is at least one line, since
            // getMaxAddressLineIndex returns −1 when there are none; otherwise SearchLocation
            // builds the label.
            this.label = address.getMaxAddressLineIndex() >= 0
                    ? address.getAddressLine(0)
                    : SearchLocation.labelFor(address);
            this.latitude = address.getLatitude();
            this.longitude = address.getLongitude();
        }

        public LocationItem(PlaceSuggestion suggestion) {
            this.placeId = suggestion.placeId;
            this.label = suggestion.fullText;
        }
    }

    public LocationAutoComplete(Context context) {
        super(context);
    }

    public LocationAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LocationAutoComplete(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        // super.init binds input, so this must come after it.
        super.init();

        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;

            // Only the search action is consumed; returning false for other actions leaves their
            // default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(getContext(), input);
                handled = true;
            }
            return handled;
        });
    }

    @Override
    protected void onClear() {
        if (listener != null) {
            listener.onCleared();
        }
    }

    @Override
    protected void onItemSelected(LocationItem selected) {
        onLocationSelected(selected);
    }

    /**
     * Clearing the text resets the popup through the base stream. The label then becomes the hint,
     * and setHint shows clear when the label is non-empty.
     */
    protected void onLocationSelected(LocationItem item) {
        setText(null);
        setHint(item.label);

        if (listener != null) {
            listener.onSelected(item);
        }
    }

    @Override
    protected Observable<List<LocationItem>> search(String searchString) {
        Geocoder geocoder = new Geocoder(getContext(), getContext().getResources().getConfiguration().locale);
        // Offline, the ResourceException reaches the base class's onErrorReturn, which shows its
        // string under the field.
        if (!NetworkUtils.isOnline(getContext())) {
            return Observable.error(new ResourceException(R.string.error_io_place_search));
        }

        return PlaceLookup.geocodeAddress(geocoder, searchString).map(addresses -> {
            List<LocationItem> items = new ArrayList<>();
            for (Address address : addresses) {
                items.add(new LocationItem(address));
            }
            return items;
        }).onErrorResumeNext((Throwable e) -> Observable.error(e instanceof IOException ? new ResourceException(R.string.error_io_place_search) : e))
                .flatMap(items -> {
                    if (!items.isEmpty()) {
                        return Observable.just(items);
                    } else {
                        // nothing geocoded, fall back to a place search
                        return PlaceLookup.searchPlacesWithLimit(getContext(), null, searchString, null, 2)
                                .map(predictions -> {
                                    // Predictions are appended to the empty list from geocoding,
                                    // so the result holds only place items here.
                                    for (PlaceSuggestion prediction : predictions) {
                                        items.add(new LocationItem(prediction));
                                    }
                                    return items;
                                });
                    }
                });
    }

    /**
     * Subclasses can override this to supply a different adapter of the same type.
     */
    protected LocationAutoCompleteAdapter createLocationAdapter() {
        return new LocationAutoCompleteAdapter(getContext());
    }

    @Override
    protected LocationAutoCompleteAdapter createAdapter() {
        return createLocationAdapter();
    }

    public interface LocationChangedListener {

        void onSelected(LocationItem item);

        void onCleared();
    }

    public void setOnLocationChangedListener(LocationChangedListener listener) {
        this.listener = listener;
    }
}
