// Stand-in for Crashlytics' CrashlyticsCore: keeps whether crash reporting is disabled; a reported exception only goes to logcat (tag "Crashlytics").
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {
    private static final String TAG = "Crashlytics";
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void logException(Throwable throwable) {
        if (disabled) {
            Log.d(TAG, "Crash reporting is disabled; not reported: " + throwable);
        } else {
            Log.e(TAG, "Reported (kept on this machine)", throwable);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
