/*
 * Reads and writes the last shown changelog version code in the "simple_changelog" preferences
 * file. ChangelogState writes its state key into the same file.
 */
package com.fendetix.simplechangelog.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the version code whose changelog was last shown. 0 means none is stored yet.
 */
public class ChangelogPrefs {
    private static final String PREFS_NAME = "simple_changelog";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";

    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getLastVersionCode(Context ctx) {
        // Returns 0 until setLastVersionCode has been called once.
        return getPrefs(ctx).getInt(KEY_LAST_VERSION_CODE, 0);
    }

    public static void setLastVersionCode(Context ctx, int versionCode) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        getPrefs(ctx).edit().putInt(KEY_LAST_VERSION_CODE, versionCode).apply();
    }
}
