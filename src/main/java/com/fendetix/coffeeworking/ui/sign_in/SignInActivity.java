/*
 * Hosts SignInFragment in an overlaid toolbar layout with no title. The fragment ends this
 * activity with RESULT_OK once sign-in and the user sync succeed.
 */
package com.fendetix.coffeeworking.ui.sign_in;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;

public class SignInActivity extends BaseActionBarActivity {
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the title leaves the overlaid toolbar without text.
        setTitle(null);
        setupActionBar();
    }

    @Override protected String getFragmentClassName() {
        return SignInFragment.class.getName();
    }

    @Override protected int getLayoutResId() {
        return R.layout.activity_toolbar_overlay;
    }
}
