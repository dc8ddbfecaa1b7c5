// Stand-in for Google Play services' Places entry point: a small in-memory place store that a test fills (addPlace) and GeoDataClient searches.
package com.google.android.gms.location.places;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The places every GeoDataClient searches, process-wide. Empty until a test (or other setup code)
 * calls addPlace; clearPlaces empties it again.
 */
public class Places {

    private static final Map<String, Place> PLACES = new LinkedHashMap<>();

    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }

    /**
     * Stand-in only: stores a place (replacing one with the same id) and returns it. Address, phone
     * and website may be null.
     */
    public static Place addPlace(String id, CharSequence name, CharSequence address, LatLng latLng,
                                 CharSequence phoneNumber, Uri websiteUri, int priceLevel, Integer... placeTypes) {
        Place place = new StoredPlace(id, name, address, latLng, phoneNumber, websiteUri, priceLevel,
                Collections.unmodifiableList(new ArrayList<>(Arrays.asList(placeTypes))));
        synchronized (PLACES) {
            PLACES.put(id, place);
        }
        return place;
    }

    /** Stand-in only: forgets every stored place. */
    public static void clearPlaces() {
        synchronized (PLACES) {
            PLACES.clear();
        }
    }

    static List<Place> storedPlaces() {
        synchronized (PLACES) {
            return new ArrayList<>(PLACES.values());
        }
    }

    static Place storedPlace(String id) {
        synchronized (PLACES) {
            return PLACES.get(id);
        }
    }

    static final class StoredPlace implements Place {
        private final String id;
        private final CharSequence name;
        private final CharSequence address;
        private final LatLng latLng;
        private final CharSequence phoneNumber;
        private final Uri websiteUri;
        private final int priceLevel;
        final List<Integer> placeTypes;

        StoredPlace(String id, CharSequence name, CharSequence address, LatLng latLng, CharSequence phoneNumber,
                    Uri websiteUri, int priceLevel, List<Integer> placeTypes) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latLng = latLng;
            this.phoneNumber = phoneNumber;
            this.websiteUri = websiteUri;
            this.priceLevel = priceLevel;
            this.placeTypes = placeTypes;
        }

        @Override public String getId() {
            return id;
        }

        @Override public CharSequence getAddress() {
            return address;
        }

        @Override public CharSequence getName() {
            return name;
        }

        @Override public LatLng getLatLng() {
            return latLng;
        }

        @Override public Uri getWebsiteUri() {
            return websiteUri;
        }

        @Override public CharSequence getPhoneNumber() {
            return phoneNumber;
        }

        @Override public int getPriceLevel() {
            return priceLevel;
        }

        @Override public String toString() {
            return "Place{" + id + ", " + name + "}";
        }
    }
}
