/*
 * Settings screen host that supplies SettingsFragment's class name through getFragmentClassName.
 * onCreate sets the title and the action bar only after super.onCreate, so the base activity setup
 * has already run.
 */
package com.fendetix.coffeeworking.ui.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;
import com.fendetix.settings.SettingsFragment;

public class SettingsActivity extends BaseActionBarActivity {

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_settings);
        setupActionBar();
    }

    @Override protected String getFragmentClassName() {
        return SettingsFragment.class.getName();
    }
}
