/*
 * Hosts the add-place pager fragment and flattens its app bar. The bar behind the toolbar is made
 * transparent and loses its outline shadow and elevation, so the pager content shows without a
 * raised bar.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;

import com.fendetix.base.mvp.util.VersionCheck;
import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;

public class AddNewPlaceActivity extends BaseActionBarActivity {

    /**
     * NewApi is suppressed because the Lollipop-only calls on the bar sit behind VersionCheck
     * guards.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AppBarLayout) getToolbar().getParent()).setBackgroundColor(Color.TRANSPARENT);

        if (VersionCheck.isLollipopOrHigher()) {
            ((AppBarLayout) getToolbar().getParent()).setOutlineProvider(null);
        }

        getSupportActionBar().setElevation(0f);
        if (VersionCheck.isLollipopOrHigher()) {
            ((AppBarLayout) getToolbar().getParent()).setElevation(0f);
        }
    }

    @Override
    protected String getFragmentClassName() {
        return AddNewPlaceViewPagerFragment.class.getName();
    }
}
