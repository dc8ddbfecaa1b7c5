/*
 * Fixed list of navigation entries, each pairing a string resource for its label with a drawable
 * resource for its icon.
 */
package com.fendetix.coffeeworking.ui.home.main.navigation;

import com.fendetix.coffeeworking.R;

public enum NavItem {

    HOME(R.string.nav_label_home, R.drawable.ic_nav_home),
    SUBMIT_PLACE(R.string.nav_label_submit, R.drawable.ic_nav_submit),
    EMPTY(R.string.nav_label_empty, R.drawable.ic_nav_empty),
    SETTING(R.string.nav_label_settings, R.drawable.ic_nav_settings),
    CONTACT(R.string.nav_label_contact, R.drawable.ic_nav_contact),
    ADMIN(R.string.nav_label_admin, R.drawable.ic_nav_admin),
    LOGOUT(R.string.nav_label_logout, R.drawable.ic_nav_logout);

    /**
     * Resource ids, not text or images; they must be resolved against a Context before use.
     */
    public final int labelRes;
    public final int iconRes;

    NavItem(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

}
