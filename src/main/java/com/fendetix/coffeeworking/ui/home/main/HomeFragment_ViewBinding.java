/*
 * Binds the five views that HomeFragment marks with BindView by looking each one up in the
 * inflated layout, and clears them again on unbind. Construction and unbind are paired: unbind can
 * run once, and a second call throws because target has already been cleared.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.ProgressSnackBar;

public class HomeFragment_ViewBinding implements Unbinder {
	private HomeFragment target;

	@UiThread
	public HomeFragment_ViewBinding(HomeFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view has a different
		// type, naming the field in the message.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_tabs, "field 'tabLayout'", TabLayout.class);
		target.filterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterList'", RecyclerView.class);
		target.fabNext = Utils.findRequiredViewAsType(source, R.id.fab_next, "field 'fabNext'", FloatingActionButton.class);
		target.snackBar = Utils.findRequiredViewAsType(source, R.id.snackBar, "field 'snackBar'", ProgressSnackBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind fail at once instead of nulling the fields
		// a second time.
		this.target = null;

		target.viewPager = null;
		target.tabLayout = null;
		target.filterList = null;
		target.fabNext = null;
		target.snackBar = null;
	}
}
