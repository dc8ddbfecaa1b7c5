package com.fendetix.coffeeworking.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.fendetix.coffeeworking.R;

/**
 * Dialogs that ask the user for feedback and hand it over to an email app.
 */
public final class FeedbackDialogs {

    private FeedbackDialogs() {
    }

    /**
     * Explains that there are no (more) places here and offers to tell us about one by email.
     */
    public static void showNoResultsDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_no_results)
                .setMessage(R.string.dialog_text_no_results)
                .setNegativeButton(R.string.never_mind, null)
                .setPositiveButton(R.string.dialog_no_results_positive, (dialog, which) ->
                        sendEmail(context, context.getString(R.string.email_subject_no_results)))
                .show();
    }

    /**
     * Offers to write to us by email.
     */
    public static void showContactDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_contact)
                .setMessage(R.string.dialog_text_contact)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_contact_positive, (dialog, which) ->
                        sendEmail(context, context.getString(R.string.email_subject_contact)))
                .show();
    }

    /**
     * Asks for a rating and opens the app's store page.
     */
    public static void showRatingDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_rate)
                .setMessage(R.string.dialog_text_rate)
                .setNegativeButton(R.string.not_now, null)
                .setPositiveButton(R.string.dialog_rate_positive, (dialog, which) ->
                        openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName()))
                .show();
    }

    /**
     * Explains the beta programme and opens its sign-up page.
     */
    public static void showBetaDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_beta)
                .setMessage(R.string.dialog_text_beta)
                .setNegativeButton(R.string.not_now, null)
                .setPositiveButton(R.string.dialog_beta_positive, (dialog, which) ->
                        openUrl(context, "https://play.google.com/apps/testing/" + context.getPackageName()))
                .show();
    }

    /**
     * Opens the developer's page on the store.
     */
    public static void openDeveloperPage(Context context) {
        openUrl(context, context.getString(R.string.developer_page_url));
    }

    /**
     * Offers to report a bug by email.
     */
    public static void showBugReportDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_bug)
                .setMessage(R.string.dialog_text_bug)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_bug_positive, (dialog, which) ->
                        sendEmail(context, context.getString(R.string.email_subject_bug)))
                .show();
    }

    private static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void sendEmail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }
}
