/*
 * Callbacks a sign-in presenter uses to report the outcome to its fragment.
 */
package com.fendetix.coffeeworking.ui.login.signin;

import com.fendetix.base.mvp.holder.presenter.BaseView;

public interface SignInView extends BaseView {
    void onSignInSuccess();

    void onSignInFailed(String message);
}
