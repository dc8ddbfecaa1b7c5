/*
 * Base for refreshable list fragments: pull-to-refresh does nothing unless a subclass overrides
 * onRefresh, and ButterKnife fields are bound after the parent has set up the view.
 */
package com.fendetix.coffeeworking.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.base.mvp.ui.RefreshListFragment;
import com.fendetix.base.mvp.ui.RefreshListView;

public abstract class BaseMvpFragment<V extends RefreshListView<T>, P extends BasePresenter<V>, A extends ProgressAdapter, T>
        extends RefreshListFragment<V, P, A, T> {

    @Override
    public void onRefresh() {
        // no-op..
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after super means the annotated fields point into the view the parent has just
        // finished setting up.
        ButterKnife.bind(this, view);
    }

}
