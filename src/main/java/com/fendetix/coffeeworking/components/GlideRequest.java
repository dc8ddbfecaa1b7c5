package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;
import com.b.a.m;

/**
 * Request builder whose methods return {@link GlideRequest} and which applies
 * {@link GlideOptions}.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {

    // Base request methods, delegating to the typed versions below.
    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull com.b.a.g.e other) {
        return apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull m transitionOptions) {
        return transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String model) {
        return load(model);
    }

    @Override
    @CheckResult
    public k b() {
        return copy();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), so CloneNotSupportedException is never thrown here.
        return copy();
    }

    /**
     * Package-private, so instances are created within this package, for example by
     * GlideRequests.asType.
     */
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    GlideRequest(@NonNull e_2 glide, @NonNull l requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // When a() already returns GlideOptions, its typed placeholder is used. Otherwise b is
        // first copied into a fresh GlideOptions, so b ends up a GlideOptions either way. The
        // builder is changed in place and this is returned.
        if (a() instanceof GlideOptions)
            b = ((GlideOptions) a()).placeholder(resourceId);
        else
            b = new GlideOptions().apply(b).placeholder(resourceId);

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        // Uses the same wrapping as placeholder before applying centerCrop.
        if (a() instanceof GlideOptions)
            b = ((GlideOptions) a()).centerCrop();
        else
            b = new GlideOptions().apply(b).centerCrop();

        return this;
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull com.b.a.g.e other) {
        // The casts assume the superclass builder methods return this object or a GlideRequest
        // copy.
        return (GlideRequest<TranscodeType>) super.a(other);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.a(transitionOptions);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String model) {
        return (GlideRequest<TranscodeType>) super.a(model);
    }

    @CheckResult
    public GlideRequest<TranscodeType> copy() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
