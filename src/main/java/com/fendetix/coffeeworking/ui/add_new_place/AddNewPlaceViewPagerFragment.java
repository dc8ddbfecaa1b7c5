/*
 * Drives the add-place pager. Each page's result is stored on the presenter, and then the pager
 * moves on. A chosen location leads to page 1, search results to the rating page, and a rating to
 * the review page. The review then either opens the social page for admins or saves the place at
 * once, and the social page also saves. Pages are reached through instantiateItem, which returns
 * the pager's existing fragment for a position. Back steps through the pages before leaving, and a
 * saved place returns the user to the search page.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.ui.add_new_place.places_search.PlacesSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.recommend_optional.RecommendOptionalFragment;
import com.fendetix.coffeeworking.ui.add_new_place.social_media.SocialMediaFragment;
import com.fendetix.coffeeworking.util.KeyboardUtils;

import java.util.List;

public class AddNewPlaceViewPagerFragment extends BaseCachedFragment<AddNewPlaceView, AddNewPlacePresenter> implements AddNewPlaceView {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.fab_next)
    FloatingActionButton fabNext;

    private AddNewPlacePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    public AddNewPlacePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();

        setupFabListener();
    }

    private void setupFabListener() {
        fabNext.setOnClickListener(view -> {
        });
    }

    private void setupViewPager() {
        // Uses the child fragment manager, since the pages are nested inside this fragment.
        pagerAdapter = new AddNewPlacePagerAdapter(getActivity(), getChildFragmentManager());
        pagerAdapter.setPageListener(new AddNewPlacePagerAdapter.PageListener() {
            @Override
            public void onLocationSelected(SearchLocation location) {
                // Page 1 may already have been built before the location was known, so the
                // location is also pushed into it directly.
                PlacesSearchFragment fragment = (PlacesSearchFragment) pagerAdapter.instantiateItem(viewPager, 1);
                fragment.setPlaceLocation(location);

                getPresenter().setPlaceName(location.getLabel());
                viewPager.setCurrentItem(1, true);
            }

            @Override
            public void onSearchResults(List<Place> places) {
                // Page 4 is prepared here, before the user reaches it, with the website and image
                // URLs derived from the new search results.
                getPresenter().setPlaces(places);
                viewPager.setCurrentItem(2, true);

                ((SocialMediaFragment) pagerAdapter.instantiateItem(viewPager, 4)).resetWithWebsite(getPresenter().findFbWebsiteUri());
                // Commits page 4's creation at once, so the pager finds it instead of making a second.
                pagerAdapter.finishUpdate(viewPager);
                ((SocialMediaFragment) pagerAdapter.instantiateItem(viewPager, 4)).setImageUrls(getPresenter().collectImageUrls());
            }

            @Override
            public void onSocialSelected(String twitter, String facebook, String instagram, String avatarUrl, List<String> imageUrls) {
                getPresenter().addSocialMedia(twitter, facebook, instagram);
                getPresenter().applyImageUrls(imageUrls);
                getPresenter().applyAvatarUrl(avatarUrl);

                getPresenter().savePlace();
            }

            @Override
            public void onRatingSelected(UserRating rating) {
                // A null rating leaves any earlier rating on the presenter, and the pager still
                // advances.
                if (rating != null) {
                    getPresenter().setRating(rating);
                }

                // The review page is cleared each time a rating is given, so every pass through
                // the rating step starts with an empty review.
                viewPager.setCurrentItem(3, true);
                ((RecommendOptionalFragment) pagerAdapter.instantiateItem(viewPager, 3)).clearReview();
            }

            @Override
            public void onOptionalSelected(String review) {
                getPresenter().applyReview(review);

                // Only admins reach the social page; for other users the place is saved right
                // after the review. The keyboard is hidden in both branches.
                if (getPresenter().isCurrentUserAdmin()) {
                    ((SocialMediaFragment) pagerAdapter.instantiateItem(viewPager, 4)).resetWithWebsite(getPresenter().findFbWebsiteUri());
                    viewPager.setCurrentItem(4, true);
                } else {
                    getPresenter().savePlace();
                }

                KeyboardUtils.hideKeyboard(getActivity());
            }
        });

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // noop
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows no home button, and any later page restores the full action bar.
                if (position > 0) {
                    ((BaseActionBarActivity) getActivity()).setupActionBar();
                } else {
                    ((BaseActionBarActivity) getActivity()).hideActionBarHomeButton();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // noop
            }
        });
    }

    public AddNewPlacePresenter newPresenter() {
        return new AddNewPlacePresenter();
    }

    @Override
    public boolean onBackPressed() {
        // The current page's fragment gets the first chance to handle back; instantiateItem here
        // returns the fragment already shown.
        Object pagerFrag = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        if (pagerFrag instanceof BaseCachedFragment) {
            if (((BaseCachedFragment) pagerFrag).onBackPressed()) {
                return true;
            }
        }
        if (pagerFrag instanceof BaseMvpFragment) {
            if (((BaseMvpFragment) pagerFrag).onBackPressed()) {
                return true;
            }
        }

        // Otherwise back moves one page left without animation, and only on page 0 does the base
        // class handle it.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onPlaceAdded(User user) {
        // Admins and other users get different success messages.
        showMessage(user.isAdmin() ? R.string.place_added_success_admin : R.string.place_added_success);

        // After a save, the flow restarts at the search page with its search cleared, rather than
        // at the location page.
        viewPager.setCurrentItem(1);
        PlacesSearchFragment fragment = ((PlacesSearchFragment) pagerAdapter.instantiateItem(viewPager, 1));
        fragment.resetSearch();
    }
}
