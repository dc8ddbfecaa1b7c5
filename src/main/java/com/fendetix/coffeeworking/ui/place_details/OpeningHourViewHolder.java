/*
 * Holder for one data-bound opening-hour row; bind sets the given OpeningHour as the binding's
 * openingHour variable, so the bound views show that day's hours.
 */
package com.fendetix.coffeeworking.ui.place_details;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.databinding.OpeningHourBinding;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;

public final class OpeningHourViewHolder extends BaseViewHolder {
    private final OpeningHourBinding binding;
    
    public final void bind(OpeningHour viewModel) {
        binding.setOpeningHour(viewModel);
    }
    
    public OpeningHourViewHolder(OpeningHourBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
