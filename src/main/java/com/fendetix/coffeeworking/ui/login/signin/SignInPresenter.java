/*
 * Shared presenter type bound to SignInView that provider presenters extend; its constructor takes
 * a Context and keeps nothing.
 */
package com.fendetix.coffeeworking.ui.login.signin;

import android.content.Context;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;

public class SignInPresenter extends BasePresenter<SignInView> {

    public SignInPresenter(Context context) {
    }
}
