/*
 * Settings screen contract: a refreshable list typed as Object, which SettingsPresenter fills with
 * SettingsItemState values.
 */
package com.fendetix.settings;

import com.fendetix.base.mvp.ui.RefreshListView;

public interface SettingsView extends RefreshListView<Object> { }
