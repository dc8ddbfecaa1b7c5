// Stand-in for Google Play services' Places PlaceBufferResponse: the places one lookup by id found.
package com.google.android.gms.location.places;

import java.util.Collections;
import java.util.List;

public class PlaceBufferResponse {

    private final List<Place> places;

    PlaceBufferResponse(List<Place> places) {
        this.places = Collections.unmodifiableList(places);
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int position) {
        return places.get(position);
    }
}
