/*
 * Shows a list of CheckableItem wrappers as checkbox rows and reports which wrapped values are
 * checked. Each row is inflated from row_checkable through data binding, and each holder hands its
 * wrapper to the binding as the view model. Checked state lives in the wrappers rather than the
 * views, so getCheckedItems can scan the adapter's items and unwrap the ticked ones.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.CheckBoxBinding;

import java.util.ArrayList;

public class CheckableAdapter<T, C extends CheckableItem<T>> extends ObjectAdapter<C, RecyclerView.ViewHolder> {

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder is the only source of holders, and it always builds
		// a CheckableViewHolder.
		bindHolder((CheckableViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public CheckableAdapter(Context context) {
		super(context);
	}

	public void bindHolder(CheckableViewHolder holder, int position) {
		holder.bindItem(getItem(position));
	}

	/**
	 * viewType is ignored, so every row uses the same layout.
	 */
	public CheckableViewHolder createHolder(ViewGroup parent, int viewType) {
		return inflateRow(parent);
	}

	private CheckableViewHolder inflateRow(ViewGroup parent) {
		CheckBoxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
					      R.layout.row_checkable, parent, false);
		return new CheckableViewHolder<>(binding);
	}

	/**
	 * Returns the unwrapped values in adapter order, or an empty list when nothing is checked.
	 */
	public ArrayList<T> getCheckedItems() {
		ArrayList<T> items = new ArrayList<>();
		for(C item : getItems()) {
			if(item.isChecked()) {
				items.add(item.getItem());
			}
		}
		return items;
	}

	public static class CheckableViewHolder<T extends CheckableItem> extends BaseViewHolder {

		private final CheckBoxBinding binding;

		public CheckableViewHolder(CheckBoxBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

		public void bindItem(T item) {
			binding.setViewModel(item);
		}
	}
}
