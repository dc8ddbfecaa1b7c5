/*
 * Shows the label resource of a BaseSelectableAdapter.Selectable in a single TextView. setItem
 * marks dirty bit 0x2 and requests a rebind. executeBindings then takes and clears the bits, asks
 * the item for its label resource id and passes that id to setText.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Binds a selectable item's label resource to a TextView. Dirty bits: 0x2 item, 0x4 full refresh.
 * The 0x6 mask in executeBindings() covers both.
 */
public class SelectableLabelBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private java.lang.Integer labelRes;
    private int position;
    @Nullable
    private com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter.Selectable item;
    @NonNull
    private final TextView labelView;

    public SelectableLabelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A single slot, holding the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.labelView = (TextView) bindings[0];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 alone is enough, because the only mask tested in executeBindings() is 0x6.
     */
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

    public void setLabelRes(@Nullable java.lang.Integer labelRes) {
        // Only stores the value; it sets no dirty bit, sends no notification and requests no
        // rebind.
        this.labelRes = labelRes;
    }
    public void setPosition(int position) {
        // Like setLabelRes, this only stores the value and schedules nothing.
        this.position = position;
    }
    public void setItem(@Nullable com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter.Selectable item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 8 is accepted, so labelRes and position can be set only through their own
        // setters.
        if (8 == variableId) {
            setItem((com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter.Selectable) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int itemLabelResId = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits atomically, so a concurrent setItem schedules a fresh
            // pass.
            mDirtyFlags = 0;
        }
        com.fendetix.coffeeworking.ui.add_new_place.rating.BaseSelectableAdapter.Selectable item = this.item;

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the id stays 0.
                if (item != null) {
                    // read item.getSelectableLabelResId()
                    itemLabelResId = item.getSelectableLabelResId();
                }


            // This is the int overload of setText, so the value is looked up as a string resource
            // rather than shown as a number.
            this.labelView.setText(itemLabelResId);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
