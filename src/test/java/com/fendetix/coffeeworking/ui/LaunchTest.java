/*
 * Follows the app's start through FirebaseLinkActivity, which finishes at once and starts
 * whichever screen comes next. On a first start that screen is the intro. Finishing the intro
 * comes back through the launcher, which then opens home, checked for its drawer and its two tabs.
 * An intent carrying a link_to extra instead makes the launcher open that link as a view intent.
 */
package com.fendetix.coffeeworking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher and returns the intent it hands on. */
    private static Intent launch(Intent intent) {
        Activity launcher = Robolectric.buildActivity(FirebaseLinkActivity.class, intent).setup().get();
        // The launcher only routes, so it must already be finishing by the end of setup.
        assertTrue(launcher.isFinishing());
        // Robolectric records started activities without starting them, so the next intent is read
        // from the shadow.
        return shadowOf(launcher).getNextStartedActivity();
    }

    private static Intent launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void firstStartShowsTheIntroThenHomeWithItsDrawerAndTabs() {
        Intent intro = launch();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // Done on the intro returns to the launcher rather than going straight to home, so the
        // launcher's routing decides again.
        introActivity.onDonePressed(null);
        Intent back = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(FirebaseLinkActivity.class.getName(), back.getComponent().getClassName());

        Intent home = launch(back);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Draining the main looper runs work posted during setup, such as filling the tabs, before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(homeActivity.findViewById(R.id.drawer_layout));
        assertNotNull(homeActivity.findViewById(R.id.nav_list));
        TabLayout tabs = homeActivity.findViewById(R.id.view_pager_tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Map", tabs.getTabAt(0).getText().toString());
        assertEquals("List", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void aLinkExtraOpensTheLink() {
        Intent link = launch(new Intent(RuntimeEnvironment.getApplication(), FirebaseLinkActivity.class)
                .putExtra("link_to", "https://example.com/places/p1"));
        // The link is handed on unchanged as the data of an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/places/p1", link.getDataString());
    }
}
