/*
 * Marker view contract for the pending list; it adds nothing to the generic refreshable list of
 * PlaceViewModel items.
 */
package com.fendetix.coffeeworking.ui.admin.pending_list;

import com.fendetix.base.mvp.ui.RefreshListView;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;

interface AdminPendingView extends RefreshListView<PlaceViewModel> {
}
