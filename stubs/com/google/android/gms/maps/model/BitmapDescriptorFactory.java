// Stand-in for Google Maps' BitmapDescriptorFactory: descriptors naming a drawable resource (not loaded until drawn, as in the real one).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
