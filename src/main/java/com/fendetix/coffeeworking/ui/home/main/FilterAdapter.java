/*
 * Shows the currently selected filters as a row of chips that the user can tap to drop. The
 * ProgressAdapter base hands creation and binding to createItemViewHolder and bindItemViewHolder,
 * which route by the type that getDataViewType picks. Any Filterable item gets VIEW_TYPE_FILTER,
 * and anything else falls back to the base. Tapping a chip's clear button tells the listener first
 * and then removes the row from the adapter's own list.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.databinding.ClearFilterBinding;

class FilterAdapter extends ProgressAdapter {
    /**
     * Called with the Filterable behind a tapped chip, before its row is removed.
     */
    public interface FilterListener {void onFilterClicked(Filterable filterable);}

    /**
     * This is the only view type this adapter creates; any other type reaching
     * createDataViewHolder gets null.
     */
    private static final int VIEW_TYPE_FILTER = 1;

	private FilterListener listener;

    public FilterAdapter(Context context) {super(context);}

    /**
     * Returns null for any type but VIEW_TYPE_FILTER, so items the base classes as other types
     * need their holders made elsewhere.
     */
    protected BaseViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case VIEW_TYPE_FILTER:
                return createFilterViewHolder(parent);
            default:
                return null;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return createDataViewHolder(viewGroup, viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int pos, int viewType) {
        bindFilterHolder((BaseViewHolder) viewHolder, pos, viewType);
    }

    private BaseViewHolder createFilterViewHolder(ViewGroup parent) {
        final ClearFilterBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_filter_meal, parent, false);
        final FilterViewHolder holder = new FilterViewHolder(binding);
        // The adapter position is read at click time, so it stays correct after earlier rows are
        // removed. A row already being removed has none and is skipped. The item is fetched and
        // the listener told before removeItem shifts the positions.
        binding.clearButton.setOnClickListener(v -> {
            // With no listener set, a click does nothing at all and the row stays.
            if (listener != null) {
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Filterable filterable = (Filterable) getItem(adapterPosition);
                    listener.onFilterClicked(filterable);
                    removeItem(adapterPosition);
            }
        });
        return holder;
    }

    /**
     * Types other than VIEW_TYPE_FILTER are left unbound; the cast holds because
     * createDataViewHolder makes a FilterViewHolder for this type.
     */
    protected void bindFilterHolder(BaseViewHolder holder, int position, int viewType) {
        switch(viewType) {
            case VIEW_TYPE_FILTER:
                Filterable filterable = (Filterable) getItem(position);
                FilterViewHolder filterHolder = (FilterViewHolder) holder;
                filterHolder.bind(filterable);
                break;
        }
    }

    @Override
    protected int getDataViewType(int position) {
        Object data = getItem(position);
        if (data instanceof Filterable) {
            return VIEW_TYPE_FILTER;
        }
        return super.getDataViewType(position);
    }

    /**
     * Keeps the row binding so that rebinding only swaps the Filterable on it instead of inflating
     * the row again.
     */
    private class FilterViewHolder extends BaseViewHolder {
        private final ClearFilterBinding binding;

        public FilterViewHolder(ClearFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Filterable filterable) {
            binding.setFilterable(filterable);
        }
    }

	/**
	 * May be set after rows are shown, since the click handler reads the field at click time.
	 */
	public void setListener(FilterListener listener) {
		this.listener = listener;
	}
}
