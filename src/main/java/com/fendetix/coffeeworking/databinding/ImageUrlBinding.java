/*
 * Binds a single image whose source is a URL string and hands the loading to
 * ViewBinders.loadImage. setUrl, or setVariable with id 3, stores the URL and sets dirty bit 0x1,
 * and invalidateAll sets 0x2. executeBindings calls the loader when either bit is pending.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendetix.coffeeworking.util.ViewBinders;

public class ImageUrlBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  public final ImageView icon;
  @Nullable
  private String url;
  @NonNull
  private final FrameLayout container;
  private long mDirtyFlags = -1L;

  public ImageUrlBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.icon = (ImageView) bindings[1];
    this.icon.setTag(null);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // requestRebind only schedules the work; the image changes when executeBindings runs, not
    // inside this call.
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

  public void setUrl(@Nullable String url) {
    this.url = url;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses id 3, the only id that setVariable accepts in this class.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (3 == variableId) {
      setUrl((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The snapshot and clear happen under the lock, so a URL set during this pass raises a new
      // bit and is loaded on the next one.
      mDirtyFlags = 0;
    }
    java.lang.String url = this.url;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null URL is passed through unchanged; what that shows depends on loadImage.
      ViewBinders.loadImage(this.icon, url);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
