// Stand-in for Google Maps' CameraUpdateFactory: camera moves for the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    /**
     * Needs no maps initialization first, unlike Google Maps, whose CameraUpdateFactory throws
     * until the maps library has been initialized.
     */
    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate((current, width, height, density) ->
                new CameraPosition(current.target, clampZoom(current.zoom + amount), current.tilt, current.bearing));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit the map less the padding
     * (pixels) on each side, with Web Mercator tiles 256 dp wide.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            float padDp = padding / density;
            double usableWidth = Math.max(1.0, width - 2 * padDp);
            double usableHeight = Math.max(1.0, height - 2 * padDp);
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360.0;
            double lngFraction = lngSpan / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoomX = lngFraction > 0 ? log2(usableWidth / 256.0 / lngFraction) : MAX_ZOOM;
            double zoomY = latFraction > 0 ? log2(usableHeight / 256.0 / latFraction) : MAX_ZOOM;
            return new CameraPosition(bounds.getCenter(), clampZoom((float) Math.min(zoomX, zoomY)), 0f, 0f);
        });
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    static CameraPosition initialPosition() {
        return new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    }
}
