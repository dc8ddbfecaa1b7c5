// Stand-in for Google Maps Android Utility's Cluster: the items one cluster holds (the stand-in's clusters hold one item each).
package com.google.maps.android.clustering;

import java.util.Collection;

public interface Cluster<T extends ClusterItem> {

    Collection<T> getItems();
}
