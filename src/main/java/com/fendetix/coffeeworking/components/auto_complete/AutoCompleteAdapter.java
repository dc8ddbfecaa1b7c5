package com.fendetix.coffeeworking.components.auto_complete;

import android.content.Context;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.base.mvp.holder.BaseViewHolder;

/**
 * Adapter for auto-complete results. getRowHeight gives the per-row height used to size the popup.
 */
public abstract class AutoCompleteAdapter<O, VH extends BaseViewHolder> extends ObjectAdapter<O, VH> {


    public interface SelectionListener<O> {

        void onSelected(O item);
    }

    protected SelectionListener listener;

    public AutoCompleteAdapter(Context context) {
        super(context);
    }

    public final void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public abstract int getRowHeight();
}
