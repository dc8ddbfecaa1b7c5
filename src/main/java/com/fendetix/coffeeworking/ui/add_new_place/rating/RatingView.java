/*
 * View contract for the rating screen, with nothing beyond RefreshListView.
 */
package com.fendetix.coffeeworking.ui.add_new_place.rating;

import com.fendetix.base.mvp.ui.RefreshListView;

interface RatingView extends RefreshListView<Object> {
}
