/*
 * Binds a place summary card from two variables: the place view model and a LatLng that is used
 * only for the address text. The dirty bits are 0x1 for latLng, 0x2 for place and 0x4 for
 * invalidateAll. executeBindings computes the place-derived values (name, avatar, price, open
 * time, filterable icon labels, coffee rating and bookmark icon) only when a bit in 0x6 is set,
 * and the address whenever any bit in 0x7 is set. Bit 0x10 marks a place that has a bookmark and
 * gates the lookup of its type's icon drawable. The bookmark check box is located by id but never
 * bound here.
 */
package com.fendetix.coffeeworking.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.util.IconTextFormatter;
import com.fendetix.coffeeworking.util.ViewBinders;

import java.util.ArrayList;

public class PlaceCardBinding extends android.databinding.ViewDataBinding {
  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  @NonNull
  public final AppCompatTextView addressView;
  @NonNull
  public final CheckBox bookmarkCheck;
  @NonNull
  public final AppCompatTextView priceView;
  @NonNull
  public final AppCompatTextView filterablesView;
  @NonNull
  public final ImageView avatar;
  @NonNull
  public final TextView nameView;
  @NonNull
  public final RatingBar ratingBar;
  @NonNull
  private final CardView mainCard;
  @Nullable
  private LatLng latLng;
  @NonNull
  private final ImageView bookmarkIcon;
  @Nullable
  private PlaceViewModel place;
  @NonNull
  public final TextView openTimeView;
  /**
   * Starts fully set, so hasPendingBindings is true from construction; invalidateAll then narrows
   * the mask to 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    // Puts the check box's id at slot 9, where the constructor reads bookmarkCheck; slots 0 to 8
    // hold the bound views.
    sViewsWithIds.put(R.id.place_bookmark, 9);
  }

  public PlaceCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings =
        mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.addressView = (AppCompatTextView) bindings[3];
    this.addressView.setTag(null);
    // It does not get setTag(null) like the others, since it was found through sViewsWithIds.
    this.bookmarkCheck = (CheckBox) bindings[9];
    this.priceView = (AppCompatTextView) bindings[5];
    this.priceView.setTag(null);
    this.filterablesView = (AppCompatTextView) bindings[6];
    this.filterablesView.setTag(null);
    this.avatar = (ImageView) bindings[1];
    this.avatar.setTag(null);
    this.nameView = (TextView) bindings[2];
    this.nameView.setTag(null);
    this.mainCard = (CardView) bindings[0];
    this.mainCard.setTag(null);
    this.ratingBar = (RatingBar) bindings[7];
    this.ratingBar.setTag(null);
    this.bookmarkIcon = (ImageView) bindings[8];
    this.bookmarkIcon.setTag(null);
    this.openTimeView = (TextView) bindings[4];
    this.openTimeView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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

  public void setLatLng(@Nullable LatLng latLng) {
    this.latLng = latLng;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses id 1; setVariable routes id 1 here and id 8 to setPlace.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setPlace(@Nullable PlaceViewModel place) {
    this.place = place;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (1 == variableId) {
      setLatLng((LatLng) variable);
      return true;
    } else if (8 == variableId) {
      setPlace((PlaceViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * Returns the stored view model as set, even before executeBindings has applied it to the views.
   */
  @Nullable
  public PlaceViewModel getPlace() {
    return this.place;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LatLng latLng = this.latLng;
    PlaceViewModel place = this.place;
    Drawable noBookmarkDrawable = null;
    Bookmark placeBookmark;
    java.lang.String placeDisplayAvatarUrl;
    java.lang.String placeDisplayPriceLevel;
    ArrayList<IconTextFormatter.IconLabel> placeDisplayFilterables;
    SpannableStringBuilder placeDisplayOpenTime;
    java.lang.String placeName;
    SpannableStringBuilder placeDisplayAddress;
    boolean placeHasBookmark;
    float placeRatingCoffeeRating;

    if ((dirtyFlags & 0x7L) != 0) {

      // For example, after setLatLng alone the mask is 0x1, so this test fails, the place values
      // fall to their null defaults, and only the address is rebuilt from the current place and
      // the new position.
      if ((dirtyFlags & 0x6L) != 0) {
        Ratings placeRating;
        if (place != null) {
          // read place.displayFilterables
          placeDisplayFilterables = place.getDisplayFilterables();
          // read place.displayAvatarUrl
          placeDisplayAvatarUrl = place.getDisplayAvatarUrl();
          // read place.rating
          placeRating = place.getRating();
          // read place.displayPriceLevel
          placeDisplayPriceLevel = place.getDisplayPriceLevel();
          // read place.getDisplayOpenTime(view.root.context)
          placeDisplayOpenTime = place.getDisplayOpenTime(getRoot().getContext());
          // read place.name
          placeName = place.getName();
          // read place.bookmark
          placeBookmark = place.getBookmark();
        } else {
          // With no place every value is null, so the coffee rating falls to 0 and the bookmark
          // test below is false.
          placeRating = null;
          placeDisplayFilterables = null;
          placeDisplayAvatarUrl = null;
          placeDisplayOpenTime = null;
          placeDisplayPriceLevel = null;
          placeName = null;
          placeBookmark = null;
        }
        // read place.rating.coffeeRating
        placeRatingCoffeeRating = placeRating != null ? placeRating.getCoffeeRating() : 0f;
        // read place.bookmark != null
        placeHasBookmark = placeBookmark != null;
        // The bookmark decision is recorded as a bit, so the drawable lookup further down runs
        // only when a bookmark exists.
        if ((dirtyFlags & 0x6L) != 0) {
          if (placeHasBookmark) {
            dirtyFlags |= 0x10L;
          } else {
            dirtyFlags |= 0x8L;
          }
        }
      } else {
        placeDisplayFilterables = null;
        placeDisplayAvatarUrl = null;
        placeDisplayOpenTime = null;
        placeDisplayPriceLevel = null;
        placeName = null;
        placeBookmark = null;
        placeHasBookmark = false;
        placeRatingCoffeeRating = 0f;
      }
      // read place.getDisplayAddress(latLng, addressView)
      placeDisplayAddress = place != null ? place.getDisplayAddress(latLng, this.addressView) : null;
    } else {
      placeBookmark = null;
      placeDisplayAvatarUrl = null;
      placeDisplayPriceLevel = null;
      placeDisplayFilterables = null;
      placeDisplayOpenTime = null;
      placeName = null;
      placeDisplayAddress = null;
      placeHasBookmark = false;
      placeRatingCoffeeRating = 0f;
    }
    Drawable placeBookmarkTypeIconDrawable;
    // Bit 0x10 can only be set inside the 0x6 branch above, so the icon drawable is resolved only
    // when the place itself changed and has a bookmark.
    if ((dirtyFlags & 0x10L) != 0) {
      Bookmark.Type placeBookmarkType;
      if (placeBookmark != null) {
        // read place.bookmark.type
        placeBookmarkType = placeBookmark.getType();
      } else {
        placeBookmarkType = null;
      }
      // read place.bookmark.type.iconResId
      int placeBookmarkTypeIconResId = placeBookmarkType != null ? placeBookmarkType.getIconResId() : 0;
      placeBookmarkTypeIconDrawable = ContextCompat.getDrawable(getRoot().getContext(), placeBookmarkTypeIconResId);
    } else {
      placeBookmarkTypeIconDrawable = null;
    }
    // batch finished
    Drawable bookmarkDrawable = (dirtyFlags & 0x6L) != 0 && placeHasBookmark ? placeBookmarkTypeIconDrawable : noBookmarkDrawable;
    // Every value in this block depends only on place, so a latLng-only update leaves these views
    // untouched instead of writing the null defaults into them.
    if ((dirtyFlags & 0x6L) != 0) {

      // When the place changed and has a bookmark, this is its type's icon; otherwise it is
      // noBookmarkDrawable, which stays null, so a place without a bookmark clears the icon.
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.bookmarkIcon, bookmarkDrawable);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.openTimeView, placeDisplayOpenTime);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, placeDisplayPriceLevel);
      IconTextFormatter.setIconLabels(this.filterablesView, placeDisplayFilterables);
      ViewBinders.loadThumbnail(this.avatar, placeDisplayAvatarUrl);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, placeName);
      android.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, placeRatingCoffeeRating);
    }
    // Runs on any of the three bits, since the address depends on both place and latLng.
    if ((dirtyFlags & 0x7L) != 0) {

      // The address comes from place.getDisplayAddress, which receives the current latLng and the
      // address view itself; a null place gives null text.
      android.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, placeDisplayAddress);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
