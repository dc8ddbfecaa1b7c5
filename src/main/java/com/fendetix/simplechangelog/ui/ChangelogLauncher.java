package com.fendetix.simplechangelog.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.annotation.StyleRes;

import com.fendetix.simplechangelog.ui.models.Changelog;

public class ChangelogLauncher {

    /**
     * Should the changelog be shown. Stores the current version if none is stored yet.
     * @param ctx Context.
     */
    public static boolean shouldShow(Context ctx) {
        // Any failure, such as a failed package lookup, leaves this false, so no changelog is
        // shown.
        boolean shouldShow = false;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            int currentVersionCode = packageInfo.versionCode;
            // A value of 0 or less means nothing is stored yet. A first launch stores the current
            // version and shows nothing, so fresh installs skip the changelog.
            int lastShown = ChangelogPrefs.getLastVersionCode(ctx);
            // If we have a version code and it is less than our current,
            // indicate a should show.
            if (lastShown > 0) {
                // The stored version is not updated here. The presenter updates it once the
                // changelog loads, so this stays true until then.
                if (lastShown < currentVersionCode) {
                    shouldShow = true;
                }
            }
            else {
                // If we don't have one, initialize the shared prefs.
                ChangelogPrefs.setLastVersionCode(ctx, currentVersionCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shouldShow;
    }

    /**
     * Shows the changelog if the stored version is older than the current one.
     * @param ctx Context used to look up the version and the preferences.
     * @param changelog Changelog to display
     */
    public static void showIfNeeded(Context ctx, Changelog changelog) {
        showIfNeeded(ctx, changelog, 0);
    }

    /**
     * Shows the changelog if the stored version is older than the current one.
     * @param ctx Context used to look up the version and the preferences.
     * @param changelog Changelog to display
     * @param theme Resource theme
     */
    public static void showIfNeeded(Context ctx, Changelog changelog, @StyleRes int theme) {
        if (shouldShow(ctx)) {
            // Show the changelog
            show(ctx, changelog, theme);
            ChangelogState.update(ctx, 2);
        }
    }

    /**
     * Show the changelog dialog.
     * @param ctx Launching context.
     * @param changelog What to show.
     */
    public static void show(Context ctx, Changelog changelog) {
        show(ctx, changelog, 0);
    }

    /**
     * Show the changelog dialog.
     * @param ctx Launching context.
     * @param changelog What to show.
     * @param theme A theme to apply to the modal
     */
    public static void show(Context ctx, Changelog changelog, @StyleRes int theme) {
        ctx.startActivity(createIntent(ctx, changelog, theme));
    }

    private static Intent createIntent(Context ctx, Changelog changelog, @StyleRes int theme) {
        Intent launch = new Intent(ctx, ChangelogActivity.class);
        launch.putExtra("changelog", changelog);
        // A theme of 0 adds no extra, so the activity keeps its own theme.
        if (theme != 0) {
            launch.putExtra("THEME", theme);
        }
        return launch;
    }
}
