package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ResourceIds.id;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.util.ImageUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

/**
 * Drawer header that inflates view_drawer_header into itself and fills its name, email and avatar
 * views from a User.
 */
public final class NavDrawerHeader extends ConstraintLayout {

    public NavDrawerHeader(Context context) {
        super(context);
        // Every constructor inflates the layout, so the child views exist before any setter looks
        // them up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_drawer_header, this);
    }

    public NavDrawerHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_drawer_header, this);
    }

    public NavDrawerHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_drawer_header, this);
    }

    /**
     * Sets the username, email address, and display image associated with the logged in user.
     *
     * @param user Current logged in user.
     */
    public void setUser(User user) {
        // user must not be null. Each field is applied through the matching String setter.
        setName(user.getDisplayName());
        setEmail(user.getDisplayEmail());
        setAvatar(user.getAvatarUrl());
    }

    /**
     * Sets the username associated with the logged in user.
     */
    public void setName(String name) {
        AppCompatTextView navHeaderName = (AppCompatTextView) getCachedView(id.nav_header_name);
        navHeaderName.setText(name);
    }

    /**
     * Sets the username associated with the logged in user.
     *
     * @param resId String resource id.
     */
    public void setName(int resId) {
        AppCompatTextView navHeaderName = (AppCompatTextView) getCachedView(id.nav_header_name);
        navHeaderName.setText(resId);
    }

    /**
     * Sets the email address associated with the logged in user.
     */
    public void setEmail(String email) {
        AppCompatTextView navHeaderEmail = (AppCompatTextView) getCachedView(id.nav_header_email);
        navHeaderEmail.setText(email);
    }


    /**
     * Sets the email address associated with the logged in user.
     *
     * @param resId String resource id.
     */
    public void setEmail(int resId) {
        AppCompatTextView navHeaderEmail = (AppCompatTextView) getCachedView(id.nav_header_email);
        navHeaderEmail.setText(resId);
    }

    /**
     * Sets the display image associated with the logged in user.
     *
     * @param resId Drawable resource id.
     */
    public void setAvatar(int resId) {
        RoundedImageView navHeaderAvatar = (RoundedImageView) getCachedView(id.nav_header_avatar);
        navHeaderAvatar.setImageResource(resId);
    }

    /**
     * Sets the display image associated with the logged in user.
     *
     * @param url The url of the image.
     */
    public void setAvatar(String url) {
        // A null or empty URL shows the default avatar drawable instead of starting an image load.
        if (!TextUtils.isEmpty(url)) {
            RoundedImageView navHeaderAvatar = (RoundedImageView) getCachedView(id.nav_header_avatar);
            ImageUtils.loadImage(navHeaderAvatar, url);
        } else
            ((RoundedImageView) getCachedView(id.nav_header_avatar)).setImageResource(R.drawable.ic_default_user_avatar);
    }

    /**
     * Raw map keyed by boxed view ids, created on the first lookup.
     */
    private HashMap viewCache;

    public View getCachedView(int id) {
        if(viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        // A missing id is stored as null, so the next call for it runs findViewById again rather
        // than returning a cached view.
        if(view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
