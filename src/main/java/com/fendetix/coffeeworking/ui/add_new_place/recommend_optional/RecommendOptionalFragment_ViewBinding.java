/*
 * Finds the review fragment's two views in an inflated layout and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package com.fendetix.coffeeworking.ui.add_new_place.recommend_optional;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class RecommendOptionalFragment_ViewBinding implements Unbinder {
  private RecommendOptionalFragment target;

  @UiThread
  public RecommendOptionalFragment_ViewBinding(RecommendOptionalFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so a layout
    // change fails at bind time.
    target.reviewTextInput = Utils.findRequiredViewAsType(source, R.id.review_text_input, "field 'reviewTextInput'", TextInputLayout.class);
    target.reviewInput = Utils.findRequiredViewAsType(source, R.id.review_edittext_input, "field 'reviewInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendOptionalFragment target = this.target;
    // Calling unbind twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewTextInput = null;
    target.reviewInput = null;
  }
}
