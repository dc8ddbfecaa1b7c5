// Stand-in for Google Maps Android Utility's DefaultClusterRenderer: puts each lone item on the GoogleMap as a marker, through the overridable hooks, and each group as one marker titled with its size.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * An item already on the map keeps its marker; markers of items no longer in any cluster are
 * removed; each new item gets a marker at its position. Its title is the item's title, or the
 * snippet when there is no title; the snippet goes below only when the item has both. The options
 * pass through onBeforeClusterItemRendered before the marker is added, and onClusterItemRendered after.
 */
public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {

    private final GoogleMap map;
    private final Map<T, Marker> markers = new LinkedHashMap<>();
    private final Map<Marker, T> items = new HashMap<>();
    private final Map<Marker, Cluster<T>> groups = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    /**
     * Group markers are made afresh each time, at the group's position; an item in a group has no
     * marker of its own.
     */
    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        for (Marker marker : groups.keySet()) {
            marker.remove();
        }
        groups.clear();
        Set<T> current = new LinkedHashSet<>();
        for (Cluster<T> cluster : clusters) {
            if (cluster.getItems().size() > 1) {
                groups.put(map.addMarker(new MarkerOptions().position(cluster.getPosition())
                        .title(String.valueOf(cluster.getItems().size()))), cluster);
            } else {
                current.addAll(cluster.getItems());
            }
        }
        for (T item : new ArrayList<>(markers.keySet())) {
            if (!current.contains(item)) {
                Marker marker = markers.remove(item);
                items.remove(marker);
                marker.remove();
            }
        }
        for (T item : current) {
            if (!markers.containsKey(item)) {
                render(item);
            }
        }
    }

    private void render(T item) {
        MarkerOptions options = new MarkerOptions().position(item.getPosition());
        if (item.getTitle() != null && item.getSnippet() != null) {
            options.title(item.getTitle());
            options.snippet(item.getSnippet());
        } else if (item.getSnippet() != null) {
            options.title(item.getSnippet());
        } else if (item.getTitle() != null) {
            options.title(item.getTitle());
        }
        onBeforeClusterItemRendered(item, options);
        Marker marker = map.addMarker(options);
        markers.put(item, marker);
        items.put(marker, item);
        onClusterItemRendered(item, marker);
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    /** The item's marker, or null while it is not on the map or is in a group. */
    public Marker getMarker(T clusterItem) {
        return markers.get(clusterItem);
    }

    public T getClusterItem(Marker marker) {
        return items.get(marker);
    }

    /** The group the marker shows, or null when it shows none. */
    public Cluster<T> getCluster(Marker marker) {
        return groups.get(marker);
    }
}
