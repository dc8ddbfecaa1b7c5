/*
 * Hands a nested list view model's adapter and layout manager to a RecyclerView that is the
 * layout's root. setItem marks dirty bit 1 and requests a rebind. On bit 1 or the full-rebind bit
 * 2, executeBindings reads both values from the current item and passes them to
 * RecyclerBinder.bindRecycler. inflate and bind create the binding from the row_detail_nested_list
 * layout, checking the root's tag first.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.fendetix.base.mvp.ObjectAdapter;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;
import com.fendetix.coffeeworking.util.RecyclerBinder;

public class DetailNestedListBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private GenericBaseAdapter.NestedListViewModel item;
    private long mDirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;

    public DetailNestedListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first pass call bindRecycler even when no item has been set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setItem(@Nullable GenericBaseAdapter.NestedListViewModel item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 8 is the id that setVariable maps to the item.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setItem((GenericBaseAdapter.NestedListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        RecyclerView.LayoutManager itemLayoutManager = null;
        ObjectAdapter itemAdapter = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GenericBaseAdapter.NestedListViewModel listModel = this.item;
        // Both values come from the same item in one pass. With a null item both stay null and are
        // still passed on.
        if (!((dirtyFlags & 3) == 0 || listModel == null)) {
            itemAdapter = listModel.getAdapter();
            itemLayoutManager = listModel.getLayoutManager();
        }
        if ((3 & dirtyFlags) != 0) {
            // Runs once per dirty pass, so a new item re-runs bindRecycler with its own adapter
            // and layout manager.
            RecyclerBinder.bindRecycler(this.recyclerView, itemLayoutManager, itemAdapter);
        }
    }

    @NonNull
    public static DetailNestedListBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailNestedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached from any parent, so the caller must add the root to its container.
        return bind(inflater.inflate(R.layout.row_detail_nested_list, null, false), bindingComponent);
    }

    @NonNull
    public static DetailNestedListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match, or that has no tag, raises a RuntimeException naming
        // the tag.
        if ("layout/row_detail_nested_list_0".equals(view.getTag())) {
            return new DetailNestedListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never marks anything dirty.
        return false;
    }
}
