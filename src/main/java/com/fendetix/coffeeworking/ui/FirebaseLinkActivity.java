/*
 * Does its routing once in onCreate and then finishes at once, so it never shows a screen of its
 * own.
 */
package com.fendetix.coffeeworking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.fendetix.base.mvp.util.IntentHelper;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;

/**
 * Helper activity that starts the activity for a "link_to" extra, or else the home or intro
 * activity.
 */
public class FirebaseLinkActivity extends AppCompatActivity {

    private static final String TAG = FirebaseLinkActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d(TAG, "Started link activity..");
        handleLink();
        // Finishing right after routing keeps this activity off the back stack, so pressing Back
        // on the started screen does not return here.
        finish();
    }

    private void handleLink() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("link_to")) {
            String linkTo = intent.getExtras().getString("link_to");
            intent.getExtras().remove("link_to");
            // If the key is present but its value is null or empty, nothing is started and the
            // activity just finishes. The home/intro fallback applies only when the key is absent.
            if (!TextUtils.isEmpty(linkTo)) {
                startActivity(IntentHelper.getLinkIntent(linkTo));
            }
        } else {
            // IntroActivity starts this activity again after setting the intro flag and passes no
            // extras, so that second pass comes through this branch.
            if (AppSettings.isIntroShown(this)) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                startActivity(new Intent(this, IntroActivity.class));
            }
        }
    }
}
