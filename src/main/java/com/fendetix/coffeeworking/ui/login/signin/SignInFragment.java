/*
 * Base fragment for a provider-specific sign-in dialog. It shows a loading message as soon as its
 * view exists. On start it either finishes at once for a user who is already signed in or launches
 * the provider's flow a single time. The provider's answer comes back through onActivityResult to
 * handleSignInResult, and the presenter reports the outcome through onSignInSuccess or
 * onSignInFailed, which both close the activity.
 */
package com.fendetix.coffeeworking.ui.login.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;

public abstract class SignInFragment<P extends SignInPresenter> extends BaseCachedFragment<SignInView, P> implements SignInView {

    // Set once the provider's flow is launched, so a later onStart (back from that flow, or back
    // in the foreground) waits for its result instead of launching another.
    private boolean signInStarted;

    @Override protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress(getLoadingMessageRes());
    }

    @Override public void onStart() {
        super.onStart();
        // An existing session skips the provider: a short toast, then the normal success path, so
        // the caller still gets RESULT_OK.
        if (isAlreadySignedIn()) {
            Toast.makeText(getActivity(), R.string.error_already_signed_in, Toast.LENGTH_SHORT).show();
            onSignInSuccess();
        } else if (!signInStarted) {
            signInStarted = true;
            startSignIn();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code the sign-in intent is started with
        if (requestCode == 1001) {
            handleSignInResult(resultCode, data);
        }
    }

    protected abstract void handleSignInResult(int resultCode, Intent data);

    protected abstract boolean isAlreadySignedIn();

    protected abstract void startSignIn();

    @Override public void onSignInSuccess() {
        Log.d(TAG, "Login was successful..");
        hideProgress();
        // The result must be set before finish for the caller to receive it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override public void onSignInFailed(String message) {
        Log.d(TAG, "Login failed..");
        hideProgress();
        // No result is set here, so the caller sees the activity's default result,
        // RESULT_CANCELED.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }


    protected abstract @StringRes int getLoadingMessageRes();
}
