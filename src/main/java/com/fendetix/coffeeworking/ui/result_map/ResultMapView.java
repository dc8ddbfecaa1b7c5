/*
 * Contract for the result map screen: camera control and home list behaviour for place items, plus
 * an empty state shown after a message.
 */
package com.fendetix.coffeeworking.ui.result_map;

import com.fendetix.coffeeworking.ui.base.HomeView;
import com.fendetix.coffeeworking.ui.map.CameraControl;
import com.fendetix.coffeeworking.ui.map.PlaceItem;

public interface ResultMapView<O extends PlaceItem>
        extends CameraControl<O>, HomeView<O> {

    void showEmptyState();
}
