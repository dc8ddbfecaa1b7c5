/*
 * Sets up shared process-wide state when the application starts: Firebase, a Room database with
 * two schema migrations, crash reporting gated on the GDPR setting, and then PlaceRepository. The
 * object keeps itself in a static field, so other code reaches the database and the location
 * tracker through getInstance. The LocationTracker is created on first request and reused after
 * that. It is handed out only while the requesting fragment's activity holds location permission.
 */
package com.fendetix.coffeeworking;

import io.fabric.sdk.android.Fabric;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.FirebaseApp;
import com.fendetix.coffeeworking.components.LocationTracker;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.room.AppDatabase;
import com.fendetix.coffeeworking.data.room.DbMigrations;
import com.fendetix.coffeeworking.ui.settings.SettingsItem;

public class App extends MultiDexApplication {
    private static final String TAG = App.class.getSimpleName();
    /**
     * Null until the first permitted call to getLocationComponent, then reused for every later
     * caller.
     */
    private LocationTracker locationComponent;
    /**
     * Assigned once by initDatabase during onCreate, and null before then.
     */
    private AppDatabase database;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is initialized before the database, Crashlytics and PlaceRepository steps
        // below.
        FirebaseApp.initializeApp(this);
        // Set before initDatabase and PlaceRepository.init run, so anything reached from those
        // steps that calls getInstance gets this object instead of a newly constructed App.
        instance = this;
        initDatabase();
        // Crash reporting stays disabled until the user consents through the GDPR setting
        CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                .disabled(!AppSettings.isSettingEnabled(this, SettingsItem.GDPR))
                .build();
        // The GDPR setting is read only here, so a later change to it is not applied by this code
        // while the process runs.
        Fabric.with(new Fabric.Builder(this)
                .kits(new Crashlytics.Builder()
                        .core(crashlyticsCore)
                .build())
                .build());

        // Runs last, after the database and crash reporting are set up.
        PlaceRepository.init();
    }

    private void initDatabase() {
        RoomDatabase.Builder<AppDatabase> builder = Room
                .databaseBuilder(this, AppDatabase.class, "com.fendetix.coffeeworking");
        // Only the 1→2 and 2→3 paths are registered, and Room fails on open when it finds no path
        // from the stored version.
        builder.addMigrations(DbMigrations.MIGRATION_1_2, DbMigrations.MIGRATION_2_3);
        database = builder.build();
    }


    /**
     * Returns null when permission is missing, so callers must null-check. The check runs on every
     * call, even after a tracker exists.
     */
    public LocationTracker getLocationComponent(Fragment parentFragment) {
        if (!LocationTracker.hasLocationPermission(parentFragment.getActivity())) {
            Log.d(TAG, "Missing location permissions, returning null..");
            return null;
        }

        if (locationComponent == null) {
            // Built with the application object rather than the fragment, so the cached tracker
            // does not hold the fragment.
            locationComponent = new LocationTracker(this);
        }
        return locationComponent;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    public static App getInstance() {
        // When onCreate has not yet stored an instance, a new App is constructed and kept for
        // later calls.
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }


}
