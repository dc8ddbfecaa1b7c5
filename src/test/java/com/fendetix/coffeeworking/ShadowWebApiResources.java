package com.fendetix.coffeeworking;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Points the web API urls the app reads from its resources at this machine (robolectric.properties
 * registers it for every test): at the stand-in server a test started, else at a closed local port.
 */
@Implements(Resources.class)
public class ShadowWebApiResources extends ShadowResources {
    public static final String NO_SERVER = "http://127.0.0.1:9/";
    public static String baseUrl = NO_SERVER;

    @RealObject
    Resources real;

    @Implementation
    protected CharSequence getText(int id) {
        if (id == R.string.google_api_base_url || id == R.string.instagram_base_url) {
            return baseUrl;
        }
        if (id == R.string.place_photo_url) {
            return baseUrl + "maps/api/place/photo?maxwidth=%1$d&photoreference=%2$s&key=%3$s";
        }
        return reflector(ResourcesReflector.class, real).getText(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        CharSequence getText(int id);
    }
}
