/*
 * Turns loaded places into map marker items and frames the map camera around them. The base
 * presenter passes each loaded payload through mapItem, so a list of places arrives at
 * onListLoaded already wrapped as PlaceMarkerItem values. The camera is then moved to fit the last
 * known location together with those markers. When a message is shown instead, the view also
 * switches to its empty state.
 */
package com.fendetix.coffeeworking.ui.result_map;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.base.BaseHomePresenter;
import com.fendetix.coffeeworking.ui.result_map.ResultMapFragment.PlaceMarkerItem;
import com.fendetix.coffeeworking.util.GeoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ResultMapPresenter extends BaseHomePresenter<PlaceMarkerItem, ResultMapView<PlaceMarkerItem>> {

    /**
     * The base handling runs first, so the markers are handed on before the camera moves to frame
     * the last location plus every result.
     */
    @Override protected void onListLoaded(List<PlaceMarkerItem> list) {
        super.onListLoaded(list);
        CameraUpdate update = buildCameraUpdate(getLastLocation(), list);
        getView().moveCamera(update, true);
    }

    /**
     * Only List payloads are wrapped; any other object goes to the base mapping unchanged. The
     * list must hold PlaceViewModel elements, or the raw cast fails with ClassCastException inside
     * the loop.
     */
    @Override protected Object mapItem(Object item) {
        // Wrap loaded place models as map marker items
        if (item instanceof List) {
            List<PlaceMarkerItem> result = new ArrayList<>();
            List<PlaceViewModel> places = (List) item;
            for (PlaceViewModel place : places) result.add(new ResultMapFragment.PlaceMarkerItem(place));
            return result;
        }
        else return super.mapItem(item);
    }

    @Override protected void showMessage(String message) {
        super.showMessage(message);
        getView().showEmptyState();
    }

    public CameraUpdate buildCameraUpdate(LatLng center, Collection<PlaceMarkerItem> results) {
        return GeoUtils.buildCameraUpdate(center, results);
    }
}
