/*
 * Reacts to Firebase instance-ID token refreshes. It reads the new token and logs it, then pushes
 * it through PlaceRepository.updateFcmToken, but only when PlaceRepository reports a signed-in
 * user. Success of that upload is logged by TokenUpdateConsumer, and its errors are printed by
 * ErrorConsumer.
 */
package com.fendetix.coffeeworking.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fendetix.coffeeworking.data.PlaceRepository;

public final class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public static final Companion Companion = new Companion();

    /**
     * Called when the InstanceID token is refreshed.
     */
    @Override
    public void onTokenRefresh() {
        //Get the updated token
        String token = FirebaseInstanceId.getInstance().getToken();
        // A null token ends the refresh here with an exception, before any logging or upload
        // happens.
        if (token == null) throw new NullPointerException();
        Log.d("MyFirebaseIIDService",
                "Refreshed token: " + token
        );
        // Update the user's token when signed in
        if (PlaceRepository.isSignedIn()) {
            PlaceRepository.updateFcmToken(token)
                    .subscribe(TokenUpdateConsumer.INSTANCE,
                            ErrorConsumer.INSTANCE
                    );
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
