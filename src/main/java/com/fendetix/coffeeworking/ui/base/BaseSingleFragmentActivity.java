package com.fendetix.coffeeworking.ui.base;

import android.os.Bundle;

import com.fendetix.coffeeworking.R;

public abstract class BaseSingleFragmentActivity extends BaseActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        // The super call already made the fragment; it is shown again only to go into this layout
        showFragment(getCurrentFragment(), false);
    }
}
