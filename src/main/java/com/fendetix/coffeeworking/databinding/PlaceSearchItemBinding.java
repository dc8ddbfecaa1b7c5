/*
 * Binds a PlaceSuggestion and a selected flag to a search result card. The suggestion's primary
 * and secondary text fill a title and a subtitle, and the flag sets the selected state of the
 * inner container. setSelected marks 0x1, setItem marks 0x2 and invalidateAll sets 0x4.
 * executeBindings takes and clears these bits under the lock and updates the selection and the
 * texts independently, so toggling selection does not rewrite the texts. All four views are
 * private, so callers reach them only through these variables.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlaceSearchItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private boolean selected;
    @Nullable
    private com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion item;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;

    public PlaceSearchItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, all found by tag, since there is no id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x4 falls inside both masks tested in executeBindings() (0x5 and 0x6), so this
     * one bit updates every view on the next pass.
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

    /**
     * Marks 0x1 only, so the next pass updates the container's selected state and leaves the texts
     * alone.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setItem(@Nullable com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (5 == variableId) {
            // The value is unboxed from Boolean, so null throws NullPointerException and any other
            // type throws ClassCastException.
            setSelected((Boolean) variable);
            return true;
        }
        if (8 == variableId) {
            setItem((com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits in one locked step, so a setter running concurrently
            // schedules a fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        com.fendetix.coffeeworking.ui.add_new_place.places_search.PlaceSuggestion item = this.item;
        java.lang.String itemPrimaryText = null;
        java.lang.String itemSecondaryText = null;

        // The texts are read straight from public fields; with a null item both stay null and the
        // texts are cleared.
        if ((dirtyFlags & 0x6L) != 0 && item != null) {
            // read item.primaryText
            itemPrimaryText = item.primaryText;
            // read item.secondaryText
            itemSecondaryText = item.secondaryText;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: bits 0x1 from setSelected alone pass this test and fail the 0x6 test below.
            this.container.setSelected(selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemPrimaryText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSecondaryText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
