/*
 * Wraps the binding of one social media row, using the binding's root as the item view, and shows
 * an item by handing it to the binding's setSocialMedia.
 */
package com.fendetix.coffeeworking.ui.place_details;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.databinding.SocialMediaBinding;

public final class SocialMediaViewHolder extends BaseViewHolder {
  private final SocialMediaBinding binding;

  public SocialMediaViewHolder(SocialMediaBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  public final SocialMediaBinding getBinding() {
    return binding;
  }

  public void bind(SocialMedia viewModel) {
    binding.setSocialMedia(viewModel);
  }
}
