package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide requests typed as {@link GlideRequests}.
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast requires the returned request manager to be a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
