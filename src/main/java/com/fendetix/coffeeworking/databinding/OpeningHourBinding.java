/*
 * Binds one row of an opening-hours list: a day text and an opening-closing time text, both read
 * from the OpeningHour model. The time string needs a Context, so executeBindings passes the root
 * view's context when it calls the model. setOpeningHour sets dirty bit 0x1 and invalidateAll sets
 * bit 0x2. executeBindings clears the mask under the lock and rewrites both texts when either bit
 * was set.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.data.models.place.OpeningHour;

public class OpeningHourBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @Nullable
  private OpeningHour openingHour;
  @NonNull
  private final LinearLayout container;
  @NonNull
  private final TextView dayView;
  @NonNull
  private final TextView timeView;
  private long mDirtyFlags = -1L;

  public OpeningHourBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.dayView = (TextView) bindings[1];
    this.dayView.setTag(null);
    this.timeView = (TextView) bindings[2];
    this.timeView.setTag(null);
    setRootTag(root);
    // Sets the 0x2 bit, so the first bind runs even if setOpeningHour is never called, which
    // leaves both texts null.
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

  public void setOpeningHour(@Nullable OpeningHour openingHour) {
    this.openingHour = openingHour;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 8 matches the id that setVariable routes to setOpeningHour.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (8 == variableId) {
      // The cast throws ClassCastException if another type is passed under id 8; other ids return
      // false.
      setOpeningHour((OpeningHour) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // This is the same snapshot-and-clear step the setters lock against, so an update that
      // arrives during this pass causes another pass.
      mDirtyFlags = 0;
    }
    OpeningHour openingHour = this.openingHour;
    java.lang.String openingHourDisplayDay = null;
    java.lang.String openingHourDisplayTime = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no model, both strings stay null and both text views are emptied.
        if (openingHour != null) {
          // read openingHour.displayDay
          openingHourDisplayDay = openingHour.getDisplayDay();
          // read openingHour.getDisplayOpeningClosingTime(view.context)
          openingHourDisplayTime = openingHour.getDisplayOpeningClosingTime(getRoot().getContext());
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView, openingHourDisplayDay);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, openingHourDisplayTime);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
