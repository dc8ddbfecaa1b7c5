/*
 * Sign-in view contract; beyond the base view it adds one call that ends the flow after a
 * successful sync.
 */
package com.fendetix.coffeeworking.ui.sign_in;

import com.fendetix.base.mvp.holder.presenter.BaseView;

interface SignInView extends BaseView {
    void finishFlow();
}
