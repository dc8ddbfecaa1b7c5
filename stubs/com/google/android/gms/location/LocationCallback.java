// Stand-in for Google Play services' LocationCallback: receives the fused client stand-in's updates.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
