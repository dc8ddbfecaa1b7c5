// Stand-in for Firebase's FirebaseApp (no Google services): the default app of this process, which owns the stand-in Firestore, Auth and InstanceId state.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private volatile boolean deleted;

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
            if (defaultApp != null && defaultApp.applicationContext != appContext) {
                defaultApp.deleted = true;
                defaultApp = null;
            }
            if (defaultApp == null) {
                defaultApp = new FirebaseApp(appContext);
            }
            return defaultApp;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                        + "Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    public Context getApplicationContext() {
        checkNotDeleted();
        return applicationContext;
    }

    public String getName() {
        checkNotDeleted();
        return DEFAULT_APP_NAME;
    }

    /**
     * Deletes this app and all its data (stored documents, signed-in user, token); the next
     * initializeApp starts a new, empty one.
     */
    public void delete() {
        synchronized (LOCK) {
            deleted = true;
            if (defaultApp == this) {
                defaultApp = null;
            }
        }
    }

    private void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    @Override
    public String toString() {
        return "FirebaseApp{name=" + DEFAULT_APP_NAME + "}";
    }
}
