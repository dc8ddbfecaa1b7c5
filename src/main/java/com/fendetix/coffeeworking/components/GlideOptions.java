package com.fendetix.coffeeworking.components;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.b.a.c.d.a.j;
import com.b.a.c.m;
import com.b.a.i_2;

/**
 * Request options whose option methods return {@link GlideOptions}.
 */
public final class GlideOptions extends com.b.a.g.e implements Cloneable {

    // Base option methods, delegating to the typed versions below.
    @Override
    @CheckResult
    public com.b.a.g.e a() {
        // Each single-letter override forwards to the typed method below, so calls made through
        // the base type still return a GlideOptions.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@FloatRange(from=0.0, to=1.0) float sizeMultiplier) {
        // sizeMultiplier must lie between 0.0 and 1.0, as annotated.
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@NonNull j strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@NonNull com.b.a.c.i option, @NonNull Object value) {
        return set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@NonNull m transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@NonNull com.b.a.g.e other) {
        return apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(@NonNull i_2 priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e a(boolean skipMemoryCache) {
        return skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e b(@NonNull com.b.a.c.b.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e b(@NonNull com.b.a.c.h decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e b(@NonNull Class type) {
        return decode(type);
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e b(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Returns copy() instead of calling Object.clone, so CloneNotSupportedException is never
        // thrown here.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e d() {
        return dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e e() {
        return centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e f() {
        return fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public com.b.a.g.e g() {
        return centerInside();
    }

    @Override
    @NonNull
    public com.b.a.g.e h() {
        return lock();
    }

    @Override
    @NonNull
    public com.b.a.g.e i() {
        return autoClone();
    }

    // Typed option methods.
    @CheckResult
    @NonNull
    public final GlideOptions sizeMultiplier(@FloatRange(from=0.0, to=1.0) float sizeMultiplier) {
        // Each typed method calls the matching superclass method and casts back. The cast holds
        // only while that method returns this object or an instance of the same runtime class.
        return (GlideOptions) super.a(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.a(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public final GlideOptions diskCacheStrategy(@NonNull com.b.a.c.b.i diskCacheStrategy) {
        return (GlideOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideOptions priority(@NonNull i_2 priority) {
        return (GlideOptions) super.a(priority);
    }

    @CheckResult
    @NonNull
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideOptions) super.b(onlyRetrieveFromCache);
    }

    @CheckResult
    @NonNull
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decodeFormat(@NonNull com.b.a.c.h decodeFormat) {
        return (GlideOptions) super.b(decodeFormat);
    }

    @CheckResult
    public final GlideOptions copy() {
        // The copy must keep the GlideOptions runtime class, since both clone and the base copy
        // override rely on this cast.
        return (GlideOptions) super.a();
    }

    @CheckResult
    @NonNull
    public final <T> GlideOptions set(@NonNull com.b.a.c.i<T> option, @NonNull T value) {
        // The value type is tied to the option's type parameter here, but the base override passes
        // a plain Object through unchecked.
        return (GlideOptions) super.a(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideOptions decode(@NonNull Class<?> type) {
        return (GlideOptions) super.b(type);
    }

    @CheckResult
    @NonNull
    public final GlideOptions downsample(@NonNull j strategy) {
        return (GlideOptions) super.a(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.d();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.e();
    }

    @CheckResult
    @NonNull
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.f();
    }

    @CheckResult
    @NonNull
    public final GlideOptions centerInside() {
        return (GlideOptions) super.g();
    }

    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull m<Bitmap> transformation) {
        // The base override takes a raw m and passes it here unchecked, while this typed form
        // accepts only m<Bitmap>.
        return (GlideOptions) super.a(transformation);
    }

    @CheckResult
    @NonNull
    public final GlideOptions apply(@NonNull com.b.a.g.e other) {
        return (GlideOptions) super.a(other);
    }

    @NonNull
    public final GlideOptions lock() {
        return (GlideOptions) super.h();
    }

    @NonNull
    public final GlideOptions autoClone() {
        return (GlideOptions) super.i();
    }
}
