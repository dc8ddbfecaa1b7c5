/*
 * Sets the height of a single Space view from an int variable through ViewBinders.setHeight.
 * setSpaceSize marks 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the bits and
 * reapplies the height when either bit is set.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;

import com.fendetix.coffeeworking.util.ViewBinders;

public class SpaceBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Defaults to 0, so the constructor's first pass passes 0 to setHeight unless setSpaceSize
     * runs before it.
     */
    @Nullable
    private int spaceSize;
    @NonNull
    private final Space spacer;

    public SpaceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot, holding the root Space itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.spacer = (Space) bindings[0];
        this.spacer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 falls inside the 0x3 mask in executeBindings(), so the height is reapplied on the next pass.
     */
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

    public void setSpaceSize(int spaceSize) {
        this.spaceSize = spaceSize;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under id 2, the id that setVariable maps to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            // The value is unboxed from Integer, so null throws NullPointerException.
            setSpaceSize((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits under the lock, so a concurrent setSpaceSize schedules
            // another pass.
            mDirtyFlags = 0;
        }
        int spaceSize = this.spaceSize;

        if ((dirtyFlags & 0x3L) != 0) {
                    ViewBinders.setHeight(this.spacer, spaceSize);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
