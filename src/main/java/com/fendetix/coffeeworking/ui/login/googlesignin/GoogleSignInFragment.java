/*
 * Google version of the shared sign-in screen. It creates a GoogleSignInPresenter and counts an
 * existing Firebase user as already signed in. Otherwise it launches the Google account chooser
 * for a result and turns the returned intent into either a Firebase sign-in through the presenter
 * or an error. Every Google failure closes the hosting activity after its message.
 */
package com.fendetix.coffeeworking.ui.login.googlesignin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.login.signin.SignInFragment;

public class GoogleSignInFragment extends SignInFragment<GoogleSignInPresenter> {

    @Override
    public GoogleSignInPresenter createPresenter() {
        return newPresenter();
    }

    @Override protected boolean isAlreadySignedIn() {
        return getPresenter().getCurrentUser() != null;
    }

    @Override protected void startSignIn() {
        // Request code 1001 must match the code SignInFragment.onActivityResult checks, or the
        // result never reaches handleSignInResult.
        startActivityForResult(getPresenter().getSignInIntent(), 1001);
    }

    @Override protected void handleSignInResult(int resultCode, Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // getResult throws ApiException when the returned intent carries a failure, so the
            // Firebase step only runs with a real account; resultCode is not consulted.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            getPresenter().firebaseAuthWithGoogle(getActivity(), account);
        } catch (ApiException e) {
            switch (e.getStatusCode()) {
                case GoogleSignInStatusCodes.SIGN_IN_FAILED:
                    showError(R.string.error_sign_in_failed);
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_REQUIRED:
                    showError(R.string.error_not_signed_in);
                    break;
                // A user cancel gets no message, but still falls through to finish below.
                case GoogleSignInStatusCodes.SIGN_IN_CANCELLED:
                    break;
                case GoogleSignInStatusCodes.INVALID_ACCOUNT:
                    showError(R.string.error_sign_in_invalid);
                    break;
                case GoogleSignInStatusCodes.NETWORK_ERROR:
                    showError(R.string.error_sign_in_network);
                    break;
                case GoogleSignInStatusCodes.SIGN_IN_CURRENTLY_IN_PROGRESS:
                    showError(R.string.error_sign_in_already_in_progress);
                    break;
                case GoogleSignInStatusCodes.INTERNAL_ERROR:
                    showError(R.string.error_sign_in_unknown);
                    break;
                default:
                    // Status codes not listed above are logged with their stack trace and get a
                    // generic message.
                    e.printStackTrace();
                    showError(R.string.error_generic);
                    break;
            }
            // Runs after every failure branch, so the activity closes without setting RESULT_OK.
            getActivity().finish();
        }
    }


    public GoogleSignInPresenter newPresenter() {
        return new GoogleSignInPresenter(getActivity());
    }

    @Override
    protected int getLoadingMessageRes() {
        return R.string.loading_google_accounts;
    }
}
