/*
 * Sign-in screen with three provider buttons. A click on the Google button opens
 * LoginDialogActivity under request code 1001. A RESULT_OK answer for that code makes the
 * presenter sync the signed-in user. After that, the presenter calls finishFlow, which returns
 * RESULT_OK to the caller and closes the host activity. Results for other request codes go to the
 * base fragment.
 */
package com.fendetix.coffeeworking.ui.sign_in;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;
import com.fendetix.coffeeworking.ui.login.LoginDialogActivity;

public class SignInFragment extends BaseCachedFragment<SignInView, SignInPresenter> implements View.OnClickListener, SignInView {
    @BindView(R.id.login_with_google)
    View signInGoogleBtn;
    @BindView(R.id.login_with_twitter)
    View signInTwitterBtn;
    @BindView(R.id.login_with_facebook)
    View signInFacebookBtn;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three button fields must already be bound here, or setOnClickListener throws
        // NullPointerException.
        bindClickListeners();
    }

    private void bindClickListeners() {
        signInGoogleBtn.setOnClickListener(this);
        signInTwitterBtn.setOnClickListener(this);
        signInFacebookBtn.setOnClickListener(this);
    }

    @Override public SignInPresenter createPresenter() {
        return new SignInPresenter();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_with_google:
                startActivityForResult(LoginDialogActivity.createIntent(getActivity()),
                        1001);
                break;
        }
    }

    @Override public void onActivityResult(int reqCode, int resCode, Intent data) {
        // The code 1001 must match the one used in onClick, or the login result falls through to
        // the base class.
        if (reqCode != 1001) {
            super.onActivityResult(reqCode, resCode, data);
            return;
        }
        // A cancelled login leaves the screen open without any message.
        if (resCode == Activity.RESULT_OK)
            getPresenter().signIn();
    }

    /**
     * Called by the presenter after a successful sync; the empty Intent carries only the OK
     * result.
     */
    @Override public void finishFlow() {
        getActivity().setResult(Activity.RESULT_OK, new Intent());
        getActivity().finish();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_login;
    }
}
