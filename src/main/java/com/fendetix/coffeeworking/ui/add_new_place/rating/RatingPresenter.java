/*
 * Presenter for the rating screen, adding nothing to its base.
 */
package com.fendetix.coffeeworking.ui.add_new_place.rating;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;

class RatingPresenter extends BasePresenter<RatingView> {
}
