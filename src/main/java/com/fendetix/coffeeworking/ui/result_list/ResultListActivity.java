/*
 * Hosts the result list: the base activity takes the fragment class from getFragmentClassName, and
 * the action bar is set up after the base onCreate has run.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;

public class ResultListActivity extends BaseActionBarActivity {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
	}

	/**
	 * Names ResultListFragment as the fragment the base activity shows.
	 */
	@Override
	protected String getFragmentClassName() {
		return ResultListFragment.class.getName();
	}
}
