/*
 * Shows the icon for a SocialMedia entry's type in an ImageView inside a LinearLayout.
 * setSocialMedia marks 0x1 and invalidateAll sets 0x2, and each requests a rebind. executeBindings
 * takes and clears the bits and maps the model to its type's icon resource id. It then loads that
 * drawable through ContextCompat and sets it on the image view.
 */
package com.fendetix.coffeeworking.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendetix.coffeeworking.data.models.place.SocialMedia;

public class SocialMediaBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SocialMedia socialMedia;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final ImageView iconView;

    public SocialMediaBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root container at 0 and the tagged icon at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 lies inside the 0x3 mask in executeBindings(), so it alone reloads the icon.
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

    public void setSocialMedia(@Nullable SocialMedia socialMedia) {
        this.socialMedia = socialMedia;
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
            setSocialMedia((SocialMedia) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Drawable socialMediaTypeDrawable = null;
        int socialMediaTypeIconResId = 0;
        com.fendetix.coffeeworking.data.models.place.SocialMedia.Type socialMediaType = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits in one locked step, so a concurrent setter schedules a
            // fresh pass.
            mDirtyFlags = 0;
        }
        SocialMedia socialMedia = this.socialMedia;

        // The drawable is loaded again through ContextCompat on every pass that sees either bit.
        // The context comes from the view returned by getRoot().
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves the type null.
                if (socialMedia != null) {
                    // read socialMedia.getType()
                    socialMediaType = socialMedia.getType();
                }

                // read socialMediaType != null ? socialMediaType.iconResId : 0
                socialMediaTypeIconResId = socialMediaType != null ? socialMediaType.iconResId : 0;

                // read ContextCompat.getDrawable(androidGetContext(), socialMediaTypeIconResId)
                socialMediaTypeDrawable = ContextCompat.getDrawable(getRoot().getContext(), socialMediaTypeIconResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The drawable loaded above replaces whatever the view showed before.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, socialMediaTypeDrawable);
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
