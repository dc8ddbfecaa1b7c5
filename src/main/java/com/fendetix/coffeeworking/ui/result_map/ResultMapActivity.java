package com.fendetix.coffeeworking.ui.result_map;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;

public class ResultMapActivity extends BaseActionBarActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
	}

	@Override
	protected String getFragmentClassName() {
		// Gives the base activity the result map fragment's class name to instantiate.
		return ResultMapFragment.class.getName();
	}

}
