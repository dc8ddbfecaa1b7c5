/*
 * Binds a bookmark type and a selected flag to a chip made of an icon and a label inside a linear
 * layout. Each setter stores its value, sets its dirty bit, notifies its property id and requests
 * a rebind. executeBindings later takes and clears the bits under the lock and updates only the
 * views those bits reach. The icon follows the type alone, while the label's text and visibility
 * depend on both values, so the label shows the type's text only while selected.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.data.models.Bookmark;

public class BookmarkDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private Bookmark.Type bookmarkType;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootView;
    @Nullable
    private boolean selected;

    public BookmarkDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects three views from the layout: index 0 is the root, 1 is the label
        // and 2 is the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view even if no setter is ever
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 on its own already matches every mask used in
            // executeBindings (5, 6 and 7).
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit waits for executeBindings to clear it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 7 is the same id that setVariable maps to the selected flag.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setBookmark(@Nullable Bookmark.Type type) {
        this.bookmarkType = type;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 7 takes a Boolean that is unboxed, so it needs a non-null value. Id 8 takes a
        // bookmark type or null. Any other id returns false so the caller can tell it was not
        // handled.
        if (7 == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        if (8 == variableId) {
            setBookmark((Bookmark.Type) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 1 = selected, 2 = bookmark type, 4 = everything
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and reset inside the lock, so a setter call made during the pass
            // marks a new rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean selected = this.selected;
        Bookmark.Type bookmarkType = this.bookmarkType;
        int labelVisibility;
        if ((dirtyFlags & 7) != 0) {
            // Bits 16/8 record selected or not when the selected flag or the full-rebind bit
            // changed, and bits 64/32 do the same when any input changed. Only 64 is read below,
            // to decide whether the type text is loaded.
            if ((5 & dirtyFlags) != 0) {
                if (selected) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            if ((7 & dirtyFlags) != 0) {
                if (selected) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // The label is hidden (GONE) while the chip is not selected
            if ((5 & dirtyFlags) != 0 && !selected) {
                // Example: setSelected(false) alone gives flags 1|8|32, so the label is emptied
                // and set GONE while the icon is left as it was.
                labelVisibility = View.GONE;
            } else {
                labelVisibility = View.VISIBLE;
            }
        } else {
            labelVisibility = View.VISIBLE;
        }
        long typeDirty = 6 & dirtyFlags;
        Drawable iconDrawable;
        if (typeDirty != 0) {
            // A null type resolves to resource id 0 here, which is passed on unchanged.
            int iconResId = bookmarkType != null ? bookmarkType.getIconResId() : 0;
            iconDrawable = ContextCompat.getDrawable(getRoot().getContext(), iconResId);
        } else {
            iconDrawable = null;
        }
        String typeText;
        // Example: setBookmark while selected gives flags 2|64, so the icon and label text are
        // reloaded but visibility is left alone. While not selected, 2|32 skips the string lookup
        // and the label text becomes null.
        if ((64 & dirtyFlags) != 0) {
            int textResId = bookmarkType != null ? bookmarkType.getTextResId() : 0;
            typeText = getRoot().getContext().getString(textResId);
        } else {
            typeText = null;
        }
        long labelDirty = 7 & dirtyFlags;
        // The label gets the type's text only while selected; otherwise null clears it.
        String labelText = labelDirty != 0 && selected ? typeText : null;
        if (typeDirty != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, iconDrawable);
        }
        if (labelDirty != 0) {
            TextViewBindingAdapter.setText(this.label, labelText);
        }
        // Visibility is touched only when the selected flag changed or everything is rebound.
        if ((5 & dirtyFlags) != 0) {
            this.label.setVisibility(labelVisibility);
        }
    }

    /**
     * No observable fields are bound, so field changes never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
