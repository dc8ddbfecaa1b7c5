/*
 * Renders clustered place markers with a default pin and keeps one item highlighted with a
 * selected pin. Subclasses can vary both icons per item through getIcon and getSelectedIcon. After
 * each single-item marker is drawn, an optional listener is told of the item and its marker.
 */
package com.fendetix.coffeeworking.ui.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.fendetix.coffeeworking.R;

public class PlaceRenderer<O extends PlaceItem> extends DefaultClusterRenderer<O> {

    private O selectedItem = null;

    /**
     * Icons are loaded when the renderer is built, which BaseMapFragment does in setupMap once the
     * map is ready.
     */
    private final BitmapDescriptor defaultIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin);
    private final BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin_selected);

    private ItemRenderedListener<O> listener;

    public PlaceRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        super(context, googleMap, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(O item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        // Every newly rendered item marker gets the icon from getIcon and is forced visible.
        markerOptions.icon(getIcon(item));
        markerOptions.visible(true);
    }

    /**
     * Default pin for unselected items; setSelectedItem also uses it to restore the previously
     * selected marker.
     */
    protected BitmapDescriptor getIcon(O item) {
        return defaultIcon;
    }

    @Override
    protected void onClusterItemRendered(O item, Marker marker) {
        super.onClusterItemRendered(item, marker);

        // The listener is optional; with none set, rendering goes on without a callback.
        if (listener != null) {
            listener.onItemRendered(item, marker);
        }
    }

    /**
     * Restores the previous item's pin first. A marker can be null while its item sits inside a
     * cluster, or for a null item, hence the checks.
     */
    public void setSelectedItem(O item) {
        if (selectedItem != null) {
            final Marker oldSelected = getMarker(selectedItem);
            if (oldSelected != null) {
                oldSelected.setIcon(getIcon(selectedItem));
            }
        }

        selectedItem = item;
        final Marker selected = getMarker(item);
        if (selected != null) {
            selected.setIcon(getSelectedIcon(selectedItem));
        }
    }

    /**
     * Pin for the selected item; only setSelectedItem applies it.
     */
    protected BitmapDescriptor getSelectedIcon(O item) {
        return selectedIcon;
    }

    public void setListener(ItemRenderedListener<O> listener) {
        this.listener = listener;
    }

    public interface ItemRenderedListener<O> {
        void onItemRendered(O clusterItem, Marker marker);
    }
}
