/*
 * Drives the home, settings and changelog screens and the rating prompt under Robolectric. Each
 * test checks what a user action leads to: started intents, dialogs shown, stored preferences, and
 * log lines for analytics and crash reporting. Helpers build activities and advance the main
 * looper by one second so that posted work runs. Other helpers read bound RecyclerView rows and
 * pick dialogs out of those Robolectric has recorded as shown. Rating-prompt tests call
 * ratingState before each show(), so every case starts from a known launch count, first-launch age
 * and open count.
 */
package com.fendetix.coffeeworking.ui.settings;

import static com.fendetix.coffeeworking.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fendetix.base.mvp.prefs.Prefs;
import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;
import com.fendetix.coffeeworking.util.RatingPromptFactory;
import com.fendetix.simplechangelog.ui.ChangelogActivity;
import com.fendetix.simplechangelog.ui.ChangelogPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Application context used by the helpers that read strings and preferences, which is why
     * prompts() and ratingPrefs() are instance methods rather than static ones.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Moves the main looper clock forward one second, so posts delayed up to that point run
        // and not only those already due; idle() follows each action whose result is then checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HomeActivity home() {
        // setup() takes the activity through create, start and resume; idling afterwards lets work
        // the screen posts on start, such as dialogs, happen before the caller inspects it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle();
        return home;
    }

    /** The text each row shows in textId (or the row itself, a TextView), once bound. */
    private static List<String> texts(Activity activity, int listId, int textId) {
        RecyclerView list = activity.findViewById(listId);
        // Row 0 is fetched and the looper idled before counting, so the list has laid out its rows
        // by the time getItemCount and each row's text are read.
        row(activity, listId, 0);
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(activity, listId, i);
            // Falls back to the row view itself when it has no textId child; the cast fails if
            // that row is not a TextView either.
            TextView text = item.findViewById(textId) != null ? item.findViewById(textId) : (TextView) item;
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static AlertDialog latestDialog() {
        // The cast fails with ClassCastException if the most recent dialog is not a support
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static int dialogsShown() {
        // Counts every dialog shown so far in the test, so tests compare the count before and
        // after a show() rather than expecting an absolute number.
        return ShadowDialog.getShownDialogs().size();
    }

    /** The rating prompts shown so far (their first stage). */
    private List<AlertDialog> prompts() {
        List<AlertDialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts as a prompt only when its message is the first-stage text, which
            // leaves out later stages and the home screen's location dialog; each shown dialog
            // must cast to a support AlertDialog.
            if (message((AlertDialog) dialog).equals(context.getString(R.string.rating_initial_text))) {
                prompts.add((AlertDialog) dialog);
            }
        }
        return prompts;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        // performClick runs the button's listener; idling then lets any dialog or activity it
        // posts appear before the next assertion.
        dialog.getButton(button).performClick();
        idle();
    }

    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        // Analytics events are read back from log lines in the order they were logged, so the
        // newest event is last; tests inspect the last one or two entries.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        return events;
    }

    private SharedPreferences ratingPrefs() {
        return context.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
    }

    /** The rating prompt's state as after launchesSoFar launches, the first daysAgo days ago. */
    private void ratingState(int launchesSoFar, int daysAgo, int openCount) {
        // clear() drops earlier keys such as remind_after, so only launches and first_launch
        // remain. For example, daysAgo 8 puts first_launch 8 × 86,400,000 = 691,200,000 ms before
        // now; DAY being a long keeps the product in long arithmetic.
        ratingPrefs().edit().clear().putInt("launches", launchesSoFar)
                .putLong("first_launch", System.currentTimeMillis() - daysAgo * DAY).apply();
        // The open count is kept apart from the rating prompt's store and is written through Prefs
        // under OPEN_COUNT.
        Prefs.putInt(context, "OPEN_COUNT", openCount);
    }

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void theDrawerOpensSettingsWhoseRowsDoWhatTheySay() {
        HomeActivity home = home();
        // The drawer row is picked by the NavItem ordinal, so this relies on the drawer list
        // following the enum's order.
        row(home, R.id.nav_list, NavItem.SETTING.ordinal()).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started intent, so the settings screen is built from that
        // same intent to continue the flow.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();

        List<String> titles = texts(settings, R.id.list, R.id.setting_title);
        // One row per SettingsItem in enum order, which the later lookups by ordinal depend on.
        assertEquals(SettingsItem.values().length, titles.size());
        assertEquals(context.getString(R.string.more_title_gdpr), titles.get(SettingsItem.GDPR.ordinal()));

        // The tap goes to the row's switch, not the row, and turning it on is what AppSettings
        // then reports as enabled consent.
        row(settings, R.id.list, SettingsItem.GDPR.ordinal()).findViewById(R.id.setting_switch).performClick();
        assertTrue(AppSettings.isSettingEnabled(context, SettingsItem.GDPR));

        row(settings, R.id.list, SettingsItem.BUG.ordinal()).performClick();
        AlertDialog bug = latestDialog();
        assertEquals(context.getString(R.string.dialog_title_bug),
                ((TextView) bug.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The bug dialog's positive button starts a SENDTO intent, which is how an email is
        // composed.
        press(bug, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());

        row(settings, R.id.list, SettingsItem.MORE_FROM_ME.ordinal()).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());

        // The next start reads the consent: crash reports are sent again.
        ((App) context).onCreate();
        Crashlytics.logException(new RuntimeException("boom"));
        List<ShadowLog.LogItem> crashLogs = ShadowLog.getLogsForTag("Crashlytics");
        assertTrue(crashLogs.get(crashLogs.size() - 1).msg.startsWith("Reported"));
    }

    @Test
    public void anUpdateShowsTheNewVersionsChangelogOnceAndOkClosesIt() {
        // A first install only stores the version.
        assertNull(shadowOf(home()).getNextStartedActivity());
        // After a first start, the stored last version code is 9, the code of the build under
        // test, and no changelog activity was started.
        assertEquals(9, ChangelogPrefs.getLastVersionCode(context));

        // Storing 8, one below the current code, makes the next home start treat the app as
        // updated and open the changelog; the third start finds 9 stored again and starts nothing.
        ChangelogPrefs.setLastVersionCode(context, 8);
        showsThisVersionsChangelogUntilOk(shadowOf(home()).getNextStartedActivity());
        assertNull(shadowOf(home()).getNextStartedActivity());
    }

    @Test
    public void whatsNewInSettingsOpensTheChangelogEachTime() {
        // The current code is already stored, so only the settings row can open the changelog
        // here; the loop proves that a second tap opens it again.
        ChangelogPrefs.setLastVersionCode(context, 9);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        for (int tap = 0; tap < 2; tap++) {
            row(settings, R.id.list, SettingsItem.CHANGELOG.ordinal()).performClick();
            showsThisVersionsChangelogUntilOk(shadowOf(settings).getNextStartedActivity());
        }
    }

    private void showsThisVersionsChangelogUntilOk(Intent intent) {
        assertEquals(ChangelogActivity.class.getName(), intent.getComponent().getClassName());
        ChangelogActivity changelog = Robolectric.buildActivity(ChangelogActivity.class, intent).setup().get();
        idle();

        // This SDK (35) is past the pre-Oreo items' max SDK: only the others show.
        List<String> expected = new ArrayList<>();
        // The version header comes first, followed by the new and fixes arrays in resource order.
        expected.add("Version 0.4.2");
        expected.addAll(Arrays.asList(context.getResources().getStringArray(R.array.changelog_new)));
        expected.addAll(Arrays.asList(context.getResources().getStringArray(R.array.changelog_fixes)));
        assertEquals(expected, texts(changelog, R.id.list, R.id.changelog_text));

        changelog.findViewById(R.id.btn_ok).performClick();
        // The OK button finishes the changelog activity.
        assertTrue(changelog.isFinishing());
    }

    @Test
    public void theHomeScreenAsksForARatingWhenDueAndLogsEachChoice() {
        AppSettings.Companion.setSetting(context, SettingsItem.GDPR, false);
        // Nine earlier launches make this home start the 10th, with the first launch eight days
        // back and five opens, the three thresholds the next test probes.
        ratingState(9, 8, 5);
        HomeActivity home = home();

        // The home screen's own location request shows too: pick the prompt from the dialogs.
        List<AlertDialog> prompts = prompts();
        // Exactly one first-stage prompt appears among all the dialogs shown.
        assertEquals(1, prompts.size());
        AlertDialog initial = prompts.get(0);
        // The first stage's positive button logs initialWouldRecommend and opens the rating
        // dialog; that dialog's positive button starts the store page intent and logs ratingLeft,
        // so these are the last two events.
        press(initial, DialogInterface.BUTTON_POSITIVE);
        AlertDialog rating = latestDialog();
        assertEquals(context.getString(R.string.rating_popup_message), message(rating));
        press(rating, DialogInterface.BUTTON_POSITIVE);

        assertEquals("market://details?id=" + context.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
        List<String> events = analytics();
        assertTrue(events.toString(), events.get(events.size() - 2).contains("optionSelected=initialWouldRecommend"));
        assertTrue(events.toString(), events.get(events.size() - 1).contains("optionSelected=ratingLeft"));

        // A further home start adds no prompt, so the count stays at 1.
        home();
        assertEquals(1, prompts().size());
    }

    @Test
    public void thePromptWaitsForItsLaunchesDaysAndCondition() {
        // Each show() is one more start of the home screen, which is what calls it.
        HomeActivity activity = home();
        int shown = dialogsShown();

        // Zero launches with an eight-day age and five opens: calls 1 to 9 reach launches 1 to 9
        // and show nothing, and the 10th call shows one dialog.
        ratingState(0, 8, 5);
        for (int launch = 1; launch < 10; launch++) RatingPromptFactory.create(activity).show();
        assertEquals("before the 10th launch", shown, dialogsShown());
        RatingPromptFactory.create(activity).show();
        assertEquals("at the 10th launch", shown + 1, dialogsShown());

        // Twenty launches clears the count, but six days is under the seven-day minimum, so no
        // dialog appears.
        ratingState(20, 6, 5);
        RatingPromptFactory.create(activity).show();
        assertEquals("before 7 days", shown + 1, dialogsShown());

        // Eight days and twenty launches, but four opens is under five, so the prompt stays
        // hidden.
        ratingState(20, 8, 4);
        RatingPromptFactory.create(activity).show();
        assertEquals("fewer than 5 opens", shown + 1, dialogsShown());
    }

    @Test
    public void askLaterWaitsAWeekAndNeverStopsThePrompt() {
        HomeActivity activity = home();
        ratingState(20, 8, 5);
        RatingPromptFactory.create(activity).show();
        // Cancelling the first stage counts as ask later; it logs initialAskLater and stores
        // remind_after.
        latestDialog().cancel();
        idle();
        assertTrue(analytics().get(analytics().size() - 1).contains("optionSelected=initialAskLater"));

        int shown = dialogsShown();
        RatingPromptFactory.create(activity).show();
        assertEquals("within the week", shown, dialogsShown());
        long remindAfter = ratingPrefs().getLong("remind_after", 0);
        // remind_after is about 7 × 86,400,000 = 604,800,000 ms ahead, with 60,000 ms allowed for
        // the time between storing and reading it.
        assertEquals(7 * DAY, remindAfter - System.currentTimeMillis(), 60_000);

        // Moving remind_after one millisecond into the past makes the prompt due again without a
        // real wait.
        ratingPrefs().edit().putLong("remind_after", System.currentTimeMillis() - 1).apply();
        RatingPromptFactory.create(activity).show();
        // The first stage's negative button opens the feedback dialog, and its negative button is
        // logged as feedbackNever.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog feedback = latestDialog();
        assertEquals(context.getString(R.string.rating_feedback_message), message(feedback));
        press(feedback, DialogInterface.BUTTON_NEGATIVE);
        List<String> events = analytics();
        assertTrue(events.get(events.size() - 2).contains("optionSelected=initialWouldntRecommend"));
        assertTrue(events.get(events.size() - 1).contains("optionSelected=feedbackNever"));

        shown = dialogsShown();
        // Resetting remind_after to 0 removes the week's wait, so any prompt still missing is due
        // to the never choice alone.
        ratingPrefs().edit().putLong("remind_after", 0).apply();
        RatingPromptFactory.create(activity).show();
        assertEquals("never again", shown, dialogsShown());
    }
}
