package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GlideApp;
import com.fendetix.coffeeworking.components.GlideOptions;

/**
 * Loads images into views through GlideApp, and builds the address of a place photo from its
 * reference.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Loads the image at url without keeping it in the disk cache.
     */
    public static void loadImage(ImageView view, String url) {
        GlideApp.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .apply(new GlideOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(view);
    }

    /**
     * Loads the image at url, keeping it in the disk cache.
     */
    public static void loadImageWithDiskCache(ImageView view, String url) {
        GlideApp.with(view.getContext())
                .load(url)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .apply(new GlideOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * The address of a place photo as wide as the view (the screen width before the view is laid
     * out).
     */
    public static String buildPhotoUrl(ImageView view, String photoReference) {
        Context context = view.getContext();
        int width = view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        return context.getString(R.string.place_photo_url, width, photoReference, context.getString(R.string.place_photo_key));
    }
}
