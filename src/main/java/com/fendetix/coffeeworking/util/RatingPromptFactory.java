/*
 * Configures the app's rating prompt: timing thresholds, an extra condition on the stored open
 * count, dialog texts from string resources, and a callback for each dialog choice that logs it
 * through RatingAnalytics.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.rating.RatingDialogOptions;
import com.fendetix.rating.RatingPrompt;

public class RatingPromptFactory {
    /**
     * Each call builds a new prompt, and its lambdas keep a reference to the given context.
     */
    public static RatingPrompt create(Context context) {
        // The day and launch thresholds of 7, 10 and 7 go to the RatingPrompt builder as they are.
        // The condition reads the open count each time it is evaluated, not once at build time,
        // and it passes from a count of 5 upward. Each on-choice hook pairs with the
        // RatingAnalytics method for the same stage and choice; for example, setOnRatingNever
        // pairs with logRatingNever. A new dialog option therefore needs both a hook here and a
        // logging method there.
        return new RatingPrompt.Builder(context)
                .setDaysUntilPrompt(7)
                .setLaunchesUntilPrompt(10)
                .setDaysBeforeReminder(7)
                .setFeedbackEmail(true, "feedback@support.example")
                .setCondition(() -> AppSettings.getOpenCount(context) >= 5L)
                .setDialogOptions(new RatingDialogOptions.Builder(context)
                                 .setTheme(R.style.AppTheme_Dialog)
                                 .setInitialText(context.getString(R.string.rating_initial_text))
                                 .setInitialPositiveText(context.getString(R.string.rating_initial_positive))
                                 .setInitialNegativeText(context.getString(R.string.rating_initial_negative))
                                 .setRatingTitle(context.getString(R.string.rating_popup_title))
                                 .setRatingMessage(context.getString(R.string.rating_popup_message))
                                 .setRatingPositiveText(context.getString(R.string.rating_popup_positive))
                                 .setRatingNeverText(context.getString(R.string.rating_popup_never))
                                 .setFeedbackTitle(context.getString(R.string.rating_feedback_title))
                                 .setFeedbackMessage(context.getString(R.string.rating_feedback_message))
                                 .setFeedbackPositiveText(context.getString(R.string.rating_feedback_positive))
                                 .setFeedbackNegativeText(context.getString(R.string.rating_feedback_negative))
                                 .setOnInitialPositive(() -> RatingAnalytics.logInitialRecommended(context))
                                 .setOnInitialNegative(() -> RatingAnalytics.logInitialNotRecommended(context))
                                 .setOnInitialAskLater(() -> RatingAnalytics.logInitialAskLater(context))
                                 .setOnRatingLeft(() -> RatingAnalytics.logRatingLeft(context))
                                 .setOnRatingNever(() -> RatingAnalytics.logRatingNever(context))
                                 .setOnRatingAskLater(() -> RatingAnalytics.logRatingAskLater(context))
                                 .setOnFeedbackLeft(() -> RatingAnalytics.logFeedbackLeft(context))
                                 .setOnFeedbackNever(() -> RatingAnalytics.logFeedbackNever(context))
                                 .setOnFeedbackAskLater(() -> RatingAnalytics.logFeedbackAskLater(context))
                                 .build())
                .build();
    }
}
