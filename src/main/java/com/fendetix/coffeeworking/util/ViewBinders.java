/*
 * Binding helpers that take a plain View and act only when it is the expected widget type, except
 * setHeight, which works on any view. setPagerItems reuses or creates the pager's
 * PlaceImageAdapter, refills it and ties the page indicator to the pager.
 */
package com.fendetix.coffeeworking.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendetix.coffeeworking.ui.result_list.PlaceImageAdapter;

import java.util.List;

public class ViewBinders {
    /**
     * indicator must be a CirclePageIndicator, since it is cast without a check.
     */
    public static void setPagerItems(View view, List<String> imageUrls, View indicator) {
        if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            PlaceImageAdapter placeImageAdapter = (PlaceImageAdapter) viewPager.getAdapter();
            if (placeImageAdapter == null) {
                placeImageAdapter = new PlaceImageAdapter(viewPager.getContext());
                viewPager.setAdapter(placeImageAdapter);
            }
            // The pager returns to the first page before its items are cleared, and a null list
            // leaves it empty.
            viewPager.setCurrentItem(0);
            placeImageAdapter.clearItems();
            if (imageUrls != null) {
                placeImageAdapter.addItems(imageUrls);
            }
            ((com.viewpagerindicator.CirclePageIndicator) indicator).setViewPager(viewPager);
        }
    }

    public static void loadImage(View view, String photo) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            ImageUtils.loadImage(imageView, ImageUtils.buildPhotoUrl(imageView, photo));
        }
    }

    public static void loadThumbnail(View view, String photo) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Works like loadImage but goes through the disk-cache loader of ImageUtils.
            ImageUtils.loadImageWithDiskCache(imageView, ImageUtils.buildPhotoUrl(imageView, photo));
        }
    }

    public static void setHeight(View view, int height) {
        // The view must already have layout params; setLayoutParams applies the new height and
        // requests a layout.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
