/*
 * Filterable list adapter for Bookmark.Type values, with two row looks. The closed view binds the
 * item as not selected. Drop-down rows bind it as selected and play an entrance animation. Rows
 * are inflated from row_bookmark through data binding, and each carries its holder as the root
 * view's tag. itemToString gives the base class the text for an item.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetix.base.mvp.holder.BaseViewHolder;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.FilterableArrayAdapter;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.databinding.BookmarkDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends FilterableArrayAdapter<Bookmark.Type, BookmarkAdapter.BookmarkViewHolder> {
  private List<Address> addresses = new ArrayList<>();
  public BookmarkAdapter(Context context, @LayoutRes int layoutId, List<Bookmark.Type> objects) {
    super(context, layoutId, objects);
  }
  
  @Override protected void bindView(BookmarkViewHolder viewHolder, int position) {
    viewHolder.bind(getItem(position), false);
  }
  
  @Override protected void bindDropDownView(BookmarkViewHolder viewHolder, int position) {
    viewHolder.bind(getItem(position), true);
    viewHolder.binding.icon.setAlpha(0.0f);
  
    // The label slides in from one row width to the left while the icon fades in, both over 300 ms
    // because the set's duration covers each child. Each row starts 50 ms after the one above it,
    // so row 3 begins after 150 ms.
    AnimatorSet set = new AnimatorSet();
    set.setDuration(300);
    ObjectAnimator slide = ObjectAnimator.ofFloat(viewHolder.binding.label, View.TRANSLATION_X, -viewHolder.itemView.getWidth(), 0f);
    slide.setStartDelay(position * 50);
    
    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(viewHolder.binding.icon, View.ALPHA, 0f, 1f);
    alphaAnim.setStartDelay(position * 50);
    
    set.playTogether(slide, alphaAnim);
    // The label is moved off-screen before starting, as the icon's alpha was zeroed above, so
    // neither shows at rest during the start delay and then jumps; a row with no width yet slides
    // a distance of 0.
    viewHolder.binding.label.setTranslationX(-viewHolder.itemView.getWidth());
    set.start();
  }
  
  @Override protected View createView(ViewGroup parent, int viewType) {
    BookmarkDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.row_bookmark, null, false);
    BookmarkViewHolder viewHolder = new BookmarkViewHolder(binding);
    // The holder rides on the root view's tag, the usual way a list adapter finds the holder of a
    // reused view.
    binding.getRoot().setTag(viewHolder);
    return binding.getRoot();
  }
  
  @Override protected String itemToString(Object item) {
    // item must be a Bookmark.Type or the cast throws ClassCastException; the text comes from its
    // string resource.
    return getContext().getString(((Bookmark.Type) item).getTextResId());
  }
  
  @Override public int getCount() {
    return super.getCount();
  }
  
  public static class BookmarkViewHolder extends BaseViewHolder {
    private final BookmarkDetailBinding binding;
    
    public BookmarkViewHolder(BookmarkDetailBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
    
    public void bind(Bookmark.Type item, boolean isDropDown) {
      binding.setBookmark(item);
      // Drop-down rows are marked selected and closed-view rows are not; the layout can style the
      // two looks apart from this flag.
      binding.setSelected(isDropDown);
    }
  }
}
