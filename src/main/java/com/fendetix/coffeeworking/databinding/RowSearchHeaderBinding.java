/*
 * Binds a SearchAdapter.HeaderItem's text to a single TextView that is also the layout's root.
 * setItem marks 0x1 and invalidateAll sets 0x2, and each requests a rebind. executeBindings takes
 * and clears the bits and rewrites the label whenever either bit is present.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class RowSearchHeaderBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter.HeaderItem item;
    @NonNull
    private final TextView label;

    public RowSearchHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot, holding the root label itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.label = (TextView) bindings[0];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 lies inside the 0x3 mask checked in executeBindings(), so this alone forces the label to update.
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

    public void setItem(@Nullable com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter.HeaderItem item) {
        this.item = item;
        synchronized (this) {
            // Marks 0x1; notifyPropertyChanged uses id 8, the same id that setVariable accepts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            // A value of another type throws ClassCastException here.
            setItem((com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter.HeaderItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String itemText = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits under the lock, so a concurrent setItem schedules a new
            // pass.
            mDirtyFlags = 0;
        }
        com.fendetix.coffeeworking.ui.add_new_place.base_search.SearchAdapter.HeaderItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves itemText null, and the label is then set to null text.
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }


            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemText);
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
