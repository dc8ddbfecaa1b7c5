package com.fendetix.coffeeworking.components;

/**
 * App wide Glide module.
 */
public class GlideAppModule extends com.b.a.e.a_2 {
}
