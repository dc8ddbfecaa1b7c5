// Stand-in for Google Maps Android Utility's ClusterManager: cluster() groups items whose markers would lie close together at the camera's zoom and hands groups and lone items to the renderer.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * As in the real library, added items reach the map only when cluster() runs: called directly,
 * from setRenderer, or from onCameraIdle when the zoom has changed since the last idle. Rendering
 * runs at once on the calling thread.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    /** Markers nearer than this on screen (dp at the camera's zoom) may share a group. */
    private static final double GROUP_DISTANCE_DP = 50;
    /** Fewer items than this near one another stay lone items. */
    private static final int MIN_GROUP_SIZE = 4;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private final Set<T> items = new LinkedHashSet<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private CameraPosition previousCameraPosition;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.onClustersChanged(Collections.<Cluster<T>>emptySet());
        this.renderer = renderer;
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Takes the items in the order they were added: each one not yet placed gathers the unplaced
     * items within GROUP_DISTANCE_DP of it on a Web Mercator world 256 x 2^zoom dp wide. Enough of
     * them make a group; otherwise the item stands alone and the others wait for their own turn.
     */
    public void cluster() {
        double worldDp = 256 * Math.pow(2, map.getCameraPosition().zoom);
        List<T> left = new ArrayList<>(items);
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        while (!left.isEmpty()) {
            T first = left.get(0);
            List<T> near = new ArrayList<>();
            for (T item : left) {
                if (distanceDp(first.getPosition(), item.getPosition(), worldDp) < GROUP_DISTANCE_DP) {
                    near.add(item);
                }
            }
            if (near.size() < MIN_GROUP_SIZE) {
                near = Collections.singletonList(first);
            }
            left.removeAll(near);
            clusters.add(new Group<>(near));
        }
        renderer.onClustersChanged(clusters);
    }

    private static double distanceDp(LatLng a, LatLng b, double worldDp) {
        double dx = (a.longitude - b.longitude) / 360 * worldDp;
        double dy = (mercator(a.latitude) - mercator(b.latitude)) / (2 * Math.PI) * worldDp;
        return Math.hypot(dx, dy);
    }

    private static double mercator(double latitude) {
        double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    @Override
    public void onCameraIdle() {
        CameraPosition position = map.getCameraPosition();
        if (previousCameraPosition != null && previousCameraPosition.zoom == position.zoom) {
            return;
        }
        previousCameraPosition = position;
        cluster();
    }

    /**
     * A tap on a group's marker goes to the cluster click listener, one on an item's marker to the
     * item click listener; false lets the map go on.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(renderer instanceof DefaultClusterRenderer)) {
            return false;
        }
        DefaultClusterRenderer<T> shown = (DefaultClusterRenderer<T>) renderer;
        Cluster<T> group = shown.getCluster(marker);
        if (group != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(group);
        }
        T item = shown.getClusterItem(marker);
        return item != null && clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
    }

    /** A lone item or a group; it is shown at the mean of its items' positions. */
    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items;

        Group(List<T> items) {
            this.items = items;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public LatLng getPosition() {
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }
    }
}
