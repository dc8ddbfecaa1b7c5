/*
 * Binds one search-result card: the title shows the location's label and the subtitle its country
 * name, and each text view is hidden with GONE when its string is null or empty. setItem, or
 * setVariable with id 8, stores the item, sets bit 0x1 in the dirty mask and asks for a rebind,
 * while invalidateAll sets bit 0x2. executeBindings later takes and clears the mask under the same
 * lock and, when either bit was set, writes text and visibility to both views.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;

public class AddPlaceItemBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final CardView cardView;
  @NonNull
  private final TextView titleView;
  @NonNull
  private final TextView subtitleView;
  @Nullable
  private SearchLocation item;
  /**
   * Starts with every bit set, so the binding counts as pending from construction until the
   * constructor's invalidateAll narrows the mask to 0x2.
   */
  private long mDirtyFlags = -1L;

  public AddPlaceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.cardView = (CardView) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.cardView.setTag(null);
    this.titleView = (TextView) bindings[1];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[2];
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Replaces the mask rather than ORing into it, which drops a pending 0x1 bit; both bits fall
      // under the 0x3 test, so the result is the same full rebind.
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

  public void setItem(@Nullable SearchLocation item) {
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
      // Any other id returns false, so the caller knows this layout has no such variable; a value
      // of another type under id 8 fails the cast with ClassCastException.
      setItem((SearchLocation) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The mask is read and zeroed in one locked step, so a setItem that lands during this pass
      // sets a fresh bit and causes another pass instead of being lost.
      mDirtyFlags = 0;
    }
    SearchLocation item = this.item;
    java.lang.String itemLabel = null;
    boolean labelEmpty = false;
    java.lang.String itemCountryName = null;
    boolean countryNameEmpty = false;
    int titleVisibility = 0;
    boolean countryNameShown = false;
    int subtitleVisibility = 0;
    boolean labelShown = false;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null item both strings stay null, so TextUtils.isEmpty is true for both and both
        // views end up GONE with no text.
        if (item != null) {
          // read item.label
          itemLabel = item.getLabel();
          // read item.countryName
          itemCountryName = item.getCountryName();
        }
        // read TextUtils.isEmpty(item.label)
        labelEmpty = TextUtils.isEmpty(itemLabel);
        // read TextUtils.isEmpty(item.countryName)
        countryNameEmpty = TextUtils.isEmpty(itemCountryName);
        // read !(TextUtils.isEmpty(item.label))
        labelShown = !labelEmpty;
        // read !(TextUtils.isEmpty(item.countryName))
        countryNameShown = !countryNameEmpty;
      if((dirtyFlags & 0x3L) != 0) {
        if(labelShown) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(countryNameShown) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

        // read TextUtils.isEmpty(item.label) ? View.GONE : View.VISIBLE
        titleVisibility = labelEmpty ? View.GONE : View.VISIBLE;
        // read TextUtils.isEmpty(item.countryName) ? View.GONE : View.VISIBLE
        subtitleVisibility = countryNameEmpty ? View.GONE : View.VISIBLE;
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      // For example, label "Cafe" with country name "" makes the title VISIBLE showing "Cafe" and
      // the subtitle GONE.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemLabel);
      this.titleView.setVisibility(titleVisibility);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemCountryName);
      this.subtitleView.setVisibility(subtitleVisibility);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
