/*
 * A bottom-sheet dialog that lists rating choices and, when Done is tapped, passes the chosen
 * rating to a listener and closes. The constructor sets the layout, binds the views and builds the
 * list adapter, so setRating and setListener can be chained right after construction.
 */
package com.fendetix.coffeeworking.ui.place_details;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.FilterSelectorAdapter;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.util.GridBinder;

public final class RatingDialog extends BottomSheetDialog implements View.OnClickListener {
  @Nullable private OnRatingSubmitListener listener;

  public RatingDialog(@NonNull Activity context) {
    super(context);
    setup();
  }

  /**
   * The content view is set first, because findViewById in setupList and for the Done button would
   * return null before it.
   */
  private void setup() {
    configureWindow();
    setupList();

    Button submit = findViewById(R.id.action_done);
    submit.setOnClickListener(this);
  }

  private void setupList() {
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    RecyclerView list = findViewById(R.id.list);
    list.setLayoutManager(layoutManager);

    // Built by GridBinder with null as its second argument and kept in the field, where onClick
    // reads the rating from it and setRating presets it.
    adapter = GridBinder.companion.createUserRatingAdapter(getContext(), null);
    list.setAdapter(adapter);
  }

  @Nullable private FilterSelectorAdapter adapter;

  private void configureWindow() {
    setContentView(R.layout.dialog_rating);
    setCancelable(true);
    ButterKnife.bind(this);
  }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_done) {
            // With no listener set, a tap on Done does nothing and the sheet stays open.
            if (listener != null) {
                UserRating rating = adapter.getUserRating();
                // A null rating closes the sheet without reaching the listener, so nothing is saved.
                if (rating == null) {
                    dismiss();
                    return;
                }
                listener.onRatingSubmit(rating);
                dismiss();
            }
        }
    }

  /**
   * Returns this so calls can be chained.
   */
  @NonNull public RatingDialog setListener(@NonNull OnRatingSubmitListener onRatingSubmitListener) {
    this.listener = onRatingSubmitListener;
    return this;
  }

    public RatingDialog setRating(UserRating userRating) {
        adapter.updateRating(userRating);
        return this;
  }

  public interface OnRatingSubmitListener {
    void onRatingSubmit(UserRating rating);
  }
}
