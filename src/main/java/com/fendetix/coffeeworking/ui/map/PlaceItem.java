/*
 * Marker item that the map clusters; adds nothing to ClusterItem.
 */
package com.fendetix.coffeeworking.ui.map;

import com.google.maps.android.clustering.ClusterItem;

public interface PlaceItem extends ClusterItem {
}
