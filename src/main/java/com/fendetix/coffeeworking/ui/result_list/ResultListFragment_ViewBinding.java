/*
 * Binds ResultListFragment's progressLabel to the progress_label view under the given root and
 * clears it on unbind. A missing view makes Utils throw, and unbinding twice throws
 * IllegalStateException.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class ResultListFragment_ViewBinding implements Unbinder {
  private ResultListFragment target;

  @UiThread
  public ResultListFragment_ViewBinding(ResultListFragment target, View source) {
    this.target = target;

    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.progress_label, "field 'progressLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference stops the fragment from holding the old view.
    target.progressLabel = null;
  }
}
