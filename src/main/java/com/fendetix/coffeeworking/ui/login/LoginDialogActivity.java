/*
 * Dialog-styled activity that hosts one sign-in fragment, chosen by the integer "TYPE" intent
 * extra. createIntent sets that extra to 0, which selects Google sign-in.
 */
package com.fendetix.coffeeworking.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseSingleFragmentActivity;
import com.fendetix.coffeeworking.ui.login.googlesignin.GoogleSignInFragment;

public class LoginDialogActivity extends BaseSingleFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the dialog root to the full window width.
        findViewById(R.id.dialog_root).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A touch outside the dialog does not close it.
        setFinishOnTouchOutside(false);
    }

    @Override protected String getFragmentClassName() {
        // Only type 0 is known; a missing intent or any other value, such as the default -1,
        // throws at creation.
        if (getIntent() != null && getIntent().getIntExtra("TYPE", -1) == 0) {
            return GoogleSignInFragment.class.getName();
        }
        throw new RuntimeException("Type is missing!!");
    }
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LoginDialogActivity.class);
        intent.putExtra("TYPE", 0);
        return intent;
    }
}
