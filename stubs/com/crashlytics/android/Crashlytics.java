// Stand-in for Crashlytics: the kit holding a CrashlyticsCore; reports stay on this machine (logcat).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    public final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public static void logException(Throwable throwable) {
        Crashlytics crashlytics = Fabric.isInitialized() ? Fabric.getKit(Crashlytics.class) : null;
        if (crashlytics == null) {
            Log.w("Crashlytics", "Not reported, no Crashlytics kit has been handed to Fabric: " + throwable);
            return;
        }
        // Reaches only logcat via CrashlyticsCore in this stub; Crashlytics uploads such
        // non-fatals to its servers.
        crashlytics.core.logException(throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
