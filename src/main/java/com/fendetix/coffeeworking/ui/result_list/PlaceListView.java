/*
 * Declares what the place list screen must implement, combining the refreshable-list and
 * home-screen callbacks for PlaceViewModel items.
 */
package com.fendetix.coffeeworking.ui.result_list;

import com.fendetix.base.mvp.ui.RefreshListView;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.base.HomeView;

interface PlaceListView extends RefreshListView<PlaceViewModel>, HomeView<PlaceViewModel> {
}
