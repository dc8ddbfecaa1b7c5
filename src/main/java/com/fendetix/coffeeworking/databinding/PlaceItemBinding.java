/*
 * Binds a PlaceViewModel and a LatLng to a list row that shows name, opening hours and distance.
 * Setters record 0x1 for location or 0x2 for place, invalidateAll sets 0x4, and each of them
 * requests a rebind. executeBindings takes and clears the bits and rewrites only the views whose
 * mask overlaps them. Distance uses both variables, so any bit refreshes it, while name and hours
 * follow the place. The icon and price views are exposed as fields, but nothing here writes them.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;

public class PlaceItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private com.google.android.gms.maps.model.LatLng location;
    @Nullable
    private PlaceViewModel place;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView hoursText;
    @NonNull
    public final TextView priceText;

    public PlaceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0, the tagged name, hours and distance at 1 to 3, and the icon
        // and price at 4 and 5 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.distanceText = (TextView) bindings[3];
        this.distanceText.setTag(null);
        // Icon and price (slots 4 and 5) come through the id lookup in the static block. They are
        // never bound in executeBindings(), and their tags are not cleared.
        this.iconView = (ImageView) bindings[4];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.hoursText = (TextView) bindings[2];
        this.hoursText.setTag(null);
        this.priceText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 lies inside both masks in executeBindings() (0x6 and 0x7), so this one bit updates every bound view.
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

    public void setLocation(@Nullable com.google.android.gms.maps.model.LatLng location) {
        // Marks 0x1 only, so the next pass rewrites just the distance text.
        this.location = location;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setPlace(@Nullable PlaceViewModel place) {
        // Marks 0x2, which refreshes name, hours and distance on the next pass.
        this.place = place;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 8 match the ids passed to notifyPropertyChanged in the two setters; any other
        // id returns false.
        if (1 == variableId) {
            setLocation((com.google.android.gms.maps.model.LatLng) variable);
            return true;
        } else if (8 == variableId) {
            setPlace((PlaceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String placeDisplayDistance = null;
        SpannableStringBuilder placeDisplayOpenTime = null;
        java.lang.String placeName = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits atomically, so a change made mid-pass sets new bits and
            // is not dropped.
            mDirtyFlags = 0;
        }
        com.google.android.gms.maps.model.LatLng location = this.location;
        PlaceViewModel place = this.place;

        if ((dirtyFlags & 0x7L) != 0) {
                // Example: bits 0x1 skip these reads, so name and hours keep their current text.
                if ((dirtyFlags & 0x6L) != 0 && place != null) {
                    // read place.getDisplayOpenTime(androidGetContext())
                    placeDisplayOpenTime = place.getDisplayOpenTime(getRoot().getContext());
                    // read place.getName()
                    placeName = place.getName();
                }
                // Location may be null here and is handed to getDisplayDistance as is.
                if (place != null) {
                    // read place.getDisplayDistance(location)
                    placeDisplayDistance = place.getDisplayDistance(location);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, placeDisplayDistance);
        }
        // With a null place, both texts are set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, placeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hoursText, placeDisplayOpenTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never handled.
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Icon and price have ids but no expressions, so they are located through this map.
        sViewsWithIds.put(R.id.place_icon, 4);
        sViewsWithIds.put(R.id.place_price, 5);
    }
}
