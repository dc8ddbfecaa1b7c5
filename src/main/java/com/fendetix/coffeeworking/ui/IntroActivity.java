/*
 * Shows a four-slide onboarding built on the AppIntro library, with a next arrow, a done button
 * and no skip button. When done is pressed without a "FINISH" extra, it records that the intro was
 * seen and hands off to FirebaseLinkActivity for routing. With the extra present, it only closes
 * and returns to whatever opened it.
 */
package com.fendetix.coffeeworking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntro2Fragment;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.AppSettings;

/**
 * IntroActivity - for the initial launch of the application.
 */
public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All four slides share the primary color as their background; only the title, text and
        // image resources differ.
        addSlide(AppIntro2Fragment.newInstance(getString(R.string.intro_title_1), getString(R.string.intro_text_1), R.drawable.intro_1, ContextCompat.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntro2Fragment.newInstance(getString(R.string.intro_title_2), getString(R.string.intro_text_2), R.drawable.intro_2, ContextCompat.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntro2Fragment.newInstance(getString(R.string.intro_title_3), getString(R.string.intro_text_3), R.drawable.intro_3, ContextCompat.getColor(this, R.color.colorPrimary)));
        addSlide(AppIntro2Fragment.newInstance(getString(R.string.intro_title_4), getString(R.string.intro_text_4), R.drawable.intro_4, ContextCompat.getColor(this, R.color.colorPrimary)));

        setBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setSeparatorColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        setImageNextButton(ContextCompat.getDrawable(this, R.drawable.ic_intro_next));
        setDoneText(getString(R.string.intro_done));

        showBackButtonWithDone = true;
        // With skip hidden, done on the last slide is the way out of the intro.
        showSkipButton(false);
        setProgressButtonEnabled(true);

        setVibrate(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // The "FINISH" extra lets a caller show the intro again without touching the stored flag
        // or starting another routing pass. Only the key's presence is checked, not its value.
        if (getIntent() == null || !getIntent().hasExtra("FINISH")) {
            AppSettings.setIntroShown(this, true);
            // FirebaseLinkActivity then chooses between home and intro from
            // AppSettings.isIntroShown, which reads the flag set on the line above.
            startActivity(new Intent(this, FirebaseLinkActivity.class));
        }
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
