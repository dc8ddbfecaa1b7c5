package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.graphics.PointF;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Locale;

/**
 * Distances on the earth's surface. Points as PointF hold the latitude in x and the longitude in y.
 */
public class GeoUtils {

    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final int CAMERA_PADDING_PX = 100;
    private static final float SINGLE_POINT_ZOOM = 15f;

    /**
     * The factor is the number of kilometres in one unit.
     */
    public enum DistanceUnit {
        MILES(1.609344, "mi");

        private final double factor;
        private final String symbol;

        DistanceUnit(double factor, String symbol) {
            this.factor = factor;
            this.symbol = symbol;
        }

        public double getFactor() {
            return factor;
        }
    }

    /**
     * Upper-case ISO code of the country of the network (else of the SIM), as places store it;
     * "" when neither is known.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = manager.getSimCountryIso();
        }
        return TextUtils.isEmpty(country) ? "" : country.toUpperCase(Locale.US);
    }

    /**
     * The point the given distance in kilometres away from start along the bearing in degrees
     * (0 north, 90 east).
     */
    public static PointF destinationPoint(PointF start, double distanceKm, double bearing) {
        double angular = distanceKm / EARTH_RADIUS_KM;
        double theta = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.x);
        double lng1 = Math.toRadians(start.y);

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angular)
                + Math.cos(lat1) * Math.sin(angular) * Math.cos(theta));
        double lng2 = lng1 + Math.atan2(Math.sin(theta) * Math.sin(angular) * Math.cos(lat1),
                Math.cos(angular) - Math.sin(lat1) * Math.sin(lat2));

        return new PointF((float) Math.toDegrees(lat2), (float) Math.toDegrees(lng2));
    }

    /**
     * Great-circle distance between two points, in the given unit.
     */
    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2, DistanceUnit unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return km / unit.getFactor();
    }

    public static double distance(double lat1, double lng1, double lat2, double lng2, DistanceUnit unit) {
        return calculateDistance(lat1, lng1, lat2, lng2, unit);
    }

    public static boolean isWithinDistance(double lat1, double lng1, double lat2, double lng2, double distance, DistanceUnit unit) {
        return calculateDistance(lat1, lng1, lat2, lng2, unit) <= distance;
    }

    /**
     * For example 2.345 miles gives "2.3 mi" and 10 gives "10 mi".
     */
    public static String formatDistance(double distance, DistanceUnit unit) {
        return new DecimalFormat("0.#").format(distance) + " " + unit.symbol;
    }

    /**
     * Frames the centre (may be null) together with the items' positions. A single point is shown
     * at street zoom; with no point at all the camera stays where it is.
     */
    public static CameraUpdate buildCameraUpdate(LatLng center, Collection<? extends ClusterItem> items) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng single = center;
        int count = 0;
        if (center != null) {
            builder.include(center);
            count++;
        }
        for (ClusterItem item : items) {
            builder.include(item.getPosition());
            single = item.getPosition();
            count++;
        }
        if (count == 0) {
            return CameraUpdateFactory.zoomBy(0f);
        } else if (count == 1) {
            return CameraUpdateFactory.newLatLngZoom(single, SINGLE_POINT_ZOOM);
        }
        return CameraUpdateFactory.newLatLngBounds(builder.build(), CAMERA_PADDING_PX);
    }
}
