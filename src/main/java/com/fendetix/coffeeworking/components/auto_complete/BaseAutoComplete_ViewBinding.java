/*
 * Fills the four view fields of a BaseAutoComplete from the inflated layout by id;
 * ButterKnife.bind in init uses this class. findRequiredView throws if a view is missing. unbind
 * nulls the same fields and throws if it is called a second time.
 */
package com.fendetix.coffeeworking.components.auto_complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class BaseAutoComplete_ViewBinding implements Unbinder {
  private BaseAutoComplete target;

  @UiThread
  public BaseAutoComplete_ViewBinding(BaseAutoComplete target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.auto_complete_input, "field 'input'", EditText.class);
    target.inputAnchor = Utils.findRequiredView(source, R.id.auto_complete_input_anchor, "field 'inputAnchor'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.auto_complete_progress, "field 'progress'", ProgressBar.class);
    target.clear = Utils.findRequiredView(source, R.id.auto_complete_clear, "field 'clear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAutoComplete target = this.target;
    // A second unbind finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.inputAnchor = null;
    target.progress = null;
    target.clear = null;
  }
}
