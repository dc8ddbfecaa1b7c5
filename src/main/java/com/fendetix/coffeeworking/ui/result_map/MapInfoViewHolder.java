/*
 * Fills a map info window from a PlaceMarkerItem. The place and the given user location go to the
 * data binding, and the name, the distance from latLng and the opening-hours text are set directly
 * on their text views.
 */
package com.fendetix.coffeeworking.ui.result_map;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.databinding.PlaceItemBinding;

class MapInfoViewHolder extends BaseViewHolder {

	private final PlaceItemBinding binding;

	public MapInfoViewHolder(PlaceItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bind(LatLng latLng, ResultMapFragment.PlaceMarkerItem placeMarkerItem) {
		this.binding.setLocation(latLng);
		this.binding.setPlace(placeMarkerItem.getPlace());
		this.binding.nameText.setText(placeMarkerItem.getTitle());
		this.binding.distanceText.setText(placeMarkerItem.getPlace().getDisplayDistance(latLng));
		this.binding.hoursText.setText(placeMarkerItem.getPlace().getDisplayOpenTime(getContext()));
	}
}
