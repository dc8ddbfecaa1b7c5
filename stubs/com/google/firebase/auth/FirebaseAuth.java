// Stand-in for Firebase Auth (no sign-in server): signs in with a Google credential whose ID token is a JWT made by the caller (the claims sub, email, name, picture, phone_number give the user); anything else fails.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final WeakHashMap<FirebaseApp, FirebaseAuth> INSTANCES = new WeakHashMap<>();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseAuth auth = INSTANCES.get(app);
            if (auth == null) {
                auth = new FirebaseAuth();
                INSTANCES.put(app, auth);
            }
            return auth;
        }
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Signs in with a Google credential whose ID token is a JWT ("header.payload.signature", the
     * payload base64url-encoded JSON; the signature is not checked) with at least a "sub" claim:
     * the user's uid is "sub", and "email", "name", "picture" and "phone_number" fill the profile.
     * Any other credential fails, as an unknown account would.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null) {
            throw new NullPointerException("credential must not be null");
        }
        final FirebaseUser user = credential.idToken == null ? null : userFromIdToken(credential.idToken);
        if (user == null || !GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            return Tasks.forException(new FirebaseException(
                    "The stand-in signs in only with a Google credential whose ID token names a user (sub)"));
        }
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static FirebaseUser userFromIdToken(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject claims = new JSONObject(new String(payload, Charset.forName("UTF-8")));
            String uid = claims.optString("sub", null);
            if (uid == null || uid.isEmpty()) {
                return null;
            }
            String picture = claims.optString("picture", null);
            return new FirebaseUser(uid,
                    claims.optString("email", null),
                    claims.optString("name", null),
                    claims.optString("phone_number", null),
                    picture != null ? Uri.parse(picture) : null);
        } catch (Exception e) {
            return null;
        }
    }
}
