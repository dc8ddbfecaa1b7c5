// Stand-in for Google Maps Android Utility's Cluster: the items one cluster holds (one lone item, or a group the renderer shows as one marker) and where it is shown.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    Collection<T> getItems();

    LatLng getPosition();
}
