/*
 * Finds the social media fragment's three input fields, website label and three apply buttons in
 * an inflated layout and stores them in its fields; unbind nulls them again.
 */
package com.fendetix.coffeeworking.ui.add_new_place.social_media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;

public class SocialMediaFragment_ViewBinding implements Unbinder {
  private SocialMediaFragment target;

  @UiThread
  public SocialMediaFragment_ViewBinding(SocialMediaFragment target, View source) {
    this.target = target;

    // Required lookups throw when an id is absent or the view type does not match, so layout
    // changes fail at bind time.
    target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram_edittext_input, "field 'instagram'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_edittext_input, "field 'twitter'", EditText.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_edittext_input, "field 'facebook'", EditText.class);
    target.websiteUrl = Utils.findRequiredViewAsType(source, R.id.website, "field 'websiteUrl'", TextView.class);
    // The apply buttons are kept as plain views because the fragment only sets click listeners on
    // them.
    target.applyFacebook = Utils.findRequiredView(source, R.id.apply_facebook_to_all, "field 'applyFacebook'");
    target.applyTwitter = Utils.findRequiredView(source, R.id.apply_twitter_to_all, "field 'applyTwitter'");
    target.applyInstagram = Utils.findRequiredView(source, R.id.apply_instagram_to_all, "field 'applyInstagram'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialMediaFragment target = this.target;
    // A second unbind throws because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after the bindings are cleared.
    target.instagram = null;
    target.twitter = null;
    target.facebook = null;
    target.websiteUrl = null;
    target.applyFacebook = null;
    target.applyTwitter = null;
    target.applyInstagram = null;
  }
}
