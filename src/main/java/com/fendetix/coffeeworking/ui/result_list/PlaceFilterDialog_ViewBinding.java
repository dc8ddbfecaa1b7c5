/*
 * Connects PlaceFilterDialog's annotated view fields to the views under a given root and later
 * releases them. The constructor looks up each id in source and assigns the view, checked against
 * the field's type, straight into the dialog's package-private fields. Utils throws an exception
 * naming the field if an id is missing. unbind clears every field and the target, so a second call
 * throws.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.auto_complete.LocationAutoComplete;

public class PlaceFilterDialog_ViewBinding implements Unbinder {
  private PlaceFilterDialog target;

  @UiThread
  public PlaceFilterDialog_ViewBinding(PlaceFilterDialog target, View source) {
    this.target = target;

    // Runs on the UI thread once the dialog's content view is set, so every id here must exist in
    // dialog_filter.
    target.bookmarkList = Utils.findRequiredViewAsType(source, R.id.bookmark_list, "field 'bookmarkList'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.distanceSeek = Utils.findRequiredViewAsType(source, R.id.distance_seek, "field 'distanceSeek'", AppCompatSeekBar.class);
    target.distanceSeekLabel = Utils.findRequiredViewAsType(source, R.id.distance_seek_label, "field 'distanceSeekLabel'", TextView.class);
    target.openNow = Utils.findRequiredViewAsType(source, R.id.filter_open_now, "field 'openNow'", SwitchCompat.class);
    target.filterLocation = Utils.findRequiredViewAsType(source, R.id.filter_location, "field 'filterLocation'", LocationAutoComplete.class);
    target.actionDone = Utils.findRequiredView(source, R.id.action_done, "field 'actionDone'");
    target.container = Utils.findRequiredView(source, R.id.filter_container, "field 'container'");
    target.progress = Utils.findRequiredView(source, R.id.filter_progress, "field 'progress'");
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.filter_progress_text, "field 'progressLabel'", TextView.class);
    target.bookmarkLabel = Utils.findRequiredViewAsType(source, R.id.bookmark_label, "field 'bookmarkLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceFilterDialog target = this.target;
    // A null target marks the bindings as already cleared; target is reset before the fields are
    // cleared so that a repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the dialog no longer holds its views.
    target.bookmarkList = null;
    target.list = null;
    target.distanceSeek = null;
    target.distanceSeekLabel = null;
    target.openNow = null;
    target.filterLocation = null;
    target.actionDone = null;
    target.container = null;
    target.progress = null;
    target.progressLabel = null;
    target.bookmarkLabel = null;
  }
}
