/*
 * Binds the result map fragment layout, which holds an included place card binding plus a progress
 * snackbar, a barrier and a spacer, and declares no variables of its own. Its dirty bits only
 * track the included binding (bit 1) and a full rebind (bit 2). Invalidation, pending checks and
 * executeBindings all pass through to the place card binding.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.ProgressSnackBar;

public class FragmentResultMapBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Barrier barrier;
    @NonNull
    private final ConstraintLayout constraintLayout;
    private long mDirtyFlags = -1;
    @NonNull
    public final ProgressSnackBar progressSnackBar;
    @Nullable
    public final PlaceCardBinding rowPlace;
    @NonNull
    public final Space spacer;

    static {
        // The row_place layout is included under the root (index 0), and its binding is stored at
        // index 1.
        sIncludes.setIncludes(0, new String[]{"row_place"}, new int[]{1}, new int[]{R.layout.row_place});
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no bindings; their slot numbers match the casts in the
        // constructor.
        sViewsWithIds.put(R.id.progressSnackBar, 2);
        sViewsWithIds.put(R.id.barrier, 3);
        sViewsWithIds.put(R.id.spacer, 4);
    }

    public FragmentResultMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the included place card, as local field 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.barrier = (Barrier) bindings[3];
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.progressSnackBar = (ProgressSnackBar) bindings[2];
        this.rowPlace = (PlaceCardBinding) bindings[1];
        // Registers the place card as a child binding of this one.
        setContainedBinding(this.rowPlace);
        this.spacer = (Space) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The child is invalidated as well, so a full rebind also refreshes the place card.
        this.rowPlace.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card counts as pending work for this binding.
        if (this.rowPlace.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables of its own.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRowPlace((PlaceCardBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeRowPlace(PlaceCardBinding rowPlace, int fieldId) {
        // Only field id 0 marks bit 1 and reports the change as handled; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The bits are cleared without being read, because no view here depends on them.
            this.mDirtyFlags = 0;
        }
        // The only work is running the place card's pending bindings.
        executeBindingsOn(this.rowPlace);
    }
}
