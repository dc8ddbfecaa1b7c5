/*
 * Binds one category row from a pair of resource ids: the icon id is resolved to a drawable
 * through the root view's context, and the label id is set as string resource text. setItem, or
 * setVariable with id 8, stores the pair and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings redraws both views when either bit is pending.
 */
package com.fendetix.coffeeworking.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.util.IconTextFormatter;

public class CategoryItemBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  public final ImageView icon;
  @Nullable
  private IconTextFormatter.IconLabel item;
  @NonNull
  private final LinearLayout container;
  @NonNull
  private final TextView label;
  private long mDirtyFlags = -1L;

  public CategoryItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.label = (TextView) bindings[2];
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Sets only the 0x2 bit, which the 0x3 test in executeBindings treats the same as a new
      // item, forcing a full redraw.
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

  public void setItem(@Nullable IconTextFormatter.IconLabel item) {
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
      // Unknown ids return false; a value under id 8 that is not an IconLabel throws
      // ClassCastException.
      setItem((IconTextFormatter.IconLabel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The snapshot and reset happen under the lock, so bits that a concurrent setItem sets
      // during this pass trigger a further rebind rather than being cleared.
      mDirtyFlags = 0;
    }
    IconTextFormatter.IconLabel item = this.item;
    int itemIconResId = 0;
    int itemLabelResId = 0;
    Drawable itemIconDrawable = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no item, both ids stay 0 and are still passed to getDrawable and setText below.
        if (item != null) {
          // read item.labelResId
          itemLabelResId = item.getLabelResId();
          // read item.iconResId
          itemIconResId = item.getIconResId();
        }
        // read ContextCompat.getDrawable(context, item.iconResId)
        itemIconDrawable = ContextCompat.getDrawable(getRoot().getContext(), itemIconResId);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIconDrawable);
      // The int overload of setText treats the id as a string resource, resolved against the
      // label's own context.
      this.label.setText(itemLabelResId);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
