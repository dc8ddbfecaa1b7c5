/*
 * Calls a presenter makes on a list screen to add or clear items and show loading or error state.
 */
package com.fendetix.base.mvp.ui;

import com.fendetix.base.mvp.holder.presenter.BaseView;

import java.util.Collection;

public interface RefreshListView<T> extends BaseView {
    void addItems(Collection<T> items);

    void clear();

    void showError(int message_id);

    void addItem(T item);

    void showLoading();

    void hideLoading();
}
