/*
 * Binds one navigation menu row: the item's icon resource becomes a drawable through the root's
 * context, and its label resource becomes the row's text. Here the item bit is 0x2 and
 * invalidateAll uses 0x4, so executeBindings tests the mask 0x6; this class never sets bit 0x1.
 * setItem stores the item and requests a rebind, and executeBindings applies both values only when
 * one of those bits is pending.
 */
package com.fendetix.coffeeworking.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;

public class HomeMenuItemBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final AppCompatTextView text;
  @Nullable
  private NavItem item;
  @NonNull
  private final LinearLayout container;
  /**
   * Starts as all ones, so hasPendingBindings is true from construction; the constructor's
   * invalidateAll then narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public HomeMenuItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
    this.text = (AppCompatTextView) bindings[2];
    this.text.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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

  public void setItem(@Nullable NavItem item) {
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // Notifies under id 8, the same id setVariable accepts.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (8 == variableId) {
      setItem((NavItem) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The mask is copied and cleared in one locked step, so a setItem that races with this pass
      // leaves 0x2 set for the next one.
      mDirtyFlags = 0;
    }
    NavItem item = this.item;
    int itemIconRes = 0;
    int itemLabelRes = 0;
    Drawable itemIconDrawable = null;

    // For example, after setItem alone the mask is 0x2, and 0x2 & 0x6 is non-zero, so the row
    // redraws.
    if ((dirtyFlags & 0x6L) != 0) {

        // Without an item both stay empty, which clears the row.
        if (item != null) {
          // read item.labelRes
          itemLabelRes = item.labelRes;
          // read item.iconRes
          itemIconRes = item.iconRes;
          // read ContextCompat.getDrawable(context, item.iconRes)
          itemIconDrawable = ContextCompat.getDrawable(getRoot().getContext(), itemIconRes);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      // A null drawable clears the icon, so a row bound to a null item shows no leftover image.
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIconDrawable);
      // The int overload treats labelRes as a string resource id, resolved against the text view's
      // own context. Without an item (label 0) the text is cleared.
      if (itemLabelRes != 0) this.text.setText(itemLabelRes); else this.text.setText(null);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
