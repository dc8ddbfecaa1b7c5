/*
 * Hosts the changelog in a single ChangelogFragment. It applies an optional theme from the
 * launching Intent and passes all of the Intent's extras, including the "changelog" parcelable,
 * through as the fragment's arguments.
 */
package com.fendetix.simplechangelog.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fendetix.simplechangelog.R2;
import com.fendetix.simplechangelog.ui.changelog.ChangelogFragment;

public class ChangelogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstance) {
        // If the Intent has a theme passed, set that as the theme.
        if (getIntent() != null && getIntent().hasExtra("THEME")) {
            // setTheme runs before super.onCreate and setContentView so the theme applies to the
            // inflated layout; ChangelogLauncher puts this extra only when the theme is nonzero.
            setTheme(getIntent().getIntExtra("THEME", R2.StyleRes.ChangelogLibraryTheme_Dialog));
        }
        super.onCreate(savedInstance);
        setContentView(R2.LayoutRes.cl_activity_dialog);

        // Create a fragment
        Bundle params = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Fragment frag = Fragment.instantiate(this, ChangelogFragment.class.getName(), params);
        // The fragment replaces without a back stack entry, so Back leaves the activity instead of
        // popping the fragment.
        setFragment(frag, false);
        ChangelogState.update(this, 2);
    }

    private void setFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (addToBackStack) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        // replace removes any fragment already in content_frame, and the class-name tag lets the
        // fragment be found again by name.
        ft.replace(R2.IdRes.content_frame, fragment, fragment.getClass().getName());
        ft.commit();
    }
}
