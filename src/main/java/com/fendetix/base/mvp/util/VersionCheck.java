/*
 * Compares the device's API level with Lollipop (21) and Oreo (26); each check is true on that
 * level and every later one.
 */
package com.fendetix.base.mvp.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionCheck {

    private VersionCheck() {
    }

    public static boolean isLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
