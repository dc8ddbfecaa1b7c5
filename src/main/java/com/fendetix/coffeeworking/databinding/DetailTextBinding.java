/*
 * The view model's values are read in executeBindings after setItem marks dirty bit 1, or after
 * the constructor's full rebind marks bit 2. Resource ids are resolved to drawables through the
 * root's context. Text, start drawable and end drawable are then applied in one step. inflate and
 * bind create the binding from row_detail_text after checking the root's tag.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;

/**
 * Binds a TextViewModel's text, icon id and end icon id to a single text view. A resource id of
 * 0 means none.
 */
public class DetailTextBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private GenericBaseAdapter.TextViewModel item;
    private long mDirtyFlags = -1;
    @NonNull
    public final AppCompatTextView textView;

    public DetailTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.textView = (AppCompatTextView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.textView.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass clear the text and both drawables even with no
        // item set.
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

    public void setItem(@Nullable GenericBaseAdapter.TextViewModel item) {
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
            // A value that is not a TextViewModel throws ClassCastException on this cast.
            setItem((GenericBaseAdapter.TextViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int endIconId;
        long dirtyFlags;
        boolean isEndIconSet;
        boolean isIconSet = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GenericBaseAdapter.TextViewModel textModel = this.item;
        long itemDirty = dirtyFlags & 3;
        CharSequence text;
        int iconId;
        if (itemDirty != 0) {
            // A null item is treated like one with no text, no icon and no end icon.
            if (textModel != null) {
                // Each getter is called once per dirty pass, and the view is updated from those
                // readings.
                endIconId = textModel.getEndIconRes();
                iconId = textModel.getIconRes();
                text = textModel.getText();
            } else {
                text = null;
                endIconId = 0;
                iconId = 0;
            }
            // Bits 16/32 record whether an end icon id is set, and bits 4/8 whether an icon id is set.
            // Only 32 and 8 trigger a lookup, so an id of 0 never reaches
            // ContextCompat.getDrawable.
            isEndIconSet = endIconId != 0;
            if (iconId != 0) {
                isIconSet = true;
            }
            if (itemDirty != 0) {
                if (isEndIconSet) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (isIconSet) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        } else {
            // Nothing is dirty, so these defaults are never applied: every setter below is guarded
            // by the same bits.
            text = null;
            iconId = 0;
            endIconId = 0;
            isEndIconSet = false;
        }
        // Example: an end icon id set with icon id 0 gives flags 1|32|4, so only the end drawable
        // is looked up and the start slot is cleared.
        Drawable endIconDrawableFromId = (32 & dirtyFlags) != 0
                ? ContextCompat.getDrawable(getRoot().getContext(), endIconId) : null;
        // Drawables are looked up again on every dirty pass; nothing is kept between items.
        Drawable iconDrawableFromId = (8 & dirtyFlags) != 0
                ? ContextCompat.getDrawable(getRoot().getContext(), iconId) : null;
        long bindDirty = 3 & dirtyFlags;
        Drawable endDrawable;
        // With an icon id set and end icon id 0 the flags become 1|8|16. The icon drawable is loaded
        // and the end drawable slot is cleared.
        if (bindDirty != 0) {
            if (!isIconSet) {
                iconDrawableFromId = null;
            }
            endDrawable = isEndIconSet ? endIconDrawableFromId : null;
        } else {
            endDrawable = null;
            iconDrawableFromId = null;
        }
        // Text, start and end drawables are always set together, so an item that differs only in
        // text still reassigns both drawables.
        if (bindDirty != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
            TextViewBindingAdapter.setDrawableStart(this.textView, iconDrawableFromId);
            TextViewBindingAdapter.setDrawableEnd(this.textView, endDrawable);
        }
    }

    @NonNull
    public static DetailTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so the caller must add the root to a container.
        return bind(inflater.inflate(R.layout.row_detail_text, null, false), bindingComponent);
    }

    @NonNull
    public static DetailTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException naming the tag.
        if ("layout/row_detail_text_0".equals(view.getTag())) {
            return new DetailTextBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here marks bits.
        return false;
    }
}
