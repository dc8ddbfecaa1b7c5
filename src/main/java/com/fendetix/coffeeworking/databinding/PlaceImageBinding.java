/*
 * Binds a place's featured image: executeBindings reads featuredImageUrl from the view model and
 * hands it to ViewBinders.loadImage. setPlace sets bit 0x2 and invalidateAll sets bit 0x4, so both
 * the check and the redraw use the mask 0x6, and this class never sets bit 0x1. setVariable
 * accepts only id 8 and returns false for any other.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetix.coffeeworking.util.ViewBinders;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;

public class PlaceImageBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  public final ImageView image;
  @Nullable
  private PlaceViewModel place;
  @NonNull
  private final LinearLayout container;
  /**
   * All bits are set at first; the constructor's invalidateAll narrows the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PlaceImageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.image = (ImageView) bindings[1];
    this.image.setTag(null);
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

  public void setPlace(@Nullable PlaceViewModel place) {
    this.place = place;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (8 == variableId) {
      setPlace((PlaceViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The mask is read and cleared in one locked step, so a place set during this pass stays
      // dirty for the next one.
      mDirtyFlags = 0;
    }
    PlaceViewModel place = this.place;
    java.lang.String placeFeaturedImageUrl = null;

    // For example, setPlace alone leaves the mask at 0x2, and 0x2 & 0x6 is non-zero, so the image
    // reloads.
    if ((dirtyFlags & 0x6L) != 0) {

        // A null place passes a null URL to loadImage rather than skipping the call.
        if (place != null) {
          // read place.featuredImageUrl
          placeFeaturedImageUrl = place.getFeaturedImageUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      ViewBinders.loadImage(this.image, placeFeaturedImageUrl);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
