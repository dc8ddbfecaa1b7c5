/*
 * Binds a filter chip that shows a filterable's label, taken from its string resource id, next to
 * a clear button. The clear button is only located, not bound: its id is registered in
 * sViewsWithIds so mapBindings puts it in slot 2, and executeBindings never touches it.
 * setFilterable sets dirty bit 0x1 and invalidateAll sets 0x2, and executeBindings updates the
 * label when either is set.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Filterable;

public class ClearFilterBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final ImageView clearButton;
  @Nullable
  private Filterable filterable;
  @NonNull
  private final LinearLayout container;
  @NonNull
  private final TextView label;
  private long mDirtyFlags = -1L;

  static {
    // Maps the button's id to slot 2 of the array mapBindings returns, which is where the
    // constructor reads clearButton.
    sViewsWithIds.put(R.id.clear_filter_btn, 2);
  }

  public ClearFilterBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    // Its tag is left alone, unlike the bound views below.
    this.clearButton = (ImageView) bindings[2];
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.label = (TextView) bindings[1];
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

  public void setFilterable(@Nullable Filterable filterable) {
    this.filterable = filterable;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (8 == variableId) {
      setFilterable((Filterable) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The mask is read and zeroed together, so a filterable set during this pass raises a new
      // bit and gets another rebind instead of being lost.
      mDirtyFlags = 0;
    }
    Filterable filterable = this.filterable;
    int filterableLabelResId = 0;

    if ((dirtyFlags & 0x3L) != 0) {

        // A null filterable leaves the id at 0, which still reaches setText below.
        if (filterable != null) {
          // read filterable.labelResId
          filterableLabelResId = filterable.getLabelResId();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      this.label.setText(filterableLabelResId);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
