/*
 * Backs a pager with a list of items the adapter owns: addItems appends, clearItems empties, and
 * both call notifyDataSetChanged. For each page, instantiateItem has the subclass create a view,
 * binds the item at that position to it and adds it to the container. The view itself is the page
 * key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.fendetix.base.mvp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of items, one view per page: subclasses create the page view and bind
 * the item at its position to it.
 */
public abstract class ViewAdapter extends PagerAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<>();

    public ViewAdapter(final Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    protected abstract View createView();

    protected abstract void bindView(View view, int position);

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * New items go after the current ones; call clearItems first to replace the list.
     */
    public void addItems(final List<?> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Binding happens before the view is attached to the container.
        final View view = createView();
        bindView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after the items change.
        return POSITION_NONE;
    }
}
