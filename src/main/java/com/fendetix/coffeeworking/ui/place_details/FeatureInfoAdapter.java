/*
 * RecyclerView adapter that shows IconTextFormatter.IconLabel items as data-bound rows. Every row,
 * whatever its view type, is inflated from row_feature_info into a FeatureInfoViewHolder, and
 * binding hands that holder the item at the given position. An item of any other type makes the
 * cast throw ClassCastException.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.CategoryItemBinding;
import com.fendetix.coffeeworking.util.IconTextFormatter;

public final class FeatureInfoAdapter extends ObjectAdapter {
    public FeatureInfoAdapter(Context context) {
        super(context);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeatureInfo((FeatureInfoViewHolder) holder, position);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeatureInfoViewHolder(parent, viewType);
    }
    
    public FeatureInfoViewHolder createFeatureInfoViewHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_feature_info, null, false);
        // row_feature_info must produce a CategoryItemBinding, or the assignment above fails when
        // the row is created.
        return new FeatureInfoViewHolder(binding);
    }
    
    public void bindFeatureInfo(FeatureInfoViewHolder holder, int position) {
        holder.bind((IconTextFormatter.IconLabel) getItem(position));
    }
    
    /**
     * The companion's constructor is private, so this field holds its only instance.
     */
    public static final FeatureInfoCompanion companion = new FeatureInfoCompanion();
    
    public  static final class FeatureInfoCompanion {
        private FeatureInfoCompanion() {
        }
    }
}
