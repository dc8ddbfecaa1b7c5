/*
 * Supplies the contents of a map info window for the current item. It inflates one view with a
 * holder once and rebinds it on every request. Subclasses provide the layout, the holder and the
 * binding.
 */
package com.fendetix.coffeeworking.ui.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public abstract class InfoWindowAdapter<O extends PlaceItem, VH> implements GoogleMap.InfoWindowAdapter {

    private O item;
    private View view;
    private final Context context;

    public InfoWindowAdapter(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    public O getItem() {
        return item;
    }

    public void setItem(O item) {
        this.item = item;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null makes the map use its default frame and call getInfoContents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        VH holder;

        // The view and holder are made on first use only; later windows reuse them through the
        // view tag.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(this.getContext());

            view = inflateView(inflater);

            holder = createHolder(view);
            view.setTag(holder);
        } else {
            holder = (VH) view.getTag();
        }

        bindView(holder, marker, getItem());

        return view;
    }

    protected abstract View inflateView(LayoutInflater inflater);

    protected abstract VH createHolder(View view);

    protected abstract void bindView(VH holder, Marker marker, O data);

}
