/*
 * Observable data-binding view model for one settings row, wrapping a SettingsItem with its
 * current on or off value.
 */
package com.fendetix.coffeeworking.ui.settings;

import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class SettingsItemState extends BaseObservable {
    public final SettingsItem setting;
    private boolean enabled;

    public SettingsItemState(SettingsItem setting, boolean enabled) {
        this.setting = setting;
        this.enabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Resolves the drawable from the given context on each call; nothing is cached.
     */
    public Drawable loadIcon(Context context) {
        return ContextCompat.getDrawable(context, setting.iconRes);
    }

    /**
     * Two states are equal when they wrap the same entry, whatever their enabled values, so
     * List.indexOf finds a row by its setting alone.
     */
    @Override public boolean equals(Object obj) {
        if (obj instanceof SettingsItemState)
            return ((((SettingsItemState) obj).setting == setting));
        else return super.equals(obj);
    }
}
