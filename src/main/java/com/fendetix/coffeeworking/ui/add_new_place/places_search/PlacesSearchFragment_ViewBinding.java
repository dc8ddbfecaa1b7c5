/*
 * Extends the base binding with the where label: the base constructor binds the search views
 * first, and unbind clears the label before the base clears the rest.
 */
package com.fendetix.coffeeworking.ui.add_new_place.places_search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.add_new_place.base_search.BaseSearchFragment_ViewBinding;

public class PlacesSearchFragment_ViewBinding extends BaseSearchFragment_ViewBinding {
  /**
   * Kept apart from the base class's private target, so each level tracks its own cleared state.
   */
  private PlacesSearchFragment target;

  @UiThread
  public PlacesSearchFragment_ViewBinding(PlacesSearchFragment target, View source) {
    super(target, source);

    this.target = target;

    target.whereLabel = Utils.findRequiredViewAsType(source, R.id.where_label, "field 'whereLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PlacesSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whereLabel = null;

    super.unbind();
  }
}
