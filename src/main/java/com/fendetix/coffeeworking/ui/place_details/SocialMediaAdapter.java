/*
 * Shows social media links as data-bound rows, and tapping a row opens that item's URL through a
 * view intent. Items come from the base adapter by position and are cast to SocialMedia, so only
 * SocialMedia objects may be added. Companion has a private constructor, so its only instance is
 * the static field.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.base.mvp.util.IntentHelper;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.databinding.SocialMediaBinding;

public final class SocialMediaAdapter extends ObjectAdapter {
  public static final Companion Companion = new Companion();

  public SocialMediaAdapter(Context context) {
    super(context);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindRow((SocialMediaViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createRowHolder(parent, viewType);
  }

  /**
   * viewType is ignored, so every row uses the same layout, inflated with no parent and not
   * attached.
   */
  public SocialMediaViewHolder createRowHolder(ViewGroup parent, int viewType) {
    SocialMediaBinding binding =
        DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_social, null, false);
    final SocialMediaViewHolder viewHolder = new SocialMediaViewHolder(binding);
    // The position is read when the row is clicked rather than when it is bound, so the click
    // follows the row after it moves.
    viewHolder.getBinding().getRoot().setOnClickListener(view -> {
        SocialMedia item = (SocialMedia) getItem(viewHolder.getAdapterPosition());
        // The activity starts from the adapter's context.
        Intent intent = IntentHelper.createViewIntent(item.getUrl());
        getContext().startActivity(intent);
    });
    return viewHolder;
  }

  public void bindRow(SocialMediaViewHolder holder, int position) {
    SocialMedia item = (SocialMedia) getItem(position);
    holder.bind(item);
  }

  public static final class Companion {
    private Companion() {}
  }
}
