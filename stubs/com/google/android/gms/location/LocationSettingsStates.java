// Stand-in for Google Play services' LocationSettingsStates: whether the device's location can be used.
package com.google.android.gms.location;

public final class LocationSettingsStates {

    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    public boolean isLocationUsable() {
        return locationUsable;
    }
}
