/*
 * Shows location suggestions in an autocomplete list, one data-bound row per
 * LocationAutoComplete.LocationItem, and reports the chosen item to the inherited listener when a
 * row is tapped. The RecyclerView create and bind callbacks delegate to createLocationViewHolder
 * and bindViewHolder. The constructor measures one row once, and getRowHeight returns that height.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.auto_complete.LocationAutoComplete;
import com.fendetix.coffeeworking.components.auto_complete.AutoCompleteAdapter;
import com.fendetix.coffeeworking.databinding.LocationSuggestionBinding;

public final class LocationAutoCompleteAdapter extends AutoCompleteAdapter {

	private int itemHeight;

	public LocationAutoCompleteAdapter(Context context) {
		super(context);
		// Measure a single row once to know the item height
		View row = LayoutInflater.from(context).inflate(R.layout.row_filter_place_result, null, false);
		// The row is measured before any data is bound and with no size limits. The height is
		// stored once and is not measured again.
		row.measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		itemHeight = row.getMeasuredHeight();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Every holder comes from onCreateViewHolder, which only builds LocationViewHolder, so
		// this cast holds.
		bindViewHolder((LocationViewHolder)viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createLocationViewHolder(viewGroup, viewType);
	}

	@Override
	public int getRowHeight() {
		return itemHeight;
	}


	public LocationViewHolder createLocationViewHolder(ViewGroup parent, int viewType) {
        LocationSuggestionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_filter_place_result, null, false);
		final LocationViewHolder holder = new LocationViewHolder(binding);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if(listener != null) {
					// The position is read when the click happens, not when the row was bound, so
					// a row that has moved since binding still reports the item it shows now.
					listener.onSelected(LocationAutoCompleteAdapter.this.getItem(holder.getAdapterPosition()));
				}

			}
		});
		return holder;
	}

	public void bindViewHolder(LocationViewHolder holder, int position) {
		Object item = getItem(position);
		// The list is expected to hold only LocationItem objects. Any other item type fails this
		// cast.
		holder.bind((LocationAutoComplete.LocationItem)item);
	}

	public static final class LocationViewHolder extends BaseViewHolder {

		private final LocationSuggestionBinding binding;

		public LocationViewHolder(LocationSuggestionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public final void bind(LocationAutoComplete.LocationItem viewModel) {
			this.binding.setItem(viewModel);
		}


	}
}
