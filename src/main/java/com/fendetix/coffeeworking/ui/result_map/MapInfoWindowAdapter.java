/*
 * Builds Google Maps info windows for result markers. inflateView creates the view through data
 * binding, so createHolder can recover its PlaceItemBinding. Each bind passes the stored user
 * location and the marker's item to MapInfoViewHolder. setLocation only stores the value, so it
 * affects windows bound after the call.
 */
package com.fendetix.coffeeworking.ui.result_map;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.PlaceItemBinding;
import com.fendetix.coffeeworking.ui.map.InfoWindowAdapter;

public class MapInfoWindowAdapter extends InfoWindowAdapter<ResultMapFragment.PlaceMarkerItem, MapInfoViewHolder> {

	@Override
	protected MapInfoViewHolder createHolder(View view) {
		// getBinding finds a binding only because inflateView created this view with
		// DataBindingUtil.inflate.
		PlaceItemBinding binding = DataBindingUtil.getBinding(view);
		return new MapInfoViewHolder(binding);
	}

	@Override
	protected void bindView(MapInfoViewHolder holder, Marker marker, ResultMapFragment.PlaceMarkerItem data) {
		bindHolder(holder, marker, data);
	}

	protected void bindHolder(MapInfoViewHolder holder, Marker marker, ResultMapFragment.PlaceMarkerItem data) {
		holder.bind(location, data);
	}

	@Override
	protected View inflateView(LayoutInflater inflater) {
		return DataBindingUtil.inflate(inflater, R.layout.view_map_info_window, null, false).getRoot();
	}

	private LatLng location;

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public MapInfoWindowAdapter(Context context) {
		super(context);
	}
}
