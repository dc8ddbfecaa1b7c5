/*
 * Pairs a social network type with a username and turns the pair into a profile URL. The nested
 * Type enum holds each network's icon and avatar priority. It resolves stored names
 * case-insensitively and falls back to UNKNOWN.
 */
package com.fendetix.coffeeworking.data.models.place;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.fendetix.coffeeworking.R;

import java.util.HashMap;
import java.util.Map;

public class SocialMedia {
    /**
     * The network is fixed at construction; only the username can change afterwards.
     */
    private final Type type;
    private String username;

    public SocialMedia(Type type, String username){
        this.type = type;
        this.username = username;

    }
    public Type getType() {
        return type;
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    // prepends the network's profile URL to the username
    public String getUrl() {
        switch (type){
            case TWITTER:
                return  "https://twitter.com/" + username;
            case INSTAGRAM:
                return  "https://instagram.com/" + username;
            case FACEBOOK:
                return  "https://facebook.com/" + username;
            default:
                return  null;
        }

    }

    public enum Type {
        TWITTER(R.drawable.ic_twitter, 0),
        FACEBOOK(R.drawable.ic_facebook, 1),
        INSTAGRAM(R.drawable.ic_instagram, 2),
        /**
         * UNKNOWN has no icon (0) and a priority of -1, which is below every real network.
         */
        UNKNOWN(0, -1);

        @DrawableRes
        public final int iconResId;
        public final int avatarPriority;
        private static Map<String, Type> map = new HashMap<>();

        static {
            // Keys are stored lowercased so that fromString can match any capitalization.
            for (Type type : Type.values()) {
                map.put(type.name().toLowerCase(), type);
            }
        }
        Type(@DrawableRes int iconResId, int avatarPriority) {
            this.iconResId = iconResId;
            this.avatarPriority = avatarPriority;
        }

        public static Type fromString(String name) {
            Type ret = null;
            // A null or empty name skips the lookup and yields UNKNOWN.
            if (!TextUtils.isEmpty(name)) {
                ret = map.get(name.toLowerCase());
            }
            return  (ret == null)  ? UNKNOWN : ret;
        }
    }

}
