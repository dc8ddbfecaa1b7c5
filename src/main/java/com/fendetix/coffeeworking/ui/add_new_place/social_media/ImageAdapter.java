/*
 * Shows image URLs as square cells in a grid and lets the user toggle any number of them by
 * tapping. Selection is kept as a set of adapter positions. A tap adds or removes a position,
 * rebinds that row so its selected state shows, and reports the new count to a SelectionListener.
 * getSelectedUrls maps the positions back to URLs, and clear empties the set along with the items.
 */
package com.fendetix.coffeeworking.ui.add_new_place.social_media;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.ImageUrlBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ImageAdapter extends ProgressAdapter<Object, BaseViewHolder> {

    private SelectionListener listener;
    /**
     * Positions, not URLs, are stored, so the set only matches the current item list; clear resets
     * it.
     */
    private Set<Integer> selectedPositions = new HashSet<>();

    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only image rows are built here; other view types get null from this method.
        if(viewType == 1) {
            return createImageHolder(parent);
        }
        return null;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private BaseViewHolder createImageHolder(ViewGroup parent) {
        ImageUrlBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(binding);

        // A third of the parent's measured width gives square cells for a three-column grid, e.g.
        // 1080 px yields 360 by 360.
        int width = parent.getMeasuredWidth()/3;
        holder.itemView.getLayoutParams().height = width;
        holder.itemView.getLayoutParams().width = width;

        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A row being removed or not yet laid out has no position to select.
            if(position == RecyclerView.NO_POSITION) return;
            if(selectedPositions.contains(position)) {
                // The int is boxed, so this removes that value from the set rather than an element
                // by index.
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
            // Rebinding the row applies the new selected state to its view.
            notifyItemChanged(position);
            if(listener != null)
                listener.onSelectionChanged(selectedPositions.size());
        });

        return  holder;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int pos, int viewType) {
        if(viewType == 1) {
            bindImageHolder(holder, pos, viewType);
        }
    }

    protected void bindImageHolder(BaseViewHolder holder, int pos, int viewType) {
        if (viewType == 1) {
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            String url = (String) getItem(pos);
            // Selected state comes from the position set, so recycled rows show the right state.
            imageHolder.bind(url, selectedPositions.contains(pos));

        }
    }

    @Override
    protected int getDataViewType(int position) {
        // view type 1 marks image rows
        if(getItem(position) instanceof String) {
            return 1;
        }
        return super.getDataViewType(position);
    }

    public List<String> getSelectedUrls() {
        List<String> selectedUrls = new ArrayList<>();
        // URLs come out in set iteration order, not in tap order or position order.
        for(int i : selectedPositions) {
            selectedUrls.add((String)getItem(i));
        }
        return selectedUrls;
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping positions with the items keeps old selections from pointing at new rows.
        selectedPositions.clear();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(int selections);
    }

    private class ImageViewHolder extends BaseViewHolder {
        private final ImageUrlBinding binding;

        public ImageViewHolder(ImageUrlBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String url, boolean isSelected) {
            binding.setUrl(url);
            itemView.setSelected(isSelected);
        }
    }
}
