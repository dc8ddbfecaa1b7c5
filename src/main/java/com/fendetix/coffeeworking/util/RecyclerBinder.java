/*
 * Attaches a layout manager and an adapter to a RecyclerView through one static helper.
 */
package com.fendetix.coffeeworking.util;

import android.support.v7.widget.RecyclerView;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.base.mvp.holder.BaseViewHolder;

public final class RecyclerBinder
{
  public static final RecyclerBinder instance = new RecyclerBinder();

  private RecyclerBinder()
  {
  }

  /**
   * Sets the layout manager first and then the adapter.
   */
  public static final void bindRecycler(RecyclerView view, RecyclerView.LayoutManager layoutManager, ObjectAdapter<?, ? extends BaseViewHolder> adapter)
  {
    view.setLayoutManager(layoutManager);
    // Any adapter already on the view is replaced.
    view.setAdapter(adapter);
  }
}
