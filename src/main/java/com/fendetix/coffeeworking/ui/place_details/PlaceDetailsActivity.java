/*
 * Parallax-style activity that hosts PlaceDetailsFragment for one place. Callers build its intent
 * from a Place, which puts the place's name and id into extras under keys taken from the fragment.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.ui.base.ParallaxActivity;

public class PlaceDetailsActivity extends ParallaxActivity {
  
  @Override
  protected String getFragmentClassName() {
    return PlaceDetailsFragment.class.getName();
  }
  /**
   * The keys come from the fragment's companion, so the intent and the fragment that reads it use
   * the same names.
   */
  private static final String placeIdExtra = PlaceDetailsFragment.Companion.getID_KEY();
  private static final String placeNameExtra = PlaceDetailsFragment.Companion.getTITLE_KEY();
  
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupActionBar();
  }
  
  public static Intent newIntent(Context context, Place place) {
    return createIntent(context, place, PlaceDetailsActivity.class);
  }
  
  /**
   * Takes the activity class so subclasses can build an intent for themselves with the same two
   * extras.
   */
  protected static Intent createIntent(Context context, Place place, Class<? extends PlaceDetailsActivity> cls) {
    Intent intent = new Intent(context, cls);
    intent.putExtra(placeNameExtra, place.getName());
    intent.putExtra(placeIdExtra, place.getId());
    return intent;
  }
}
