/*
 * Screen for choosing a rating, shown as a FilterSelectorAdapter list built for the current user.
 * The Next menu item reads skip until the adapter reports a non-null rating, and it returns to
 * skip if the rating becomes null again. Pressing it passes the adapter's current user rating to
 * the listener.
 */
package com.fendetix.coffeeworking.ui.add_new_place.rating;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.FilterSelectorAdapter;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;

public class RatingFragment extends BaseMvpFragment<RatingView, RatingPresenter, FilterSelectorAdapter, Object> implements RatingView {

    /**
     * Set in onCreateOptionsMenu and read by the adapter's change listener to relabel the item.
     */
    private MenuItem nextItem;

    private RatingListener ratingListener;

    @Override
    public RatingPresenter createPresenter() {
        return new RatingPresenter();
    }

    @Override
    protected FilterSelectorAdapter createAdapter() {
        return new FilterSelectorAdapter(getActivity(), PlaceRepository.getCurrentUserId(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // Label should be 'skip' until at least one rating is selected.
        updateNextLabel();

        hideLoading();
    }

    private void updateNextLabel() {
        // Registers a listener rather than changing the label now; the label changes on each later
        // rating change.
        getAdapter().setChangeListener(rating -> {
            nextItem.setTitle(rating != null ? R.string.action_next : R.string.action_skip);
        });
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.progress_meal_types);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.next, menu);

        nextItem = menu.findItem(R.id.action_next);
        // Reset to skip each time the menu is built.
        nextItem.setTitle(R.string.action_skip);
        nextItem.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        if (item.getItemId() != R.id.action_next) {
            return super.onOptionsItemSelected(item);
        }

        if(ratingListener != null){
            // Called whether the title shows next or skip; the listener gets whatever rating the
            // adapter holds.
            ratingListener.onRatingChosen(getAdapter().getUserRating());
        }

        return true;
    }

    public void setRatingListener(final RatingListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public interface RatingListener {
        void onRatingChosen(final UserRating rating);
    }
}
