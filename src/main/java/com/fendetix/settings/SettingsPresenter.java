/*
 * Builds the settings list and stores toggle changes. loadSettings walks every SettingsItem in
 * declaration order and wraps each in a SettingsItemState. Toggleable entries take their enabled
 * value from AppSettings, and all others get false. It hands the whole list to the view in one
 * call, then hides the loading indicator. saveSetting writes to AppSettings only for toggleable
 * entries.
 */
package com.fendetix.settings;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.ui.settings.SettingsItem;
import com.fendetix.coffeeworking.ui.settings.SettingsItemState;

import java.util.ArrayList;
import java.util.List;

public final class SettingsPresenter extends BasePresenter<SettingsView> {
    public final void loadSettings(Context context) {
        // A null context throws here, before any settings are read.
        Intrinsics.checkParameterIsNotNull(context, "context");
        List settings = new ArrayList();
        boolean addSeparator = false;
        SettingsItem[] items = SettingsItem.values();

        for(int index = 0; index < items.length; ++index) {
            SettingsItem setting = items[index];
            SettingsItemState state = new SettingsItemState(setting,
                    (setting.toggleable ? AppSettings.Companion.isSettingEnabled(context, setting) : false));

            if (!setting.toggleable && !addSeparator) {
                addSeparator = true;
            }

            settings.add(state);
        }

        SettingsView view = this.getView();

        // A null view throws NullPointerException instead of dropping the list, so loadSettings
        // must run while the view is attached.
        if (view == null) {
            Intrinsics.throwNpe();
        }

        view.addItems(settings);
        view = this.getView();

        if (view == null) {
            Intrinsics.throwNpe();
        }

        view.hideLoading();

    }

    public final void saveSetting(Context context, SettingsItem setting, boolean enabled) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(setting, "setting");
        // Changes to entries that cannot be toggled are dropped without any error, so nothing is
        // stored for them.
        if (setting.toggleable) {
            AppSettings.Companion.setSetting(context, setting, enabled);
        }
    }
}
