/*
 * Records each choice made in the three stages of the rating prompt (initial, rating and feedback)
 * as a Firebase Analytics event. Every public method passes one fixed event name and one
 * optionSelected value to logEvent, which also attaches how many times the app has been opened.
 */
package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendetix.coffeeworking.data.AppSettings;

public class RatingAnalytics {

    /**
     * Events of one stage share the event name and differ only in their optionSelected value.
     */
    public static void logInitialNotRecommended(Context context) {
        logEvent(context, "ratingDialogInitialOptionSelected", "optionSelected", "initialWouldntRecommend");
    }

    public static void logInitialRecommended(Context context) {
        logEvent(context, "ratingDialogInitialOptionSelected", "optionSelected", "initialWouldRecommend");
    }

    public static void logInitialAskLater(Context context) {
        logEvent(context, "ratingDialogInitialOptionSelected", "optionSelected", "initialAskLater");
    }

    public static void logRatingAskLater(Context context) {
        logEvent(context, "ratingDialogRatingOptionSelected", "optionSelected", "ratingAskLater");
    }

    public static void logRatingLeft(Context context) {
        logEvent(context, "ratingDialogRatingOptionSelected", "optionSelected", "ratingLeft");
    }

    public static void logRatingNever(Context context) {
        logEvent(context, "ratingDialogRatingOptionSelected", "optionSelected", "ratingNever");
    }

    public static void logFeedbackLeft(Context context) {
        logEvent(context, "ratingDialogFeedbackOptionSelected", "optionSelected", "feedbackLeft");
    }

    public static void logFeedbackAskLater(Context context) {
        logEvent(context, "ratingDialogFeedbackOptionSelected", "optionSelected", "feedbackAskLater");
    }

    public static void logFeedbackNever(Context context) {
        logEvent(context, "ratingDialogFeedbackOptionSelected", "optionSelected", "feedbackNever");
    }

    private static void logEvent(Context context, String event, String type, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle args = new Bundle();
        // The option parameter is added only when both its key and its value are non-empty, while
        // the open count is added every time.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)) {
            args.putString(type, value);
        }
        // The count is stored as a string; for logRatingLeft with 12 opens, the event
        // ratingDialogRatingOptionSelected carries optionSelected=ratingLeft and openCount="12".
        args.putString("openCount", String.valueOf(AppSettings.getOpenCount(context)));
        firebaseAnalytics.logEvent(event, args);
    }
}
