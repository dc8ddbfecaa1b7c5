/*
 * Base list adapter for search results that adds two row kinds, headers and spacers, to the
 * progress adapter. getDataViewType maps HeaderItem and SpacerItem items to fixed negative types.
 * createHolderForType inflates the matching data-bound row, and bindHolder pushes the item's text
 * or height into it. Subclasses handle their own types and fall back to these methods for the
 * rest.
 */
package com.fendetix.coffeeworking.ui.add_new_place.base_search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.RowSearchHeaderBinding;
import com.fendetix.coffeeworking.databinding.SpaceBinding;

public abstract class SearchAdapter extends ProgressAdapter {
    /**
     * Negative values keep these types apart from the type 0 that PlaceSearchAdapter uses for
     * places; as constants they can serve as switch labels.
     */
    private final int spacerType = -2, headerType = -3;

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, int type) {
        // The cast holds for the holders made here, since each one extends BaseViewHolder.
        bindHolder((BaseViewHolder) holder, position, type);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createHolderForType(parent, type);
    }

    public SearchAdapter(final Context context) {
        super(context);
    }

    protected BaseViewHolder createHolderForType(final ViewGroup parent, final int type) {
        switch (type) {
            case spacerType:
                return createSpacerHolder(parent);
            case headerType:
                return createHeaderHolder(parent);
        }
        // Other types get null here, so a subclass must build its own types before it calls this
        // method.
        return null;
    }

    private BaseViewHolder createSpacerHolder(final ViewGroup parent) {
        final SpaceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_spacer, parent, false);
        return new SpacerHolder(binding);
    }

    private BaseViewHolder createHeaderHolder(final ViewGroup parent){
        final RowSearchHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_search_header, parent, false);
        return new HeaderHolder(binding);
    }

    @SuppressWarnings("UnusedParameters")
    protected void bindHolder(BaseViewHolder holder, int pos, int type) {
        // Because getDataViewType gives -2 only for a SpacerItem and -3 only for a HeaderItem,
        // each cast matches the item at pos.
        switch (type) {
            case spacerType:
                ((SpacerHolder) holder).setSpacerHeight(((SpacerItem) getItem(pos)).height);
                break;
            case headerType:
                ((HeaderHolder) holder).bind(((HeaderItem) getItem(pos)));
                break;
        }
    }

    @Override
    protected int getDataViewType(int position) {

        final Object item = getItem(position);

        if (item instanceof HeaderItem) {
            return headerType;
        }

        if (item instanceof SpacerItem) {
            return spacerType;
        }

        // Any other item keeps the type chosen by ProgressAdapter.
        return super.getDataViewType(position);
    }

    public static class SpacerHolder extends BaseViewHolder {
        private final SpaceBinding binding;

        public SpacerHolder(final SpaceBinding spacerItemBinding) {
            super(spacerItemBinding.getRoot());
            binding = spacerItemBinding;
        }

        /**
         * The height is passed unchanged to the row's spaceSize binding variable.
         */
        public void setSpacerHeight(final int height) {
            binding.setSpaceSize(height);
        }
    }

    public static class SpacerItem {
        public final int height;

        public SpacerItem(final int height) {
            this.height = height;
        }
    }

    public static class HeaderHolder extends BaseViewHolder {

        private final RowSearchHeaderBinding binding;

        public HeaderHolder(RowSearchHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(final HeaderItem item){
            binding.setItem(item);
        }
    }

    public static class HeaderItem {
        public final String text;

        public HeaderItem(final String text) {
            this.text = text;
        }
    }
}
