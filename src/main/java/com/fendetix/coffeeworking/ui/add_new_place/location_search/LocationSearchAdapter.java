/*
 * Extends the shared search adapter with a row type for SearchLocation items; items of any other
 * type keep the superclass's view types, holders and binding. Row clicks are routed by the
 * location's coordinates string. The "current" and "anywhere" rows trigger their own listener
 * callbacks, and every other location is passed to onLocationClick.
 */
package com.fendetix.coffeeworking.ui.add_new_place.location_search;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.AddPlaceItemBinding;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter;

public class LocationSearchAdapter extends SearchAdapter {

    private LocationClickListener listener;

    /**
     * getDataViewType returns this value for SearchLocation items; createHolderForType and
     * bindHolder use it to choose between the location row and the superclass.
     */
    private final int locationViewType = 0;

    public LocationSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder createHolderForType(ViewGroup parent, int viewType) {
        if (viewType != locationViewType) {
            return super.createHolderForType(parent, viewType);
        }

        return createLocationHolder(parent);
    }

    private BaseViewHolder createLocationHolder(final ViewGroup parent) {
        AddPlaceItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.row_location_search_result, parent, false);


        final LocationViewHolder holder = new LocationViewHolder(binding);
        // The position is read when the click happens, so a row that has moved since binding still
        // resolves to its current item.
        holder.itemView.setOnClickListener(view -> {

            // Clicks are ignored until setListener has been called.
            if (listener != null) {
                SearchLocation location = (SearchLocation) getItem(holder.getAdapterPosition());
                // Null or empty coordinates skip the sentinel checks and fall through to
                // onLocationClick.
                if (!TextUtils.isEmpty(location.getCoordinates())) {
                    if (location.getCoordinates().equals("current")) {
                        listener.onCurrentLocationClick();
                        return;
                    }
                    else if (location.getCoordinates().equals("anywhere")) {
                        listener.onAnywhereClick();
                        return;
                    }
                }
                listener.onLocationClick(location);
            }
        });

        return holder;
    }


    @Override
    protected void bindHolder(BaseViewHolder holder, int position, int viewType) {
        if (viewType != locationViewType) {
            super.bindHolder(holder, position, viewType);
            return;
        }

        ((LocationViewHolder) holder).bind((SearchLocation) getItem(position));
    }


    @Override
    protected int getDataViewType(int position) {
        // Chosen by the runtime type of the item, so a list can mix locations with the
        // superclass's spacer and header items.
        if (getItem(position) instanceof SearchLocation) {
            return locationViewType;
        }
        return super.getDataViewType(position);
    }

    public void setListener(LocationClickListener listener) {
        this.listener = listener;
    }

    public interface LocationClickListener {

        void onLocationClick(SearchLocation location);

        void onCurrentLocationClick();

        void onAnywhereClick();
    }


    public static class LocationViewHolder extends BaseViewHolder {

        private final AddPlaceItemBinding binding;

        public LocationViewHolder(AddPlaceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(SearchLocation location) {
            binding.setItem(location);
        }
    }

}
