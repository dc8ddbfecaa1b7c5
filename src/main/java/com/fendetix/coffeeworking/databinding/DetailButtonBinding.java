/*
 * Shows the text of a button view model on a single button that is the layout root. setItem marks
 * bit 1 and requests a rebind; executeBindings copies the text when bit 1 or the full-rebind bit 2
 * is set. The static inflate and bind methods build the binding from the row_detail_button layout
 * and accept only a root view carrying that layout's tag.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;

public class DetailButtonBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Private, so callers reach the button only through getRoot.
     */
    @NonNull
    private final Button button;
    @Nullable
    private GenericBaseAdapter.ButtonViewModel item;
    private long mDirtyFlags = -1;

    public DetailButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.button = (Button) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.button.setTag(null);
        setRootTag(root);
        // Marks bit 2 so the first pass sets the text even before any item is given.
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

    public void setItem(@Nullable GenericBaseAdapter.ButtonViewModel item) {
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
            setItem((GenericBaseAdapter.ButtonViewModel) variable);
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
            this.mDirtyFlags = 0;
        }
        GenericBaseAdapter.ButtonViewModel buttonModel = this.item;
        // A null item leaves the text null, which clears the button's text.
        if ((dirtyFlags & 3) != 0 && buttonModel != null) {
            text = buttonModel.getText();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.button, text);
        }
    }

    @NonNull
    public static DetailButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the root to a
        // container.
        return bind(inflater.inflate(R.layout.row_detail_button, null, false), bindingComponent);
    }

    @NonNull
    public static DetailButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects views inflated from another layout; any other tag, including none,
        // throws with the tag in the message.
        if ("layout/row_detail_button_0".equals(view.getTag())) {
            return new DetailButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this never marks anything dirty.
        return false;
    }
}
