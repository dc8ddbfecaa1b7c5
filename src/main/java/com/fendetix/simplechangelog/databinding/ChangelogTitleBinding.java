/*
 * Binds a TitleRow to a title row whose root view is itself the title TextView, using the same
 * dirty-flag scheme as the content row. setTitleRow and invalidateAll set bits in dirtyFlags and
 * request a rebind. executeBindings clears those bits under the lock and writes the row's text
 * when bit 1 or bit 2 is set.
 */
package com.fendetix.simplechangelog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.fendetix.simplechangelog.ui.adapter.TitleRow;

/**
 * A row with simple text content
 */
public class ChangelogTitleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because the only view, the root, is mapped from the layout itself rather than looked up
     * by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private TitleRow titleRow;
    private long dirtyFlags = -1;

    @NonNull
    public final TextView titleView;

    public ChangelogTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // With a single view mapped, index 0 is the root, cast to TextView.
        this.titleView = (TextView) views[0];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setTitleRow(@Nullable TitleRow titleRow) {
        this.titleRow = titleRow;
        synchronized(this) {
            // Sets bit 1 on top of any pending bits; for example, a settled binding at 0 becomes
            // 1, which the mask of 3 in executeBindings catches.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (8 == variableId) {
            setTitleRow((TitleRow) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence text = null;
        TitleRow titleRow = this.titleRow;
        if (((dirtyFlags & 3)) != 0) {
            // With no row set, the title text is written as null, which blanks the view.
            if (titleRow != null) {
                text = titleRow.text;
            }
        }
        if (((dirtyFlags & 3)) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingId) {
        return false;
    }

}
