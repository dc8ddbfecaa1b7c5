/*
 * Binds and releases the three search views of BaseSearchFragment: the constructor looks up each
 * id in the given root view and stores the view in the fragment's field, and unbind clears those
 * fields again.
 */
package com.fendetix.coffeeworking.ui.add_new_place.base_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
  private BaseSearchFragment target;

  @UiThread
  public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
    this.target = target;

    target.searchInputLayout = Utils.findRequiredViewAsType(source, R.id.search_text_input, "field 'searchInputLayout'", TextInputLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_edittext_input, "field 'searchInput'", EditText.class);
    // The clear button is stored as a plain View, so no type is checked for it.
    target.searchInputClear = Utils.findRequiredView(source, R.id.search_edittext_input_clear, "field 'searchInputClear'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchFragment target = this.target;
    // A second unbind fails, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchInputLayout = null;
    target.searchInput = null;
    target.searchInputClear = null;
  }
}
