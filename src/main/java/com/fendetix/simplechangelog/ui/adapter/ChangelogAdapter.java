/*
 * Turns a mixed list of TitleRow and LineItemRow objects into RecyclerView rows. getDataViewType
 * picks each item's view type from its class. createItemViewHolder then inflates the matching
 * data-bound layout into a holder, and bindItemViewHolder hands the item to that holder's binding.
 * Items of any other class fall back to ProgressAdapter's own view type.
 */
package com.fendetix.simplechangelog.ui.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.simplechangelog.R2;
import com.fendetix.simplechangelog.databinding.ChangelogContentBinding;
import com.fendetix.simplechangelog.databinding.ChangelogTitleBinding;

/**
 * Handles both row types. 0 for viewType = title. 1 for viewType = content.
 */
public class ChangelogAdapter extends ProgressAdapter {

    protected final static int VIEW_TYPE_TITLE = 0;
    protected final static int VIEW_TYPE_LINE_ITEM = 1;

    public ChangelogAdapter(Context context) {
        super(context);
    }

    protected BaseViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Types other than 0 and 1 leave the holder null.
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                holder = createTitleHolder(parent);
                break;
            case VIEW_TYPE_LINE_ITEM:
                holder = createLineItemHolder(parent);
                break;
        }
        return holder;
    }

    private BaseViewHolder createLineItemHolder(ViewGroup parent) {
        ChangelogContentBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), R2.LayoutRes.cl_row_changelog_content, parent, false);
        return new LineItemViewHolder(binding);
    }

    private BaseViewHolder createTitleHolder(ViewGroup parent) {
        ChangelogTitleBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(getContext()), R2.LayoutRes.cl_row_changelog_title, parent, false);
        return new TitleViewHolder(binding);
    }

    protected void bindRow(BaseViewHolder holder, int position, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                // The cast holds because getDataViewType gives this type only to TitleRow items,
                // and createViewHolderForType built a TitleViewHolder for it.
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                titleViewHolder.bindTitle((TitleRow) getItem(position));
                break;
            case VIEW_TYPE_LINE_ITEM:
                LineItemViewHolder lineItemViewHolder = (LineItemViewHolder) holder;
                lineItemViewHolder.bindLineItem((LineItemRow) getItem(position));
                break;
        }
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindRow((BaseViewHolder) holder, position, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }

    @Override
    protected int getDataViewType(int position) {
        // For example, a list of one TitleRow followed by two LineItemRows yields the types 0, 1,
        // 1.
        Object data = getItem(position);
        if (data instanceof TitleRow) {
            return VIEW_TYPE_TITLE;
        }
        else if (data instanceof LineItemRow) {
            return VIEW_TYPE_LINE_ITEM;
        }
        return super.getDataViewType(position);
    }
}
