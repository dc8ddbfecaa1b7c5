/*
 * Creates one GlideAppModule and forwards Glide's option, component registration and manifest
 * parsing calls to it, so that module's settings are the ones Glide applies. It excludes no
 * modules. It hands Glide a GeneratedRequestManagerFactory, which decides the type of request
 * manager.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fendetix.coffeeworking.components.GlideAppModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hands Glide the app's module and a request manager factory that builds GlideRequests (normally
 * written by Glide's annotation processor, which this build does not run).
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideAppModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new GlideAppModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no module is excluded.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory is made on each call; it holds no state, so separate instances behave the
        // same.
        return new GeneratedRequestManagerFactory();
    }
}
