/*
 * Decides when to ask for a store rating, counting launches across app runs in a private
 * SharedPreferences file. Each show() call bumps the stored launch count, stamps the first launch
 * once, and checks the thresholds, the reminder time and the optional Condition. Only if all of
 * these pass does it open a chain of dialogs. The dialog buttons end the chain in one of two ways:
 * the done flag, which stops all later prompts, or a reminder time that delays them. The Builder
 * sets all configuration, and build() must be called before show().
 */
package com.fendetix.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks for a store rating once the app has been launched often and long enough. show() counts a
 * launch and, when every threshold and the condition are met, asks whether the user would
 * recommend the app: yes leads to the store rating request, no to the feedback request (when a
 * feedback email is set). Leaving a rating or feedback, or choosing "never", ends the prompt for
 * good; cancelling a dialog asks again after the reminder days.
 */
public class RatingPrompt {
    /**
     * All four keys share this one private file, so clearing it makes the prompt behave as on a
     * first launch.
     */
    private static final String PREFS_NAME = "rating_prompt";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_REMIND_AFTER = "remind_after";
    private static final String KEY_DONE = "done";
    /**
     * It is a long, so `daysUntilPrompt * DAY_MILLIS` is computed in long arithmetic; 30 days
     * gives 2,592,000,000, which is past the int range.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * An extra check made before the prompt is shown.
     */
    public interface Condition {
        boolean isMet();
    }

    private final Context context;
    /**
     * A value left unset in the Builder stays 0, which passes its check at once: the launch count
     * is at least 1 and no day offset is added.
     */
    private final int daysUntilPrompt, launchesUntilPrompt, daysBeforeReminder;
    private final boolean feedbackEnabled;
    private final String feedbackEmail;
    private final Condition condition;
    private final RatingDialogOptions options;

    private RatingPrompt(Builder builder) {
        context = builder.context;
        daysUntilPrompt = builder.daysUntilPrompt;
        launchesUntilPrompt = builder.launchesUntilPrompt;
        daysBeforeReminder = builder.daysBeforeReminder;
        feedbackEnabled = builder.feedbackEnabled;
        feedbackEmail = builder.feedbackEmail;
        condition = builder.condition;
        options = builder.options;
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch and shows the prompt if it is due.
     */
    public void show() {
        SharedPreferences prefs = getPrefs();
        // Returning before the count is written means that once the flag is set, the launch count
        // stops changing.
        if (prefs.getBoolean(KEY_DONE, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        // This launch is counted before the checks, so with launchesUntilPrompt 3 the third call
        // sees 3 and passes that test.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0L);
        // A missing key reads as 0, which marks "not recorded yet"; only the first call stamps the
        // current time, and later calls keep it.
        if (firstLaunch == 0L) {
            firstLaunch = now;
        }
        // The count is saved even when the prompt is not shown, so launches add up across runs.
        prefs.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).apply();

        // For example, with 5 launches and 3 days: a fifth launch 2 days after the first still
        // fails the day test and returns. A missing reminder reads as 0, so it never blocks. The
        // Condition is checked last, so isMet() runs only when every other test has passed.
        if (launches < launchesUntilPrompt
                || now < firstLaunch + daysUntilPrompt * DAY_MILLIS
                || now < prefs.getLong(KEY_REMIND_AFTER, 0L)
                || (condition != null && !condition.isMet())) {
            return;
        }
        showInitialDialog();
    }

    private AlertDialog.Builder newDialog() {
        return new AlertDialog.Builder(context, options.theme);
    }

    /**
     * The first question has three outcomes. Positive goes on to the rating dialog. Negative goes
     * to feedback when it is enabled, and otherwise ends the prompt. Cancelling, by back or
     * touching outside, only postpones it.
     */
    private void showInitialDialog() {
        newDialog()
                .setMessage(options.initialText)
                .setPositiveButton(options.initialPositiveText, (dialog, which) -> {
                    // The option callback runs before the next dialog opens.
                    RatingDialogOptions.run(options.onInitialPositive);
                    showRatingDialog();
                })
                .setNegativeButton(options.initialNegativeText, (dialog, which) -> {
                    RatingDialogOptions.run(options.onInitialNegative);
                    if (feedbackEnabled) {
                        showFeedbackDialog();
                    } else {
                        setDone();
                    }
                })
                .setOnCancelListener(dialog -> {
                    RatingDialogOptions.run(options.onInitialAskLater);
                    // Cancelling does not set the done flag, so a later show() asks again once the
                    // reminder time has passed.
                    remindLater();
                })
                .show();
    }

    private void showRatingDialog() {
        newDialog()
                .setTitle(options.ratingTitle)
                .setMessage(options.ratingMessage)
                .setPositiveButton(options.ratingPositiveText, (dialog, which) -> {
                    RatingDialogOptions.run(options.onRatingLeft);
                    // The done flag is set before the store is opened, so the prompt is finished
                    // even if opening the store throws.
                    setDone();
                    openStorePage();
                })
                .setNegativeButton(options.ratingNeverText, (dialog, which) -> {
                    RatingDialogOptions.run(options.onRatingNever);
                    setDone();
                })
                .setOnCancelListener(dialog -> {
                    RatingDialogOptions.run(options.onRatingAskLater);
                    // Cancelling here also restarts the prompt from the first question after the
                    // reminder, not from this dialog.
                    remindLater();
                })
                .show();
    }

    private void showFeedbackDialog() {
        newDialog()
                .setTitle(options.feedbackTitle)
                .setMessage(options.feedbackMessage)
                .setPositiveButton(options.feedbackPositiveText, (dialog, which) -> {
                    RatingDialogOptions.run(options.onFeedbackLeft);
                    setDone();
                    // Here too the flag is written before the mail app is started.
                    sendFeedback();
                })
                .setNegativeButton(options.feedbackNegativeText, (dialog, which) -> {
                    RatingDialogOptions.run(options.onFeedbackNever);
                    setDone();
                })
                .setOnCancelListener(dialog -> {
                    RatingDialogOptions.run(options.onFeedbackAskLater);
                    remindLater();
                })
                .show();
    }

    private void setDone() {
        getPrefs().edit().putBoolean(KEY_DONE, true).apply();
    }

    /**
     * For example, 2 days gives now + 172,800,000 ms. With 0 days the next show() is no longer
     * held back.
     */
    private void remindLater() {
        getPrefs().edit()
                .putLong(KEY_REMIND_AFTER, System.currentTimeMillis() + daysBeforeReminder * DAY_MILLIS)
                .apply();
    }

    private void openStorePage() {
        String packageName = context.getPackageName();
        try {
            // The market: scheme needs an app that handles it; without one,
            // ActivityNotFoundException switches to the store's web address.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void sendFeedback() {
        // ACTION_SENDTO with a mailto: address asks a mail app to start a message to
        // feedbackEmail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + feedbackEmail));
        context.startActivity(intent);
    }

    /**
     * Every setting defaults to 0, false or null until it is set; build() copies the values as
     * they stand, with no checks.
     */
    public static class Builder {
        private final Context context;
        private int daysUntilPrompt, launchesUntilPrompt, daysBeforeReminder;
        private boolean feedbackEnabled;
        private String feedbackEmail;
        private Condition condition;
        private RatingDialogOptions options;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDaysUntilPrompt(int daysUntilPrompt) {
            this.daysUntilPrompt = daysUntilPrompt;
            return this;
        }

        public Builder setLaunchesUntilPrompt(int launchesUntilPrompt) {
            this.launchesUntilPrompt = launchesUntilPrompt;
            return this;
        }

        public Builder setDaysBeforeReminder(int daysBeforeReminder) {
            this.daysBeforeReminder = daysBeforeReminder;
            return this;
        }

        /**
         * The flag alone decides whether "no" opens the feedback dialog; the address is used only
         * when feedback is sent.
         */
        public Builder setFeedbackEmail(boolean feedbackEnabled, String feedbackEmail) {
            this.feedbackEnabled = feedbackEnabled;
            this.feedbackEmail = feedbackEmail;
            return this;
        }

        public Builder setCondition(Condition condition) {
            this.condition = condition;
            return this;
        }

        public Builder setDialogOptions(RatingDialogOptions options) {
            this.options = options;
            return this;
        }

        public RatingPrompt build() {
            return new RatingPrompt(this);
        }
    }
}
