/*
 * RecyclerView adapter that lists navigation menu entries and reports taps. Each row is inflated
 * from row_nav_item through data binding and gets a click handler that forwards the tapped NavItem
 * to the single listener. Binding casts the stored item to NavItem, so every item in the adapter
 * must be a NavItem or the cast throws ClassCastException.
 */
package com.fendetix.coffeeworking.ui.home.main.navigation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.HomeMenuItemBinding;

public class NavAdapter extends ObjectAdapter {

    private NavItemListener listener;

    public NavAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNavItem((NavViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNavViewHolder(parent, viewType);
    }

    public NavViewHolder createNavViewHolder(ViewGroup parent, int viewType) {
        HomeMenuItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_nav_item, parent, false);
        NavViewHolder holder = new NavViewHolder(binding);
        // The position is read when the tap happens, not when the holder is made, so a reused
        // holder reports the item it shows now; taps made while no listener is set are dropped.
        holder.itemView.setOnClickListener(view -> {
            if(listener != null)
                listener.onItemSelected((NavItem) getItem(holder.getAdapterPosition()));
        });
        return holder;
    }

    public void bindNavItem(NavViewHolder holder, int position) {
        holder.bind((NavItem) getItem(position));
    }

    public interface NavItemListener {
        void onItemSelected(NavItem navItem);
    }

    /**
     * Can be called after rows exist, because the click handler reads this field on each tap;
     * passing null stops delivery.
     */
    public void setListener(NavItemListener listener) {
        this.listener = listener;
    }
}
