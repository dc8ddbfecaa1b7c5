package com.fendetix.simplechangelog.ui;

import android.content.Context;

/**
 * Records how far the changelog got (the callers pass 2 once it is shown).
 */
public class ChangelogState {
    private static final String PREFS_NAME = "simple_changelog";
    private static final String KEY_STATE = "state";

    public static void update(Context ctx, int state) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_STATE, state).apply();
    }
}
