// Stand-in for Google Play services' Places GeoDataClient: searches and looks up the places the Places stand-in holds.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.text.style.CharacterStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * getAutocompletePredictions matches a place when every word of the query occurs in its name or
 * address (case-insensitive), first five matches in the order the places were added. Bounds and
 * filter are accepted and ignored. getPlaceById returns the known places among the ids, in order;
 * an unknown id is left out.
 */
public class GeoDataClient {

    private static final int MAX_PREDICTIONS = 5;

    GeoDataClient() {
    }

    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String[] words = query == null ? new String[0] : query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (words.length > 0 && !words[0].isEmpty()) {
            for (Place place : Places.storedPlaces()) {
                String text = (place.getName() + " " + (place.getAddress() == null ? "" : place.getAddress())).toLowerCase(Locale.ROOT);
                boolean matches = true;
                for (String word : words) {
                    if (!text.contains(word)) {
                        matches = false;
                        break;
                    }
                }
                if (matches && predictions.size() < MAX_PREDICTIONS) {
                    predictions.add(new Prediction((Places.StoredPlace) place));
                }
            }
        }
        return Tasks.forResult(new AutocompletePredictionBufferResponse(predictions));
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> places = new ArrayList<>();
        for (String id : placeIds) {
            Place place = Places.storedPlace(id);
            if (place != null) {
                places.add(place);
            }
        }
        return Tasks.forResult(new PlaceBufferResponse(places));
    }

    private static final class Prediction implements AutocompletePrediction {
        private final Places.StoredPlace place;

        Prediction(Places.StoredPlace place) {
            this.place = place;
        }

        @Override public String getPlaceId() {
            return place.getId();
        }

        @Override public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            return place.getName();
        }

        @Override public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            return place.getAddress() == null ? "" : place.getAddress();
        }

        @Override public CharSequence getFullText(CharacterStyle matchStyle) {
            return place.getAddress() == null ? place.getName() : place.getName() + ", " + place.getAddress();
        }

        @Override public List<Integer> getPlaceTypes() {
            return place.placeTypes;
        }
    }
}
