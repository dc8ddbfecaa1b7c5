package com.fendetix.coffeeworking;

import a.a.a.a.c_2;

import android.a.c.b.e;
import android.a.c.b.f;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.crashlytics.android.c.l;
import com.google.firebase.b_2;
import com.fendetix.coffeeworking.components.LocationTracker;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.room.AppDatabase;
import com.fendetix.coffeeworking.data.room.DbMigrations;
import com.fendetix.coffeeworking.ui.settings.SettingsItem;

public class App extends MultiDexApplication {
    private static final String TAG = App.class.getSimpleName();
    private LocationTracker locationComponent;
    private AppDatabase database;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        b_2.a(this);
        // Set before initDatabase and clearLocalData run, so anything reached from those steps
        // that calls getInstance gets this object instead of a newly constructed App.
        instance = this;
        initDatabase();
        // Crash reporting is disabled while the GDPR setting is enabled
        l crashlyticsCore = new l.a_2()
                .a(!AppSettings.isSettingEnabled(this, SettingsItem.GDPR))
                .a();
        c_2.a(new c_2.a_2(this)
                .a(new com.crashlytics.android.a_2.a_3()
                        .a(crashlyticsCore)
                .a())
                .a());

        PlaceRepository.clearLocalData();
    }

    private void initDatabase() {
        f.a_2<AppDatabase> builder = e
                .a(this, AppDatabase.class, "com.fendetix.coffeeworking");
        builder.a(DbMigrations.MIGRATION_1_2, DbMigrations.MIGRATION_2_3);
        database = builder.a();
    }


    /**
     * Returns null whenever the location permission is missing, checked on every call even after a
     * tracker has been built, so callers must handle null.
     */
    public LocationTracker getLocationComponent(Fragment parentFragment) {
        if (!LocationTracker.hasLocationPermission(parentFragment.getActivity())) {
            Log.d(TAG, "Missing location permissions, returning null..");
            return null;
        }

        // Built on the first permitted call and reused after that.
        if (locationComponent == null) {
            locationComponent = new LocationTracker(this);
        }
        return locationComponent;
    }

    /**
     * Null until onCreate has run initDatabase.
     */
    public AppDatabase getDatabase() {
        return database;
    }

    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }


}
