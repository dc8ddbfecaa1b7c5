// Stand-in for Google Play services' Places Place: a place the Places stand-in holds (see Places.addPlace).
package com.google.android.gms.location.places;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    String getId();

    CharSequence getAddress();

    CharSequence getName();

    LatLng getLatLng();

    Uri getWebsiteUri();

    CharSequence getPhoneNumber();

    int getPriceLevel();
}
