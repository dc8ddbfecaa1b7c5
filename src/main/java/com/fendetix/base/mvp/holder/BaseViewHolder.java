/*
 * A view holder base that gives subclasses the Context of their item view through getContext().
 */
package com.fendetix.base.mvp.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(final View itemView) {
        super(itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
