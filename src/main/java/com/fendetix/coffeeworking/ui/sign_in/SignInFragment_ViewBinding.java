/*
 * Links SignInFragment's three button fields to the views with matching ids in the fragment's
 * layout, and clears them again on unbind. Construction fails if any id is missing from the source
 * view. Unbind may run only once per binding.
 */
package com.fendetix.coffeeworking.ui.sign_in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  @UiThread
  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted field name appears in the
    // message.
    target.signInGoogleBtn = Utils.findRequiredView(source, R.id.login_with_google, "field 'signInGoogleBtn'");
    target.signInTwitterBtn = Utils.findRequiredView(source, R.id.login_with_twitter, "field 'signInTwitterBtn'");
    target.signInFacebookBtn = Utils.findRequiredView(source, R.id.login_with_facebook, "field 'signInFacebookBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // The target is nulled before its fields, so any second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInGoogleBtn = null;
    target.signInTwitterBtn = null;
    target.signInFacebookBtn = null;
  }
}
