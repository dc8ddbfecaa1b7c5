// Stand-in for Cloud Firestore's GeoPoint: an immutable latitude/longitude pair, ordered by latitude, then longitude.
package com.google.firebase.firestore;

/**
 * Unlike Firestore's GeoPoint, this stub keeps Object's identity equals and hashCode, so two
 * points with the same coordinates are not equal.
 */
public class GeoPoint implements Comparable<GeoPoint> {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
            throw new IllegalArgumentException("No point on Earth has latitude " + latitude
                    + " and longitude " + longitude);
        }
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public int compareTo(GeoPoint other) {
        int c = Double.compare(latitude, other.latitude);
        return c != 0 ? c : Double.compare(longitude, other.longitude);
    }
}
