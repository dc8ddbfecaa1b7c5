/*
 * Links Google Sign-In to Firebase Authentication for the sign-in fragment. The constructor builds
 * a Google client that asks for the email address and for an ID token tied to the
 * default_web_client_id string. getSignInIntent supplies the chooser intent. Once the fragment has
 * a GoogleSignInAccount, firebaseAuthWithGoogle trades its ID token for a Firebase session and
 * reports the outcome to the view.
 */
package com.fendetix.coffeeworking.ui.login.googlesignin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.login.signin.SignInPresenter;

class GoogleSignInPresenter extends SignInPresenter {
    private FirebaseAuth auth;
    private final GoogleSignInClient signInClient;

    public GoogleSignInPresenter(Context context) {
        super(context);
        this.auth = FirebaseAuth.getInstance();

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .build();
        this.signInClient = GoogleSignIn.getClient(context, signInOptions);
    }

    public void firebaseAuthWithGoogle(Context context, GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        getView().showProgress(R.string.progress_signing_in);

        // Only the ID token is passed, which exists because the options requested it; the
        // access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Sign-in completes asynchronously; the progress shown above stays up until one of the two
        // view callbacks hides it.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Sign in success
                    Log.d(TAG, "signInWithCredential:success");
                    FirebaseUser user = auth.getCurrentUser();
                    getView().onSignInSuccess();
                } else {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    // The context supplies the message text because the view receives a String,
                    // not a resource id.
                    getView().onSignInFailed(context.getString(R.string.error_sign_in_failed));
                }
            });
    }

    /**
     * Null when Firebase has no signed-in user; the fragment uses this to skip the Google flow.
     */
    public FirebaseUser getCurrentUser() {
        return auth.getCurrentUser();
    }

    public Intent getSignInIntent() {
        // Signing the client out first clears the last chosen Google account, so the chooser is
        // offered again instead of reusing it.
        signInClient.signOut();
        return signInClient.getSignInIntent();
    }
}
