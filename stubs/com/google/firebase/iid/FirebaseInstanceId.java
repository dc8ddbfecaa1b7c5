// Stand-in for Firebase's FirebaseInstanceId: one made-up push token per FirebaseApp, made on this machine.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Firebase's getToken can give null before registration ends. This stub always has a token at
 * once, made at random on this machine.
 */
public class FirebaseInstanceId {
    private static final WeakHashMap<FirebaseApp, FirebaseInstanceId> INSTANCES = new WeakHashMap<>();

    private final String token = "stub-fcm-token-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        synchronized (INSTANCES) {
            FirebaseInstanceId instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new FirebaseInstanceId();
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    public String getToken() {
        return token;
    }
}
