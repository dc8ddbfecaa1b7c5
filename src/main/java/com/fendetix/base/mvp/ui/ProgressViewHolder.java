package com.fendetix.base.mvp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder for progress items, does nothing as it has no data to bind
 */
public class ProgressViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Construct the progress view holder
	 * @param itemView of progress view
	 */
    public ProgressViewHolder(final View itemView) {
        // Holds the inflated rr_row_spinner row; ProgressAdapter never binds data to it.
        super(itemView);
    }
}
