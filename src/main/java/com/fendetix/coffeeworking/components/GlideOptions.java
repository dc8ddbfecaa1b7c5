/*
 * Narrows Glide's RequestOptions so that every chained option call returns GlideOptions and
 * callers keep the subtype through a chain. Each method forwards to the RequestOptions method of
 * matching meaning and casts the result. The cast holds because the library returns either this
 * instance or a clone of it, and both keep the runtime class. Instances can be frozen with lock
 * and made to copy on change with autoClone.
 */
package com.fendetix.coffeeworking.components;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose option methods return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    // Base option method, delegating to the typed version below.
    @Override
    @CheckResult
    public GlideOptions clone() {
        // Goes through copy, which calls RequestOptions.clone directly; if copy called this.clone
        // instead, the two would recurse without end.
        return copy();
    }

    // Typed option methods.
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(@FloatRange(from=0.0, to=1.0) float sizeMultiplier) {
        // The annotation limits the multiplier to 0.0 through 1.0; for example, 0.5 asks for half
        // the target size in each dimension.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final GlideOptions override(int width, int height) {
        // Sets a fixed pixel size for the load instead of the target's measured size.
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decodeFormat(@NonNull DecodeFormat decodeFormat) {
        // The typed name differs from the one it forwards to: decodeFormat maps to
        // RequestOptions.format.
        return (GlideOptions) super.format(decodeFormat);
    }

    @CheckResult
    public final GlideOptions copy() {
        // Object.clone underneath yields a new GlideOptions, so the cast succeeds.
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        // The value type is tied to the option's type parameter.
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> type) {
        return (GlideOptions) super.decode(type);
    }

    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // This typed form accepts only Transformation<Bitmap>.
        return (GlideOptions) super.transform(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull RequestOptions other) {
        // Merges the options set on other into this one; GlideRequests uses this to wrap plain
        // RequestOptions.
        return (GlideOptions) super.apply(other);
    }

    @NonNull
    public final GlideOptions lock() {
        // After lock, further option calls throw unless autoClone is enabled, in which case each
        // call works on a fresh clone.
        return (GlideOptions) super.lock();
    }

    @NonNull
    public final GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }
}
