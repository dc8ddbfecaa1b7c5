/*
 * Binds a PlaceViewModel and a LatLng to a detail card: name, price, opening hours, address,
 * distance text and an image pager. Each setter records a dirty bit under the object lock and
 * requests a rebind: 0x1 for location, 0x2 for place, and 0x4 for a full refresh from
 * invalidateAll. executeBindings later takes and clears those bits, reads the model once, and
 * writes only the views whose mask overlaps them. Distance depends on both variables, so any bit
 * refreshes it, while the other texts and the pager follow the place or a full refresh. The rating
 * bar is mapped but never written, and the indicator is only handed to ViewBinders.setPagerItems.
 */
package com.fendetix.coffeeworking.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.util.ViewBinders;
import com.viewpagerindicator.CirclePageIndicator;

public class PlaceDetailBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, so the
     * first pass updates every view.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private com.google.android.gms.maps.model.LatLng location;
    @Nullable
    private PlaceViewModel place;
    @NonNull
    public final ViewPager imagePager;
    @NonNull
    public final CirclePageIndicator imageIndicator;
    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final TextView hoursText;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView distanceText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final RatingBar ratingBar;

    public PlaceDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills nine slots: slot 0 is the root card, tagged views take slots 1 to 6, and the two
        // ids in the static block put the indicator and rating bar in slots 7 and 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imagePager = (ViewPager) bindings[1];
        // Clears the tag that was used to locate this view once it has been mapped.
        this.imagePager.setTag(null);
        // The indicator and rating bar were found by id, so their tags are left as they are.
        this.imageIndicator = (CirclePageIndicator) bindings[7];
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.hoursText = (TextView) bindings[4];
        this.hoursText.setTag(null);
        this.addressText = (AppCompatTextView) bindings[6];
        this.addressText.setTag(null);
        this.priceText = (AppCompatTextView) bindings[3];
        this.priceText.setTag(null);
        this.distanceText = (AppCompatTextView) bindings[5];
        this.distanceText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.ratingBar = (RatingBar) bindings[8];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests the first full pass; the views stay empty until it runs.
        invalidateAll();
    }

    /**
     * 0x4 lies inside every mask in executeBindings(), so overwriting with it still refreshes all views and no
     * earlier bit needs to be kept.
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
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks only 0x1, so a new location recomputes the distance text alone.
     */
    public void setLocation(@Nullable com.google.android.gms.maps.model.LatLng location) {
        this.location = location;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding under id 1, the same id that setVariable maps to
        // location.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Marks 0x2, which refreshes every place-derived view, the distance text included.
     */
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
        // Returns false for any other id, so the caller can tell that the variable is not part of
        // this layout.
        if (1 == variableId) {
            // A value that is not a LatLng throws ClassCastException here.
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
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a setter running during this pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.google.android.gms.maps.model.LatLng location = this.location;
        PlaceViewModel place = this.place;
        java.lang.String placeDisplayDistance = null;
        java.lang.String placeAddress = null;
        java.lang.String placeDisplayPriceLevel = null;
        SpannableStringBuilder placeDisplayOpenTime = null;
        java.lang.String placeName = null;
        java.util.List<java.lang.String> placeImageUrls = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Example: after setLocation alone the bits are 0x1, this test fails, and these
                // five reads are skipped because their views are not rewritten below.
                if ((dirtyFlags & 0x6L) != 0 && place != null) {
                    // read place.getAddress()
                    placeAddress = place.getAddress();
                    // read place.getDisplayPriceLevel()
                    placeDisplayPriceLevel = place.getDisplayPriceLevel();
                    // read place.getDisplayOpenTime(androidGetContext())
                    placeDisplayOpenTime = place.getDisplayOpenTime(getRoot().getContext());
                    // read place.getName()
                    placeName = place.getName();
                    // read place.getImageUrls()
                    placeImageUrls = place.getImageUrls();
                }

                // Runs for any bit, because the distance depends on both location and place;
                // location may be null and is passed on as is.
                if (place != null) {
                    // read place.getDisplayDistance(location)
                    placeDisplayDistance = place.getDisplayDistance(location);
                }
        }
        // With a null place every value is still null, so these views get null text and the pager
        // is given a null list.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBinders.setPagerItems(this.imagePager, placeImageUrls, imageIndicator);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hoursText, placeDisplayOpenTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, placeAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, placeDisplayPriceLevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, placeName);
        }
        // After only setLocation (bits 0x1), this is the only view written.
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.distanceText, placeDisplayDistance);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so there is nothing to react to.
        return false;
    }

    static {
        sIncludes = null;
        // Views that have an id but no binding expression are located through this map; each value
        // is the view's slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view_pager_indicator, 7);
        sViewsWithIds.put(R.id.place_rating, 8);
    }
}
