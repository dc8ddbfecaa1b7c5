/*
 * View contract that lets a presenter move or animate the map camera.
 */
package com.fendetix.coffeeworking.ui.map;

import com.google.android.gms.maps.CameraUpdate;
import com.fendetix.base.mvp.holder.presenter.BaseView;

public interface CameraControl<O> extends BaseView {

    void moveCamera(CameraUpdate cameraUpdate, boolean animate);
}
