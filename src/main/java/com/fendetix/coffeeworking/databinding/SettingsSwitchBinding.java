/*
 * Binds an observable SettingsItemState to a settings row: an icon, title and summary resources,
 * and a switch whose checked state mirrors isEnabled and whose visibility follows the setting's
 * toggleable flag. setViewModel registers the model as observed field 0 and marks 0x1, and later
 * property changes on the model come back through onFieldChange and onViewModelChanged and mark
 * 0x1 again. invalidateAll sets 0x2, which rebinds every value and also installs checkedListener
 * on the switch, so user toggles flow back into the model through setEnabled. The row itself is
 * clickable only when the setting is not toggleable.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.fendetix.coffeeworking.ui.settings.SettingsItem;
import com.fendetix.coffeeworking.ui.settings.SettingsItemState;

public class SettingsSwitchBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SettingsItemState viewModel;
    @NonNull
    public final ImageView icon;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView summaryText;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final SwitchCompat switchView;

    public SettingsSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, reserves one observed-field slot, which setViewModel uses as local
        // id 0.
        super(bindingComponent, root, 1);
        // Five slots, all found by tag, since there is no id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText = (AppCompatTextView) bindings[3];
        this.summaryText.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.switchView = (SwitchCompat) bindings[4];
        this.switchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies inside the 0x3 mask and is the only bit that installs the switch listeners.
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

    /**
     * The view model is also handed over under local field id 0, the same id that onFieldChange
     * routes to onViewModelChanged.
     */
    public void setViewModel(@Nullable SettingsItemState viewModel) {
        // Registering a new model replaces whatever was watched under id 0 before, so only the
        // current model can mark the binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setViewModel((SettingsItemState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelEnabled = false;
        boolean viewModelSettingToggleable = false;
        int viewModelSettingTitleRes = 0;
        int viewModelSettingSummaryRes = 0;
        Drawable viewModelIcon = null;
        SettingsItem viewModelSetting = null;
        int switchVisibility = 0;
        boolean rowClickable = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits under the lock, so a change reported during this pass sets
            // new bits and schedules another pass.
            mDirtyFlags = 0;
        }
        SettingsItemState viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the icon and setting stay null and enabled stays false.
                if (viewModel != null) {
                    // read viewModel.isEnabled()
                    viewModelEnabled = viewModel.isEnabled();
                    // read viewModel.setting
                    viewModelSetting = viewModel.setting;
                    // read viewModel.loadIcon(androidGetContext())
                    viewModelIcon = viewModel.loadIcon(getRoot().getContext());
                }


                // A null setting leaves both resource ids at 0 and toggleable false, which hides
                // the switch and makes the row clickable.
                if (viewModelSetting != null) {
                    // read viewModel.setting.summaryRes
                    viewModelSettingSummaryRes = viewModelSetting.summaryRes;
                    // read viewModel.setting.titleRes
                    viewModelSettingTitleRes = viewModelSetting.titleRes;
                    // read viewModel.setting.toggleable
                    viewModelSettingToggleable = viewModelSetting.toggleable;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelSettingToggleable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read !viewModel.setting.toggleable
                rowClickable = !viewModelSettingToggleable;
                // read viewModel.setting.toggleable ? View.VISIBLE : View.GONE
                switchVisibility = viewModelSettingToggleable ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelIcon);
            this.rootLayout.setClickable(rowClickable);
            this.summaryText.setText(viewModelSettingSummaryRes);
            this.titleText.setText(viewModelSettingTitleRes);
            // Runs on every pass with either bit, so the switch is reset to isEnabled each time
            // the model reports a change.
            CompoundButtonBindingAdapter.setChecked(this.switchView, viewModelEnabled);
            this.switchView.setVisibility(switchVisibility);
        }
        // Only a full refresh sets the listeners, and the constructor's invalidateAll makes the
        // first pass one.
        if ((dirtyFlags & 0x2L) != 0) {
            // Passes null as the plain OnCheckedChangeListener and checkedListener as the inverse
            // listener, so toggles reach the model.
            CompoundButtonBindingAdapter.setListeners(this.switchView, (CompoundButton.OnCheckedChangeListener) null, checkedListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the view model registered in setViewModel.
                return onViewModelChanged((SettingsItemState) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(SettingsItemState viewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding id for a change to all properties; returning true
            // lets the framework schedule a rebind, while any other property id returns false and
            // triggers none.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    // Writes the switch state back into the view model
    private InverseBindingListener checkedListener = new InverseBindingListener()
    {
        @Override
        public void onChange()
        {
            // Reads the switch at callback time, and skips the write when no model is bound.
            boolean checked = SettingsSwitchBinding.this.switchView.isChecked();
            SettingsItemState viewModel = SettingsSwitchBinding.this.viewModel;
            if (viewModel != null)
            {
                viewModel.setEnabled(checked);
            }
        }
    };

    static {
        // Neither includes nor id-only views exist, so both lookups are null.
        sIncludes = null;
        sViewsWithIds = null;
    }
}
