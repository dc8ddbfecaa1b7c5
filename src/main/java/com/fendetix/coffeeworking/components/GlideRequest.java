package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder whose methods return {@link GlideRequest} and which applies
 * {@link GlideOptions}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    // Base request method, delegating to the typed version below.
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Returns copy(), so CloneNotSupportedException is never thrown here.
        return copy();
    }

    /**
     * Package-private, so instances are created within this package, for example by
     * GlideRequests.asType.
     */
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // When getMutableOptions() already returns GlideOptions, its typed placeholder is used.
        // Otherwise requestOptions is first copied into a fresh GlideOptions, so it ends up a
        // GlideOptions either way. The
        // builder is changed in place and this is returned.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        else
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        // Uses the same wrapping as placeholder before applying centerCrop.
        if (getMutableOptions() instanceof GlideOptions)
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        else
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions other) {
        // The casts assume the superclass builder methods return this object or a GlideRequest
        // copy.
        return (GlideRequest<TranscodeType>) super.apply(other);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
