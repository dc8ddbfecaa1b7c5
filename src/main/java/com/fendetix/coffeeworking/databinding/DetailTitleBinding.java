/*
 * Shows a title view model's text in a text view that is the layout's root. setItem marks dirty
 * bit 1 and requests a rebind. On bit 1 or the full-rebind bit 2, executeBindings copies the text,
 * clearing it when no item is set. inflate and bind build the binding from row_detail_title after
 * checking the root's tag.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;

public class DetailTitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private GenericBaseAdapter.TitleViewModel item;
    private long mDirtyFlags = -1;
    @NonNull
    public final AppCompatTextView title;

    public DetailTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = (AppCompatTextView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.title.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first pass run even with no item.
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
            // Stays true until executeBindings takes and clears the bits.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setItem(@Nullable GenericBaseAdapter.TitleViewModel item) {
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
            // A value that is not a TitleViewModel throws ClassCastException on this cast.
            setItem((GenericBaseAdapter.TitleViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        CharSequence text = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reset under the lock, so a setItem during the pass schedules a new pass rather than
            // being lost.
            this.mDirtyFlags = 0;
        }
        GenericBaseAdapter.TitleViewModel detailItem = this.item;
        if ((dirtyFlags & 3) != 0 && detailItem != null) {
            // A null item leaves the text null, which clears the title.
            text = detailItem.getText();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.title, text);
        }
    }

    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so the caller must add the root to a container.
        return bind(inflater.inflate(R.layout.row_detail_title, null, false), bindingComponent);
    }

    @NonNull
    public static DetailTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException naming the tag.
        if ("layout/row_detail_title_0".equals(view.getTag())) {
            return new DetailTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here marks bits.
        return false;
    }
}
