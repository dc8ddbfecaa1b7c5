/*
 * Presents the place list. All loading behaviour comes from BaseHomePresenter, and its
 * onListLoaded override only forwards to it.
 */
package com.fendetix.coffeeworking.ui.result_list;

import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.base.BaseHomePresenter;

import java.util.List;

class PlaceListPresenter extends BaseHomePresenter<PlaceViewModel, PlaceListView> {

	@Override
	protected void onListLoaded(List<PlaceViewModel> items) {
		super.onListLoaded(items);
	}
}
