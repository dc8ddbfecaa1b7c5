/*
 * Two-way binds a rating view model to a rating bar that is the layout's root. setItem marks dirty
 * bit 1 and requests a rebind. On bit 1 or the full-rebind bit 2, executeBindings pushes the
 * model's rating into the bar and attaches both the model's own listener and an inverse listener.
 * When the user moves the bar, the inverse listener writes the new rating back into whichever item
 * is current. inflate and bind create the binding from row_detail_rating after a tag check.
 */
package com.fendetix.coffeeworking.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;

public class DetailRatingBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private GenericBaseAdapter.RatingViewModel item;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    // Writes the rating back to the view model
    private InverseBindingListener ratingChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            float rating = DetailRatingBinding.this.ratingBar.getRating();
            GenericBaseAdapter.RatingViewModel ratingModel = DetailRatingBinding.this.item;
            if (ratingModel != null) {
                ratingModel.setRating(rating);
            }
        }
    };
    private long mDirtyFlags = -1;

    public DetailRatingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.ratingBar = (AppCompatRatingBar) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.ratingBar.setTag(null);
        setRootTag(root);
        // Bit 2 makes the first pass set the rating and listeners before any item exists.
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

    public void setItem(@Nullable GenericBaseAdapter.RatingViewModel item) {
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
            setItem((GenericBaseAdapter.RatingViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        RatingBar.OnRatingBarChangeListener itemListener = null;
        float itemRating = 0.0f;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GenericBaseAdapter.RatingViewModel ratingModel = this.item;
        // With no item, the bar is reset to 0 and only the inverse listener is attached.
        if (!((dirtyFlags & 3) == 0 || ratingModel == null)) {
            itemListener = ratingModel.getListener();
            itemRating = ratingModel.getRating();
        }
        if ((3 & dirtyFlags) != 0) {
            RatingBarBindingAdapter.setRating(this.ratingBar, itemRating);
            // Listeners are replaced on every item change, so the bar calls the new item's
            // listener. The rating is set before the listeners are swapped.
            RatingBarBindingAdapter.setListeners(this.ratingBar, itemListener, this.ratingChangedListener);
        }
    }

    @NonNull
    public static DetailRatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached, so the caller must add the root to a container.
        return bind(inflater.inflate(R.layout.row_detail_rating, null, false), bindingComponent);
    }

    @NonNull
    public static DetailRatingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, or no tag, throws a RuntimeException naming the tag.
        if ("layout/row_detail_rating_0".equals(view.getTag())) {
            return new DetailRatingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so nothing here marks bits.
        return false;
    }
}
