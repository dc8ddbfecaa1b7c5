// Stand-in for Google Play services' LocationRequest: holds the interval and priority the fused client stand-in uses.
package com.google.android.gms.location;

public class LocationRequest {

    long interval = 3_600_000L;
    long fastestInterval = 600_000L;
    int priority = 102;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
