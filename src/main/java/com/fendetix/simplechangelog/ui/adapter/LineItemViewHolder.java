/*
 * Holds a content-row binding and binds one LineItemRow per call, reusing the same inflated views
 * as the RecyclerView recycles them.
 */
package com.fendetix.simplechangelog.ui.adapter;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.simplechangelog.databinding.ChangelogContentBinding;

class LineItemViewHolder extends BaseViewHolder {
    private final ChangelogContentBinding binding;

    public LineItemViewHolder(ChangelogContentBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindLineItem(LineItemRow row) {
        binding.setLineItem(row);
    }
}
