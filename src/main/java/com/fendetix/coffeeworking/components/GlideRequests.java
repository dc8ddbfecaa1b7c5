package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.b.a.d.m;
import com.b.a.e_2;
import com.b.a.k;
import com.b.a.l;

/**
 * Request manager that returns {@link GlideRequest} builders and applies {@link GlideOptions}.
 */
public class GlideRequests extends l {

    // Base request manager methods, delegating to the typed versions below.
    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable String model) {
        return load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public k f() {
        return asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public k g() {
        return asDrawable();
    }

    public GlideRequests(@NonNull e_2 glide, @NonNull com.b.a.d.h connectivityMonitor, @NonNull m requestTracker, @NonNull Context context) {
        super(glide, connectivityMonitor, requestTracker, context);
    }

    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        // Builds the typed request directly instead of going through the base class.
        return new GlideRequest<ResourceType>(this.a, this, resourceClass, this.b);
    }

    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // These casts hold only while the base methods build requests through asType or otherwise
        // return GlideRequest instances.
        return (GlideRequest<Bitmap>) super.f();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.g();
    }

    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String model) {
        return (GlideRequest<Drawable>) super.a(model);
    }

    @Override
    protected void a(@NonNull com.b.a.g.e options) {
        // Options that are not GlideOptions are copied into a new GlideOptions, so only
        // GlideOptions reach the base method.
        if (options instanceof GlideOptions)
            super.a(options);
        else
            super.a(new GlideOptions().apply(options));
    }
}
