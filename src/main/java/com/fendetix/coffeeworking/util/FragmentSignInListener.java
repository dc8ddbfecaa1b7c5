/*
 * Dialog button listener that starts SignInActivity for a result from a fragment and then forwards
 * the click to an optional extra listener.
 */
package com.fendetix.coffeeworking.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;

final class FragmentSignInListener
  implements DialogInterface.OnClickListener
{
  final Fragment fragment;
  final int requestCode;
  final DialogInterface.OnClickListener listener;

  FragmentSignInListener(Fragment fragment, int requestCode, DialogInterface.OnClickListener listener)
  {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.fragment.getActivity(), SignInActivity.class);
    // Launching through the fragment routes the result to the fragment's onActivityResult with
    // this request code; the extra listener runs only after the launch and is skipped when null.
    this.fragment.startActivityForResult(intent, this.requestCode);
    if (this.listener != null)
      this.listener.onClick(dialog, which);
  }
}
