// Stand-in for Google Sign-In's GoogleSignIn: no Google account can be had here, so sign-in fails unless a test hands over an account (setSignInResultAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static volatile GoogleSignInAccount signInResultAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /**
     * The account a test handed over, whatever the intent holds. Without one: a null intent (no
     * result came back) fails with INTERNAL_ERROR, any other with SIGN_IN_FAILED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = signInResultAccount;
        if (account != null) {
            return Tasks.forResult(account);
        }
        int code = data == null ? CommonStatusCodes.INTERNAL_ERROR : GoogleSignInStatusCodes.SIGN_IN_FAILED;
        return Tasks.forException(new ApiException(new Status(code)));
    }

    /**
     * Stand-in only: the account every later sign-in result hands back (e.g. one made with
     * GoogleSignInAccount.create(...)); null goes back to failing. GoogleSignInClient.signOut
     * does not clear it.
     */
    public static void setSignInResultAccount(GoogleSignInAccount account) {
        signInResultAccount = account;
    }
}
