/*
 * Presenter with no behaviour of its own; the review fragment handles input directly.
 */
package com.fendetix.coffeeworking.ui.add_new_place.recommend_optional;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.base.mvp.holder.presenter.BaseView;

@SuppressWarnings("WeakerAccess")
class RecommendOptionalPresenter extends BasePresenter<BaseView> {
}
