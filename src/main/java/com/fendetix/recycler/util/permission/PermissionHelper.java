package com.fendetix.recycler.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Runtime permission checks, and a request that first explains itself in a dialog.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a rationale dialog; accepting it asks for the permission, and the answer reaches the
     * fragment's onRequestPermissionsResult with requestCode. Rejecting reports a denial there.
     */
    public static void requestPermission(final Fragment fragment, final String permission, final int requestCode,
                                         @StringRes int message, @StyleRes int theme, @StringRes int title,
                                         @StringRes int accept, @StringRes int reject) {
        new AlertDialog.Builder(fragment.getActivity(), theme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(accept, (dialog, which) ->
                        fragment.requestPermissions(new String[]{permission}, requestCode))
                .setNegativeButton(reject, (dialog, which) -> fragment.onRequestPermissionsResult(requestCode,
                        new String[]{permission}, new int[]{PackageManager.PERMISSION_DENIED}))
                .show();
    }
}
