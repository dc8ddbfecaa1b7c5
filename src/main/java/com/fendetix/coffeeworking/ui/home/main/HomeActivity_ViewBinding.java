/*
 * Fills HomeActivity's @BindView fields by looking up each id in the source view, and clears them
 * again on unbind. The constructor must run after the views exist in source. unbind may be called
 * only once; a second call throws IllegalStateException.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name in its message when the id is
        // missing or the view is not of the given class.
        target.list = Utils.findRequiredViewAsType(source, R.id.nav_list, "field 'list'", RecyclerView.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.footerMore = Utils.findRequiredViewAsType(source, R.id.footerMore, "field 'footerMore'", TextView.class);
        target.footerVersionInfo = Utils.findRequiredViewAsType(source, R.id.footerVersionInfo, "field 'footerVersionInfo'", TextView.class);
        // The social buttons only have to exist; they are kept as plain View with no type check.
        target.btnTwitter = Utils.findRequiredView(source, R.id.footer_twitter, "field 'btnTwitter'");
        target.btnInstagram = Utils.findRequiredView(source, R.id.footer_instagram, "field 'btnInstagram'");
        target.btnFacebook = Utils.findRequiredView(source, R.id.footer_facebook, "field 'btnFacebook'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        // Nulls every bound field so that the activity no longer holds references to its views.
        target.list = null;
        target.drawer = null;
        target.footerMore = null;
        target.footerVersionInfo = null;
        target.btnTwitter = null;
        target.btnInstagram = null;
        target.btnFacebook = null;
    }
}
