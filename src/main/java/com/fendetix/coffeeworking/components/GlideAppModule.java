package com.fendetix.coffeeworking.components;

/**
 * App wide Glide module.
 */
public class GlideAppModule extends com.bumptech.glide.module.AppGlideModule {
}
