/*
 * Base for map screens that show clustered place markers with one selectable item and a shared
 * info window. On view creation it adds a map fragment. Once the map is ready, it wires a cluster
 * manager and renderer, enables my-location if permitted, applies a raw-resource style and calls
 * initMapContent for subclass content. A marker click stores the item in the info adapter and
 * highlights its pin, and an info-window click hands that stored item to onItemSelected. Methods
 * that touch the map or cluster manager need isMapReady to be true first.
 */
package com.fendetix.coffeeworking.ui.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

public abstract class BaseMapFragment<O extends PlaceItem, A extends InfoWindowAdapter<O, ?>, V extends CameraControl<O>, P extends BasePresenter<V>>
        extends BaseCachedFragment<V, P> implements ClusterManager.OnClusterItemClickListener<O>, ClusterManager.OnClusterClickListener<O>,
        CameraControl<O>, PlaceRenderer.ItemRenderedListener<O> {

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    private A infoAdapter;

    private ClusterManager<O> clusterManager;
    private PlaceRenderer<O> renderer;

    /**
     * Carries the locations requested through showLocation. Being a PublishSubject, it replays
     * nothing, so locations sent before the map is ready are lost.
     */
    private PublishSubject<LatLng> locationSubject = PublishSubject.create();

    public abstract A createInfoAdapter();

    protected abstract void initMapContent();

    protected abstract void onItemSelected(O item);

    private void setupMap() {
        // Fixed starting view at zoom level 10, kept until content or a location moves the camera.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.503186, -0.126446), 10));

        clusterManager = new ClusterManager<>(getActivity(), googleMap);

        renderer = createRenderer(getActivity(), googleMap, clusterManager);
        renderer.setListener(this);

        clusterManager.setRenderer(renderer);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);

        // The cluster manager is the map's listener for both camera idle and marker clicks.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);

        googleMap.setIndoorEnabled(false);
    }

    protected PlaceRenderer<O> createRenderer(Context context, GoogleMap googleMap, ClusterManager clusterManager) {
        return new PlaceRenderer<>(context, googleMap, clusterManager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        infoAdapter = createInfoAdapter();

        mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();

        // Everything that needs the map runs in this callback. Until it fires, googleMap stays
        // null and isMapReady returns false.
        mapFragment.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            googleMap.setOnInfoWindowClickListener(marker -> {
                Log.d(this.TAG, "Info Window clicked..");
                // The item shown is the last one passed to selectItem; it is not looked up from
                // the clicked marker.
                onItemSelected(infoAdapter.getItem());
            });

            setupMap();

            // Either fine or coarse permission is enough. Without one, the my-location layer stays
            // off, and no permission is requested here.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }


            try {
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                boolean success = googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.maps_settings));

                // A bad or missing style only logs an error, and the map keeps its default look.
                if (!success) {
                    Log.e(this.TAG, "Style parsing failed.");
                }
            } catch (Resources.NotFoundException e) {
                Log.e(this.TAG, "Can't find style. Error: ", e);
            }

            initMapContent();

            // Only the first location sent after the map is ready animates the camera, at zoom 15.
            // take(1) then ends the subscription, so later showLocation calls move nothing.
            locationSubject
                    .take(1)
                    .subscribe(location -> animateToLocation(new LatLng(location.latitude, location.longitude), 15f));
        });
    }

    protected boolean isMapReady() {
        return this.googleMap != null;
    }

    /**
     * Needs the map to be ready, since clusterManager and googleMap are used without a check. The
     * items are clustered at once, and the info adapter is installed again on every call.
     */
    public void addItems(List<O> items) {
        for (O item : items) {
            clusterManager.addItem(item);
        }
        clusterManager.cluster();

        googleMap.setInfoWindowAdapter(infoAdapter);
    }

    @Override
    public void moveCamera(CameraUpdate update, boolean animate) {
        if (animate) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    /**
     * Removes every marker from the map and every item from the cluster manager, then re-clusters
     * the now empty set.
     */
    public void clear() {
        googleMap.clear();
        clusterManager.clearItems();
        clusterManager.cluster();
    }

    public void showLocation(LatLng latLng) {
        locationSubject.onNext(latLng);
    }

    protected void animateToLocation(LatLng latLng, float zoomLevel) {
        // A zoom of zero or below keeps the current zoom. For example, moveToLocation passes 0, so
        // only the centre changes.
        if (zoomLevel > 0) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    protected void moveToLocation(LatLng latLng) {
        animateToLocation(latLng, 0);
    }

    public A getInfoAdapter() {
        return infoAdapter;
    }

    @Override
    public boolean onClusterClick(final Cluster<O> cluster) {
        // Returning true consumes cluster clicks, so tapping a cluster does nothing here.
        return true;
    }

    @Override
    public boolean onClusterItemClick(O item) {
        return selectItem(item);
    }

    public boolean selectItem(O item) {
        infoAdapter.setItem(item);

        // update pin drawable
        updateSelectedMarker(item);

        // Returning false lets the map apply its default marker behaviour, which opens the info
        // window. The item is set first so that the adapter binds it.
        return false;
    }

    protected void updateSelectedMarker(O item) {
        renderer.setSelectedItem(item);
    }

    @Override
    public void onItemRendered(O clusterItem, Marker marker) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_map;
    }
}
