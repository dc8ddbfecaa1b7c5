/*
 * Keeps app preferences: flags for screens already shown, the chosen home tab, an app-open counter
 * and per-item settings, all stored through Prefs under fixed string keys. Each static method on
 * AppSettings forwards to the single SettingsStore held in Companion, so both entry points read
 * and write the same keys. SettingsItem values are stored under their enum constant name. Saving
 * GDPR consent also reconfigures crash reporting, and whether consent is still needed depends on
 * whether that key exists, not on its value.
 */
package com.fendetix.coffeeworking.data;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.fendetix.base.mvp.prefs.Prefs;
import com.fendetix.coffeeworking.ui.settings.SettingsItem;

import io.fabric.sdk.android.Fabric;

public final class AppSettings {
    /**
     * The store's constructor is private, so this is its only instance. The map-details and
     * place-details tutorial flags and setSetting are reachable only through it, since AppSettings
     * has no static wrappers for them.
     */
    public static final SettingsStore Companion = new SettingsStore();

    public static void setHomeTab(Context context, int homeTab) {
        Companion.setHomeTab(context, homeTab);
    }

    public static void setGdprConsent(Context context, boolean consent) {
        Companion.setGdprConsent(context, consent);
    }

    public static boolean isIntroShown(Context context) {
        return Companion.isIntroShown(context);
    }

    public static boolean isSettingEnabled(Context context, SettingsItem setting) {
        return Companion.isSettingEnabled(context, setting);
    }

    public static void setIntroShown(Context context, boolean isShown) {
        Companion.setIntroShown(context, isShown);
    }

    public static boolean needsGdprConsent(Context context) {
        return Companion.needsGdprConsent(context);
    }

    public static int getHomeTab(Context context) {
        return Companion.getHomeTab(context);
    }

    public static void setHomeNavTutorialShown(Context context, boolean isShown) {
        Companion.setHomeNavTutorialShown(context, isShown);
    }

    public static void setSubmitPlaceDialogShown(Context context, boolean isShown) {
        Companion.setSubmitPlaceDialogShown(context, isShown);
    }

    public static boolean isHomeNavTutorialShown(Context context) {
        return Companion.isHomeNavTutorialShown(context);
    }

    public static int getOpenCount(Context context) {
        return Companion.getOpenCount(context);
    }

    public static void incrementOpenCount(Context context) {
        Companion.incrementOpenCount(context);
    }

    public static boolean isSubmitPlaceDialogShown(Context context) {
        return Companion.isSubmitPlaceDialogShown(context);
    }

    public static final class SettingsStore {

        private SettingsStore() {}

        public final void setGdprConsent(Context context, boolean consent) {
            // The answer is saved first, so needsGdprConsent reports false from here on, whether
            // consent was given or refused.
            setSetting(context, SettingsItem.GDPR, consent);

            // Crash reporting stays disabled unless the user consented.
            CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder()
                    .disabled(!consent)
                    .build();
            // Runs on every call, so each consent change registers a Crashlytics kit built from
            // the current answer. For example, consent false gives disabled(true).
            Fabric.with(new Fabric.Builder(context).kits(new Crashlytics.Builder().core(crashlyticsCore).build()).build());

        }

        public final boolean isIntroShown(Context context) {
            return Prefs.getBoolean(context, "INTRO_SHOWN");
        }

        public final void setIntroShown(Context context, boolean isShown) {
            Prefs.putBoolean(context, "INTRO_SHOWN", isShown);
        }

        public final boolean isSettingEnabled(Context context, SettingsItem setting) {
            // The key is the constant's name(), the same key setSetting writes. Renaming a
            // SettingsItem constant therefore points it at a different stored value.
            return Prefs.getBoolean(context, setting.name());
        }

        public final void setSetting(Context context, SettingsItem setting, boolean enabled) {
            Prefs.putBoolean(context, setting.name(), enabled);

        }

        public final boolean needsGdprConsent(Context context) {
            // Only the key's presence is tested. After setGdprConsent(context, false) the key
            // exists, so this returns false and the user is not asked again.
            if (Prefs.getPreferences(context).contains(SettingsItem.GDPR.name())) {
                return false;
            }
            return true;
        }

        public final void setHomeTab(Context context, int homeTab) {
            Prefs.putInt(context, "HOME_TAB", homeTab);
        }

        public final int getHomeTab(Context context) {
            // Reads the int that setHomeTab stored under the same key.
            return Prefs.getInt(context, "HOME_TAB");
        }

        public final boolean isMapDetailsTutorialShown(Context context) {
            return Prefs.getBoolean(context, "MAP_DETAILS_TUTORIAL_SHOWN");
        }

        public final void setMapDetailsTutorialShown(Context context, boolean isShown) {
            Prefs.putBoolean(context, "MAP_DETAILS_TUTORIAL_SHOWN", isShown);
        }

        public final boolean isPlaceDetailsTutorialShown(Context context) {
            return Prefs.getBoolean(context, "PLACE_DETAILS_TUTORIAL_SHOWN");
        }

        public final void setPlaceDetailsTutorialShown(Context context, boolean isShown) {
            Prefs.putBoolean(context, "PLACE_DETAILS_TUTORIAL_SHOWN", isShown);
        }

        public final boolean isHomeNavTutorialShown(Context context) {
            return Prefs.getBoolean(context, "HOME_NAV_TUTORIAL_SHOWN");
        }

        public final void setHomeNavTutorialShown(Context context, boolean isShown) {
            Prefs.putBoolean(context, "HOME_NAV_TUTORIAL_SHOWN", isShown);
        }

        public final int getOpenCount(Context context) {
            return Prefs.getInt(context, "OPEN_COUNT");
        }

        public final void incrementOpenCount(Context context) {
            // Reads the stored count and writes back one more, so a count of 4 becomes 5. Each
            // call does its own read and write.
            Prefs.putInt(context, "OPEN_COUNT", getOpenCount(context) + 1);
        }

        public final void setSubmitPlaceDialogShown(Context context, boolean isShown) {
            Prefs.putBoolean(context, "SUBMIT_PLACE_DIALOG_SHOWN", isShown);
        }

        public final boolean isSubmitPlaceDialogShown(Context context) {
            return Prefs.getBoolean(context, "SUBMIT_PLACE_DIALOG_SHOWN");
        }
    }
}
