/*
 * Binds one autocomplete suggestion row whose only view, the root itself, is a text view showing
 * the item's label field. setItem, or setVariable with id 8, stores the item and sets dirty bit
 * 0x1, and invalidateAll sets 0x2. executeBindings writes the label when either bit is set.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fendetix.coffeeworking.components.auto_complete.LocationAutoComplete;

public class LocationSuggestionBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @Nullable
  private LocationAutoComplete.LocationItem item;
  @NonNull
  private final TextView label;
  private long mDirtyFlags = -1L;

  public LocationSuggestionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.label = (TextView) bindings[0];
    // Clears the tag that mapBindings used to find the view; setRootTag then ties the root to this
    // binding.
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void setItem(@Nullable LocationAutoComplete.LocationItem item) {
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (8 == variableId) {
      setItem((LocationAutoComplete.LocationItem) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The mask is copied and zeroed in one locked step, so a suggestion set during this pass is
      // bound on the following pass.
      mDirtyFlags = 0;
    }
    LocationAutoComplete.LocationItem item = this.item;
    java.lang.String itemLabel = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null item leaves the label null, which empties the text view.
        if (item != null) {
          // read item.label
          itemLabel = item.label;
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabel);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
