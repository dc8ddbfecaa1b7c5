/*
 * Shows the optional review step of adding a place: a text field plus a Next menu action that
 * hands the trimmed text to a registered ReviewListener. The presenter holds no logic, so the
 * fragment only lays out the view, builds the menu and forwards the input.
 */
package com.fendetix.coffeeworking.ui.add_new_place.recommend_optional;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fendetix.base.mvp.holder.presenter.BaseView;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;

public class RecommendOptionalFragment extends BaseCachedFragment<BaseView, RecommendOptionalPresenter> {

    @BindView(R.id.review_text_input)
    TextInputLayout reviewTextInput;

    @BindView(R.id.review_edittext_input)
    EditText reviewInput;

    private ReviewListener reviewListener;
    private MenuItem nextMenuItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_optional;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.next, menu);
        nextMenuItem = menu.findItem(R.id.action_next);
        // Next stays enabled because the review is optional, so an empty review can be submitted.
        nextMenuItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            // Text is trimmed, so whitespace-only input is sent as an empty string; with no
            // listener set the click is still consumed.
            if(reviewListener != null)
                reviewListener.onReviewSubmitted(reviewInput.getText().toString().trim());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override public RecommendOptionalPresenter createPresenter() {
        return providePresenter();
    }

    public RecommendOptionalPresenter providePresenter() {
        return new RecommendOptionalPresenter();
    }

    public void setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void clearReview() {
        // Null clears the field; reviewInput is only bound while the view exists, so call this
        // only then.
        reviewInput.setText(null);
    }

    public interface ReviewListener {
        void onReviewSubmitted(String review);
    }
}
