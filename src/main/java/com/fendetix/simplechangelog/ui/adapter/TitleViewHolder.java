/*
 * Wraps a title-row binding; bindTitle sets the row, and the text appears when the binding's
 * scheduled rebind runs.
 */
package com.fendetix.simplechangelog.ui.adapter;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.simplechangelog.databinding.ChangelogTitleBinding;

class TitleViewHolder extends BaseViewHolder {
    private final ChangelogTitleBinding binding;

    public TitleViewHolder(ChangelogTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindTitle(TitleRow row) {
        binding.setTitleRow(row);
    }
}
