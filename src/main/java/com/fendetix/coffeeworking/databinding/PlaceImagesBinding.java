/*
 * Binds a Place's image URL list to a ViewPager and its page indicator through
 * ViewBinders.setPagerItems. setPlace and invalidateAll record dirty bits under the object lock
 * and request a rebind. executeBindings takes and clears those bits and then pushes the list to
 * the pager.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.util.ViewBinders;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binds a Place's image URLs to a pager with a circle indicator. Dirty bits: 0x2 place, 0x4 full
 * refresh. Both fall inside the 0x6 mask in executeBindings().
 */
public class PlaceImagesBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 until the constructor's invalidateAll sets the full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Place place;
    @NonNull
    public final ViewPager imagePager;
    @NonNull
    public final CirclePageIndicator imageIndicator;
    @NonNull
    private final ConstraintLayout rootLayout;

    public PlaceImagesBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root layout at 0, the tagged pager at 1, and the indicator at 2 through
        // the id in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imagePager = (ViewPager) bindings[1];
        this.imagePager.setTag(null);
        // The indicator was found by id, so its tag is not cleared.
        this.imageIndicator = (CirclePageIndicator) bindings[2];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them, since 0x4 alone already passes the only
            // mask.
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

    public void setPlace(@Nullable Place place) {
        this.place = place;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses id 8, the same id that setVariable maps to this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            // A value of another type throws ClassCastException here.
            setPlace((Place) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.util.List<java.lang.String> placeImageUrls = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits together under the lock, so a setPlace call made during
            // this pass schedules a further pass.
            mDirtyFlags = 0;
        }
        Place place = this.place;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null place leaves the list null, and that null is still passed to the pager
                // below.
                if (place != null) {
                    // read place.getImageUrls()
                    placeImageUrls = place.getImageUrls();
                }


            ViewBinders.setPagerItems(this.imagePager, placeImageUrls, imageIndicator);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Places the indicator, which has an id but no expression, in slot 2.
        sViewsWithIds.put(R.id.image_view_pager_indicator, 2);
    }
}
