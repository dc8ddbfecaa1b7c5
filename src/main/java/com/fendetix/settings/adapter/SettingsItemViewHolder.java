/*
 * Holds one settings switch row and sets a SettingsItemState as the view model of its data-binding
 * layout.
 */
package com.fendetix.settings.adapter;

import kotlin.jvm.internal.Intrinsics;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.databinding.SettingsSwitchBinding;
import com.fendetix.coffeeworking.ui.settings.SettingsItemState;

public final class SettingsItemViewHolder extends BaseViewHolder {
    private final SettingsSwitchBinding binding;

    public SettingsItemViewHolder(SettingsSwitchBinding binding) {
        // getRoot runs before the null check, so a null binding fails there with a plain
        // NullPointerException.
        super(binding.getRoot());
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        this.binding = binding;
    }

    public final void bind(SettingsItemState viewModel) {
        Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");
        // Each bind replaces the previous state, so a recycled holder shows the new row's values.
        this.binding.setViewModel(viewModel);
    }
}
