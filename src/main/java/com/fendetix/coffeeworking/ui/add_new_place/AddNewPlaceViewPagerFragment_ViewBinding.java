/*
 * Binds the pager fragment's view pager and next button by id from a root view, and clears both
 * fields again on unbind.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class AddNewPlaceViewPagerFragment_ViewBinding implements Unbinder {
  private AddNewPlaceViewPagerFragment target;

  @UiThread
  public AddNewPlaceViewPagerFragment_ViewBinding(AddNewPlaceViewPagerFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another type, and the error names the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.fabNext = Utils.findRequiredViewAsType(source, R.id.fab_next, "field 'fabNext'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewPlaceViewPagerFragment target = this.target;
    // A second unbind throws, since the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.fabNext = null;
  }
}
