/*
 * Supplies the two home pages with their tab titles: the map at position 0 and the list at
 * position 1. getPageTitle, getItem and getCount must agree on these positions. The list page gets
 * a refresh callback that forwards to whatever RefreshListener is set on this adapter at the
 * moment the refresh happens.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.result_list.ResultListFragment;
import com.fendetix.coffeeworking.ui.result_map.ResultMapFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
	private static final String TAG = HomePagerAdapter.class.getSimpleName();
	private final String searchQuery;
	private final Context context;
	private RefreshListener refreshListener;

	public HomePagerAdapter(Context context, FragmentManager fm, String searchQuery) {
		super(fm);
		this.context = context;
		this.searchQuery = searchQuery;
    }

	public Context getContext() {
		return context;
	}

    @Override public @Nullable CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return getContext().getString(R.string.tab_map);
            case 1:
                return getContext().getString(R.string.tab_list);
            default:
                return null;
        }
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position; each page
     * is built with an empty argument bundle.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                return Fragment.instantiate(context, ResultMapFragment.class.getName(), args);
            case 1:
                Fragment fragment = Fragment.instantiate(context, ResultListFragment.class.getName(), args);
				((ResultListFragment) fragment).setRefreshListener(() -> {
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				});
				return fragment;
            default:
                return null;
        }
    }

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }

	public interface RefreshListener {
		void onRefresh();
	}
}
