/*
 * View contract for the add-place screen; onPlaceAdded receives the current user after a
 * successful save.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import com.fendetix.base.mvp.holder.presenter.BaseView;
import com.fendetix.coffeeworking.data.models.user.User;

public interface AddNewPlaceView extends BaseView {

    void onPlaceAdded(User user);
}
