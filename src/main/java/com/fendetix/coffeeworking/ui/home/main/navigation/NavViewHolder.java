/*
 * Holder for one data-bound navigation row; bind sets the given NavItem as the binding's item
 * variable, so the bound views refresh.
 */
package com.fendetix.coffeeworking.ui.home.main.navigation;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.databinding.HomeMenuItemBinding;

public class NavViewHolder extends BaseViewHolder {
    private final HomeMenuItemBinding binding;

    public NavViewHolder(HomeMenuItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(NavItem navItem) {
        binding.setItem(navItem);
    }
}
