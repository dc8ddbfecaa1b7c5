/*
 * Wraps an ArrayAdapter for dropdown use, where subclasses build row views and bind them through a
 * view-holder stored as each view's tag. A second list, items, follows every clear and addAll, so
 * getItems can feed the filter. That list starts empty and does not receive the list passed to the
 * constructor. Filtering republishes a copy of items, so after it runs the shown contents equal
 * items.
 */
package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FilterableArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends ArrayAdapter<T> {
    private List<T> items = new ArrayList<>();
    private Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object obj) {
            // Widgets such as AutoCompleteTextView call this to turn a chosen result into text,
            // and the subclass decides the string.
            return itemToString(obj);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint text is not used; the result is a copy of getItems(), because
            // publishResults clears that list before adding the result back.
            FilterResults results = new FilterResults();
            results.values = new ArrayList<>(getItems());
            results.count = getItems().size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();

            // With a null or empty result, the adapter stays cleared after the clear() above.
            if (results != null && results.count > 0)
                addAll((ArrayList) results.values);

            notifyDataSetChanged();
        }
    };

    public FilterableArrayAdapter(
            final Context pContext,
            final int pViewResourceId,
            final List<T> pResults) {

        super(pContext, pViewResourceId, pResults);
    }

    protected abstract View createView(ViewGroup parent, int viewType);

    protected abstract String itemToString(Object obj);

    protected abstract void bindView(VH holder, int position);

    protected abstract void bindDropDownView(VH holder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null)
            rowView = createView(parent, getItemViewType(position));

        // createView must set a VH as the view's tag, and a recycled convertView is expected to
        // carry one already; the cast is unchecked.
        VH holder = (VH) rowView.getTag();

        bindView(holder, position);

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null)
            rowView = createView(parent, getItemViewType(position));

        VH holder = (VH) rowView.getTag();

        bindDropDownView(holder, position);

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void clear() {
        // Both lists are emptied so that items keeps matching the adapter's own contents; addAll
        // below keeps the same pairing.
        items.clear();
        super.clear();
    }

    @Override
    public void addAll(@NonNull Collection<? extends T> collection) {
        items.addAll(collection);
        super.addAll(collection);
    }
}
