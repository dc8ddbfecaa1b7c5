/*
 * Adapter for place suggestions that supports both a single tap and a multi-selection mode, keyed
 * by each suggestion's placeId. A PlaceSuggestion item gets view type 0 and a row whose click
 * handlers are set once, when the holder is created; every other item falls back to SearchAdapter.
 * A long press outside selection mode turns the mode on, selects that row and tells the listener,
 * and after that taps toggle rows. Outside the mode a tap reports that one place. Binding reads
 * isSelected, so each row shows its state after notifyItemChanged.
 */
package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.SelectableAdapter;
import com.fendetix.coffeeworking.databinding.PlaceSearchItemBinding;

class PlaceSearchAdapter extends SelectableAdapter<String, PlaceSuggestion> {

    /**
     * Receives single-place taps and the start of selection; while it is null, taps outside
     * selection mode do nothing.
     */
    private PlaceSelectionListener listener;

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createHolderForType(parent, type);
    }

    /**
     * Nothing extra happens here when the selection becomes empty.
     */
    @Override
    protected void onSelectionEmpty() {
    }

    public PlaceSearchAdapter(final Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createHolderForType(final ViewGroup parent, final int type) {
        switch (type) {
            case 0:
                return createPlaceHolder(parent);
        }
        return super.createHolderForType(parent, type);
    }

    private PlaceViewHolder createPlaceHolder(final ViewGroup parent) {
        final PlaceSearchItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_place_search_result, parent, false);

        final PlaceViewHolder holder = new PlaceViewHolder(binding);
        // The handlers read the position at event time through getAdapterPosition, because the
        // holder is rebound to other rows.
        holder.itemView.setOnLongClickListener(view -> {
            if (!isSelectionMode()) {
                int position = holder.getAdapterPosition();
                // A row being removed or not yet laid out has no item to select.
                if (position == RecyclerView.NO_POSITION) return true;
                PlaceSuggestion suggestion = (PlaceSuggestion) getItem(position);

                // The long-pressed row becomes the first selection, and notifyItemChanged rebinds
                // it to show that.
                setSelectionMode(true);
                toggleSelection(suggestion.placeId, suggestion);
                notifyItemChanged(position);
                if(listener != null) {
                    listener.onSelectionStarted();
                }
                return true;
            }
            // In selection mode the long press is left unconsumed.
            return false;
        });
        holder.itemView.setOnClickListener(view -> {
            // Checked once for both branches, so the later getAdapterPosition calls in this
            // handler see a real row.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (isSelectionMode()) {
                int position = holder.getAdapterPosition();
                PlaceSuggestion suggestion = (PlaceSuggestion) getItem(position);
                toggleSelection(suggestion.placeId, suggestion);
                notifyItemChanged(position);
            } else if (listener != null) {
                // Singular selection.
                PlaceSuggestion suggestion = (PlaceSuggestion) getItem(holder.getAdapterPosition());
                listener.onPlaceClicked(suggestion);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("UnusedParameters")
    protected void bindHolder(BaseViewHolder holder, int pos, int type) {
        switch (type) {
            case 0:

                // Show details of a place.
                PlaceSuggestion suggestion = (PlaceSuggestion) getItem(pos);
                ((PlaceViewHolder) holder).bind(suggestion, isSelected(suggestion.placeId));

                break;
            default:
                super.bindHolder(holder, pos, type);
                break;
        }
    }

    @Override
    protected int getDataViewType(int position) {

        final Object item = getItem(position);

        if (item instanceof PlaceSuggestion) {
            return 0;
        }

        return super.getDataViewType(position);
    }

    public static class PlaceViewHolder extends BaseViewHolder {
        private final PlaceSearchItemBinding binding;

        public PlaceViewHolder(final PlaceSearchItemBinding placeSearchItemBinding) {
            super(placeSearchItemBinding.getRoot());
            binding = placeSearchItemBinding;
        }

        /**
         * isHighlighted drives the row's selected binding variable.
         */
        public void bind(final PlaceSuggestion item, boolean isHighlighted) {
            binding.setItem(item);
            binding.setSelected(isHighlighted);
        }
    }

    public void setListener(final PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public interface PlaceSelectionListener {
        void onPlaceClicked(final PlaceSuggestion place);
        void onSelectionStarted();
    }
}
