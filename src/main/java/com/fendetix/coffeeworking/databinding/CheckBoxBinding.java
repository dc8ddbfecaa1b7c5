/*
 * Two-way binds a CheckableItem to one checkbox: the item's label and checked state are pushed
 * into the view, and a user toggle is written back through an inverse listener. setViewModel sets
 * dirty bit 1, and the constructor's full rebind sets bit 2. executeBindings reads the model once
 * per pass and applies its values.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.fendetix.coffeeworking.ui.result_list.CheckableItem;

public class CheckBoxBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final CheckBox checkBox;
    // Writes the checked state back to the view model
    private InverseBindingListener checkedChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean newValue = CheckBoxBinding.this.checkBox.isChecked();
            CheckableItem viewModel = CheckBoxBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.setChecked(newValue);
            }
        }
    };
    private long mDirtyFlags = -1;
    @Nullable
    private CheckableItem viewModel;

    public CheckBoxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The checkbox is the layout's only bound view and also its root.
        this.checkBox = (CheckBox) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.checkBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means rebind everything, which is the only case that installs the listener.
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

    public void setViewModel(@Nullable CheckableItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 8 is the id that setVariable maps to the view model.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            // A value that is not a CheckableItem throws ClassCastException on this cast.
            setViewModel((CheckableItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean viewModelIsChecked = false;
        CharSequence viewModelLabel = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CheckableItem viewModel = this.viewModel;
        // With no model, the label stays null and the box is unchecked.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelIsChecked = viewModel.isChecked();
            // buildLabel receives the root's context and the checkbox itself.
            viewModelLabel = viewModel.buildLabel(getRoot().getContext(), this.checkBox);
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, viewModelLabel);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelIsChecked);
        }
        if ((2 & dirtyFlags) != 0) {
            // Installed only on a full rebind, because the listener follows the field itself. No
            // plain change listener is passed, so the write-back is the only reaction to a toggle.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (CompoundButton.OnCheckedChangeListener) null, this.checkedChangedListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here marks bits.
        return false;
    }
}
