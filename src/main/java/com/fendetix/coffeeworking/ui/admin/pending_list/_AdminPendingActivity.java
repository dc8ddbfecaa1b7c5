/*
 * Activity that hosts AdminPendingFragment. It sets up the action bar on creation and offers a
 * plain intent factory for starting it.
 */
package com.fendetix.coffeeworking.ui.admin.pending_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;

public class _AdminPendingActivity extends BaseActionBarActivity {

    @Override
    @SuppressLint("NewApi")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the base activity's setup comes first.
        setupActionBar();

    }

    @Override
    protected String getFragmentClassName() {
        return AdminPendingFragment.class.getName();
    }

    public static Intent createIntent(Context context) {
        // Carries no extras; the fragment loads its own data.
        return new Intent(context, _AdminPendingActivity.class);
    }

}
