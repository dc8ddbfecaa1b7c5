/*
 * Binds a LineItemRow to a changelog content row. The row's text is copied into the text view,
 * while the bullet view is only located and never bound. Setters and invalidateAll record pending
 * work in dirtyFlags and request a rebind. executeBindings later reads and clears those flags
 * under the lock, and pushes the text when either bit is set. Bit 1 means the line item changed,
 * and bit 2 means everything must be redrawn.
 */
package com.fendetix.simplechangelog.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.simplechangelog.ui.adapter.LineItemRow;

/**
 * A row that will display simple text content.
 */
public class ChangelogContentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private LineItemRow lineItem;
    /**
     * Starting at -1 sets every bit, so any binding pass before the constructor's invalidateAll
     * still counts as dirty.
     */
    private long dirtyFlags = -1;

    @NonNull
    public final TextView bulletView;
    @NonNull
    public final TextView textView;
    @NonNull
    private final LinearLayout rootView;
    static {
        sIncludes = null;
        // Only the bullet is looked up by id, and it lands at index 2 of the mapped views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.changelog_bullet, 2);
    }

    public ChangelogContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three views are mapped: index 0 is the root layout, index 1 is the text view, and index
        // 2 is the bullet found through sViewsWithIds.
        Object[] views = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bulletView = (TextView) views[2];
        this.textView = (TextView) views[1];
        this.textView.setTag(null);
        this.rootView = (LinearLayout) views[0];
        this.rootView.setTag(null);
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

    public void setLineItem(@Nullable LineItemRow lineItem) {
        this.lineItem = lineItem;
        synchronized(this) {
            // OR-ing keeps a pending full invalidate intact; for example, flags of 2 become 3, and
            // executeBindings still sees a nonzero mask.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (8 == variableId) {
            setLineItem((LineItemRow) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass
            // re-marks the flags for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CharSequence text = null;
        LineItemRow lineItem = this.lineItem;
        if (((dirtyFlags & 3)) != 0) {
            // A null row leaves text null, so the text view is cleared rather than keeping the
            // previous row's text.
            if (lineItem != null) {
                text = lineItem.text;
            }
        }
        if (((dirtyFlags & 3)) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int bindingId) {
        return false;
    }

}
