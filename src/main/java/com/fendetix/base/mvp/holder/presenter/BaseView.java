package com.fendetix.base.mvp.holder.presenter;

import android.support.annotation.StringRes;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * The view calls every presenter can make: progress, errors and messages, all by string resource.
 */
public interface BaseView extends MvpView {

    void showProgress(@StringRes int message);

    void hideProgress();

    void showError(@StringRes int message);

    void showMessage(@StringRes int message);

    void showProgressDialog(@StringRes int message);

    void hideProgressDialog();
}
