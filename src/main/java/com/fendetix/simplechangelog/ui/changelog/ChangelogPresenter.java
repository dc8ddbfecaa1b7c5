package com.fendetix.simplechangelog.ui.changelog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.simplechangelog.R2;
import com.fendetix.simplechangelog.ui.ChangelogPrefs;
import com.fendetix.simplechangelog.ui.adapter.LineItemRow;
import com.fendetix.simplechangelog.ui.adapter.TitleRow;
import com.fendetix.simplechangelog.ui.models.Changelog;
import com.fendetix.simplechangelog.ui.models.LineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the changelog rows for the view.
 */
class ChangelogPresenter extends BasePresenter<ChangelogView> {

    public void loadChangelog(Context ctx, Bundle args) {
        List<Object> rows = new ArrayList<>();
        int currentVersion;
        try {
            // Without the version code the changelog can't be marked as seen, so an error is shown
            // and no rows are added.
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            currentVersion = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Can't find the version code, so show a generic error.
            getView().showError(R2.StringRes.cl_error_generic);
            return;
        }
        // The changelog arrives as a Parcelable under "changelog", the key the launcher uses.
        if (args != null && !args.isEmpty() && args.containsKey("changelog")) {
            Changelog changelog = args.getParcelable("changelog");
            // The title row always comes before every line item.
            rows.add(new TitleRow(changelog.getTitle()));
            for (LineItem item : changelog.getItems()) {
                // Skip the item when this SDK is below its min or above its max (0: no bound)
                if (item.getMinSdk() != 0 || item.getMaxSdk() != 0) {
                    if (Build.VERSION.SDK_INT < item.getMinSdk() || (item.getMaxSdk() != 0 && Build.VERSION.SDK_INT > item.getMaxSdk()))
                        continue;
                }
                rows.add(new LineItemRow(item.getText()));
            }
            // Storing the version here is what stops the launcher from showing this changelog
            // again until the version code rises.
            ChangelogPrefs.setLastVersionCode(ctx, currentVersion);

            // Add the items and hide the loading progress bar.
            getView().addItems(rows);
            getView().hideLoading();
        }
        else {
            getView().showError(R2.StringRes.cl_error_no_changelog);
        }
    }
}
