/*
 * RecyclerView adapter that shows OpeningHour items as data-bound rows. Every row, whatever its
 * view type, is inflated from row_opening_time into an OpeningHourViewHolder, and binding hands
 * that holder the OpeningHour at the given position. An item of any other type makes the cast
 * throw ClassCastException.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.databinding.OpeningHourBinding;

public final class OpeningTimeAdapter extends ObjectAdapter {
    public OpeningTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOpeningTime((OpeningHourViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOpeningTimeViewHolder(parent, viewType);
    }

    public OpeningHourViewHolder createOpeningTimeViewHolder(ViewGroup parent, int viewType) {
        OpeningHourBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_opening_time, null, false);
        // row_opening_time must produce an OpeningHourBinding, or the assignment above fails when
        // the row is created.
        return new OpeningHourViewHolder(binding);
    }

    public void bindOpeningTime(OpeningHourViewHolder holder, int position) {
        holder.bind((OpeningHour) getItem(position));
    }

    /**
     * The companion's constructor is private, so this field holds its only instance.
     */
    public static final OpeningTimeCompanion companion = new OpeningTimeCompanion();

    public  static final class OpeningTimeCompanion {
        private OpeningTimeCompanion() {
        }
    }
}
