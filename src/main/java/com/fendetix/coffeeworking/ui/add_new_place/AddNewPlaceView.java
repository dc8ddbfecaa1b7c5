package com.fendetix.coffeeworking.ui.add_new_place;

import com.fendetix.base.mvp.holder.presenter.MapBase;
import com.fendetix.coffeeworking.data.models.user.User;

public interface AddNewPlaceView extends MapBase {

    /**
     * Receives the user read again after places and ratings were saved.
     */
    void onPlaceAdded(User user);
}
