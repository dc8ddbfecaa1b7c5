/*
 * Row model for location search. A row is either a geocoded address, with label, country,
 * timestamp and coordinates, or a sentinel row whose coordinates are "current" or "anywhere" and
 * which has only a label. LocationSearchAdapter compares the coordinates string with these
 * sentinel values to route clicks.
 */
package com.fendetix.coffeeworking.ui.add_new_place.location_search;

import android.content.Context;
import android.location.Address;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fendetix.coffeeworking.R;

import java.util.Date;

public class SearchLocation {

    @NonNull
    private String coordinates;

    private String label;

    private String countryName;

    private String countryCode;

    private Date timestamp;

    public SearchLocation() {
    }

    public SearchLocation(Address address) {
        // Longitude comes first: longitude 2.35 and latitude 48.85 give "2.35:48.85".
        this.coordinates = address.getLongitude() + ":" + address.getLatitude();
        this.label = labelFor(address);
        this.countryName = address.getCountryName();
        this.countryCode = address.getCountryCode();
        // Creation time of the geocoded row; sentinel rows leave this null.
        timestamp = new Date();
    }

    /**
     * Uses the locality, then the feature name, then the first address line, and returns null when
     * all are missing; getMaxAddressLineIndex is -1 when there are no address lines.
     */
    public static String labelFor(Address address) {
        if (!TextUtils.isEmpty(address.getLocality())) {
            return address.getLocality();
        }
        else if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        else if (address.getMaxAddressLineIndex() >= 0) {
            return address.getAddressLine(0);
        }
        return null;
    }

    /* For additional rows for 'current' and 'anywhere' */
    public SearchLocation(String coordinates, String label) {
        this.coordinates = coordinates;
        this.label = label;
        this.countryName = null;
        this.countryCode = null;
        this.timestamp = null;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public static SearchLocation currentLocation(Context context) {
        // The "current" value must match the string LocationSearchAdapter checks on click; the
        // same holds for "anywhere" below.
        return new SearchLocation("current", context.getString(R.string.current_location));
    }

    public static SearchLocation anywhereLocation(Context context) {
        return new SearchLocation("anywhere", context.getString(R.string.anywhere));
    }

}
