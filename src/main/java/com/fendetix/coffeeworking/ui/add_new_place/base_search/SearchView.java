/*
 * View contract for search screens, adding progress toggling and a selection check.
 */
package com.fendetix.coffeeworking.ui.add_new_place.base_search;

import com.fendetix.base.mvp.ui.RefreshListView;

public interface SearchView extends RefreshListView<Object> {

    void showProgress();

    void hideProgress();

    boolean hasSelection();
}
