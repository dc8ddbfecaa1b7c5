// Stand-in for Firebase's FirebaseApp (no Google services): the default app of this process, which owns the stand-in Firestore, Auth and InstanceId state.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns the default app, creating it on the first call. A call from another Application object
     * than the current app's (Robolectric starts a new Application for each test, as a new process
     * would) starts a new app, whose Firestore, Auth and token state are empty.
     */
    public static FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (defaultApp == null || defaultApp.applicationContext != appContext) {
                defaultApp = new FirebaseApp(appContext);
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException(
                        "No stand-in FirebaseApp yet: the app's onCreate starts it with initializeApp");
            }
            return defaultApp;
        }
    }
}
