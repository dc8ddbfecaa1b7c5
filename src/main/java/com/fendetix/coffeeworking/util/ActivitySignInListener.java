/*
 * Dialog button listener that starts SignInActivity from the stored activity, so the sign-in
 * result returns to that activity under the stored request code.
 */
package com.fendetix.coffeeworking.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;

final class ActivitySignInListener
  implements DialogInterface.OnClickListener
{
  final Activity activity;
  final int requestCode;

  ActivitySignInListener(Activity activity, int requestCode)
  {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  /**
   * The which argument is not checked, so any button this is attached to starts sign-in.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.activity, SignInActivity.class);
    this.activity.startActivityForResult(intent, this.requestCode);
  }
}
