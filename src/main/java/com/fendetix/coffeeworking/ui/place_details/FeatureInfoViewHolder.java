/*
 * Holder for one data-bound feature row; bind sets the given IconLabel as the binding's item
 * variable, so the bound icon and text views refresh.
 */
package com.fendetix.coffeeworking.ui.place_details;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.databinding.CategoryItemBinding;
import com.fendetix.coffeeworking.util.IconTextFormatter;

public final class FeatureInfoViewHolder extends BaseViewHolder {
    private final CategoryItemBinding binding;
    
    public final void bind(IconTextFormatter.IconLabel viewModel) {
        binding.setItem(viewModel);
    }
    
    public FeatureInfoViewHolder(CategoryItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
