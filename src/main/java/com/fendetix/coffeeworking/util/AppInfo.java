/*
 * Offers static entry points that forward to one shared Dialogs instance, which formats the
 * version footer, shows a sign-in prompt and shows the changelog. The sign-in prompt is a
 * non-cancelable alert whose positive button is handled by ActivitySignInListener or
 * FragmentSignInListener, and both of them launch SignInActivity for a result. The changelog is
 * rebuilt on each call from four string-array resources and handed to ChangelogLauncher.
 */
package com.fendetix.coffeeworking.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.fendetix.coffeeworking.R;
import com.fendetix.simplechangelog.ui.ChangelogLauncher;
import com.fendetix.simplechangelog.ui.models.Changelog;
import com.fendetix.simplechangelog.ui.models.ChangelogBuilder;

public final class AppInfo
{
  public static final AppInfo.Dialogs companion = new AppInfo.Dialogs();

  public static final String getVersionString(Context context)
  {
    return companion.getVersionString(context);
  }

  public static final void promptSignIn(Activity activity, int requestCode)
  {
    companion.promptSignInFromActivity(activity, requestCode);
  }

  public static final void showChangelogIfNeeded(Context context)
  {
    companion.showChangelogIfNeeded(context);
  }

  public static final class Dialogs
  {
    private Dialogs()
    {
    }

    public final String getVersionString(Context context)
    {
      // Version name and code are fixed literals here and are repeated in buildChangelog, so both
      // places must change together.
      return context.getString(R.string.footer_version_string, "0.4.2", 9);
    }

    public final void promptSignIn(Fragment fragment, int requestCode)
    {
      promptSignIn(fragment, requestCode, R.string.dialog_login_text);
    }

    public final void promptSignIn(Fragment fragment, int requestCode, int messageRes)
    {
      promptSignInWithListener(fragment, requestCode, messageRes, null);
    }

    /**
     * Throws NullPointerException when the fragment has no activity, before any dialog is built.
     * The listener goes both to FragmentSignInListener, which calls it after launching sign-in,
     * and to the Not now button, so it runs on either choice; it may be null.
     */
    public final void promptSignInWithListener(Fragment fragment, int requestCode, int messageRes, DialogInterface.OnClickListener listener)
    {
      FragmentActivity activity = fragment.getActivity();
      if (activity == null)
        throw new NullPointerException();
      showSignInDialog(activity, new FragmentSignInListener(fragment, requestCode, listener), messageRes, listener);
    }

    public final void promptSignInFromActivity(Activity activity, int requestCode)
    {
      showSignInDialog(activity, new ActivitySignInListener(activity, requestCode), R.string.dialog_login_text, null);
    }

    private final void showSignInDialog(Context context, DialogInterface.OnClickListener signInListener, int messageRes, DialogInterface.OnClickListener notNowListener)
    {
      // With setCancelable(false), neither Back nor a touch outside closes the dialog, so the user
      // must pick a button; a null Not now listener just dismisses it.
      new AlertDialog.Builder(context).setTitle(R.string.dialog_login_required).setMessage(messageRes)
        .setNegativeButton(R.string.not_now, notNowListener).setPositiveButton(R.string.sign_in, signInListener)
        .setCancelable(false).show();
    }

    public final void showChangelogDialog(Context context)
    {
      ChangelogLauncher.show(context, buildChangelog(context));
    }

    public final void showChangelogIfNeeded(Context context)
    {
      // Unlike showChangelogDialog, this leaves it to ChangelogLauncher.showIfNeeded whether
      // anything appears.
      ChangelogLauncher.showIfNeeded(context, buildChangelog(context));
    }

    private final Changelog buildChangelog(Context context)
    {
      ChangelogBuilder builder = new ChangelogBuilder().setVersionCode(9).setVersionName("0.4.2");
      // Items are added in the order new, pre-Oreo new, pre-Oreo fixes, fixes; only the first
      // array is parsed as HTML, and the rest are added as plain strings.
      String[] newItems = context.getResources().getStringArray(R.array.changelog_new);
      for (int index = 0; index < newItems.length; index++)
        builder.addItem(Html.fromHtml(newItems[index]));
      String[] preOreoNewItems = context.getResources().getStringArray(R.array.changelog_pre_oreo_new);
      // These items are passed with API level N (24) as an extra argument, and ChangelogBuilder
      // decides what it does with it.
      for (int index = 0; index < preOreoNewItems.length; index++)
        builder.addItem(Build.VERSION_CODES.N, preOreoNewItems[index]);
      String[] preOreoFixes = context.getResources().getStringArray(R.array.changelog_pre_oreo_fixes);
      for (int index = 0; index < preOreoFixes.length; index++)
        builder.addItem(Build.VERSION_CODES.N, preOreoFixes[index]);
      String[] fixes = context.getResources().getStringArray(R.array.changelog_fixes);
      for (int index = 0; index < fixes.length; index++)
        builder.addItem(fixes[index]);
      return builder.build();
    }
  }
}
