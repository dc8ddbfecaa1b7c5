/*
 * Fixed catalogue of entries on the settings screen. Each entry pairs an icon, a title and a
 * summary resource with a flag saying whether the user can switch it. Declaration order is the
 * order SettingsPresenter lists them in. Only toggleable entries have an on or off value that is
 * read or written through AppSettings.
 */
package com.fendetix.coffeeworking.ui.settings;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.fendetix.coffeeworking.R;

public enum SettingsItem {
    BUG(R.drawable.ic_more_bug, R.string.more_title_bug, R.string.more_text_bug, false),
    RATE(R.drawable.ic_more_rate, R.string.more_title_rate, R.string.more_text_rate, false),
    BETA(R.drawable.ic_more_beta, R.string.more_title_beta, R.string.more_text_beta, false),
    CHANGELOG(R.drawable.ic_more_changelog, R.string.more_title_changelog, R.string.more_text_changelog, false),
    GDPR(R.drawable.ic_more_analytics, R.string.more_title_gdpr, R.string.more_text_gdpr, true),
    MORE_FROM_ME(R.drawable.ic_more_google_play, R.string.more_title_more, R.string.more_text_more, false);

    @StringRes
    public final int titleRes, summaryRes;
    @DrawableRes
    public final int iconRes;
    /**
     * When false, the row is always built with enabled set to false and saveSetting ignores it;
     * GDPR is the only entry with true.
     */
    public final boolean toggleable;

    SettingsItem(@DrawableRes int iconRes, @StringRes int title, @StringRes int summary,
                 boolean toggleable) {
        this.titleRes = title;
        this.summaryRes = summary;
        this.iconRes = iconRes;
        this.toggleable = toggleable;
    }
}
