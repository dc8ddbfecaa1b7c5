/*
 * Builds the five pages of the add-place flow and passes each page's result to one PageListener
 * set by the hosting fragment. Page 0 picks a location, page 1 searches places, page 2 takes a
 * rating, page 3 takes an optional review, and page 4 takes social links and images. Each page
 * fragment gets its own callback in getItem, and every callback checks for a listener before
 * forwarding. The chosen location is kept here so that page 1 can be built with it as arguments.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.LocationSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.ui.add_new_place.places_search.PlacesSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.rating.RatingFragment;
import com.fendetix.coffeeworking.ui.add_new_place.recommend_optional.RecommendOptionalFragment;
import com.fendetix.coffeeworking.ui.add_new_place.social_media.SocialMediaFragment;

import java.util.List;

public class AddNewPlacePagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "a";

    private final Context context;
    /**
     * Holds the last location chosen on page 0. It is read only when page 1 is first built, so it
     * has no effect on a page 1 that already exists when the choice is made.
     */
    private SearchLocation selectedLocation;
    private PageListener listener;

    public AddNewPlacePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so the
     * listeners attached here belong to the one instance the pager keeps. Positions outside 0..4
     * yield null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                LocationSearchFragment fragment = (LocationSearchFragment) Fragment.instantiate(context, LocationSearchFragment.class.getName());
                fragment.setSelectionListener(location -> {
                    // With no page listener set, the selection is dropped entirely and
                    // selectedLocation is left unchanged.
                    if (listener != null) {
                        selectedLocation = location;
                        listener.onLocationSelected(location);
                    }
                });
                return fragment;
            }
            case 1: {
                Bundle bundle = new Bundle();
                // Arguments are filled only if a location was already chosen. Otherwise page 1
                // starts with an empty bundle, and a later location reaches it through the hosting
                // fragment instead.
                if (selectedLocation != null) {
                    bundle.putString("COUNTRY_CODE", selectedLocation.getCountryCode());
                    bundle.putString("PRESUMED_CITY", selectedLocation.getLabel());
                }
                PlacesSearchFragment fragment = (PlacesSearchFragment) Fragment.instantiate(context, PlacesSearchFragment.class.getName(), bundle);
                fragment.setResultsListener(places -> {
                    if (listener != null) {
                        listener.onSearchResults(places);
                    }
                });
                return fragment;
            }
            case 2: {
                RatingFragment fragment = (RatingFragment) Fragment.instantiate(context, RatingFragment.class.getName());
                fragment.setRatingListener(rating -> {
                    if (listener != null) {
                        listener.onRatingSelected(rating);
                    }
                });
                return fragment;
            }
            case 3: {
                RecommendOptionalFragment fragment = (RecommendOptionalFragment) Fragment.instantiate(context, RecommendOptionalFragment.class.getName());
                fragment.setReviewListener(review -> {
                    if (listener != null) {
                        listener.onOptionalSelected(review);
                    }
                });
                return fragment;
            }
            case 4: {
                SocialMediaFragment fragment = (SocialMediaFragment) Fragment.instantiate(context, SocialMediaFragment.class.getName());
                fragment.setListener((twitter, facebook, instagram, avatarUrl, imageUrls) -> {
                    if (listener != null) {
                        listener.onSocialSelected(twitter, facebook, instagram, avatarUrl, imageUrls);
                    }
                });
                return fragment;
            }
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return getContext().getString(R.string.title_location_place);
            case 1:
                return getContext().getString(R.string.title_search_place);
            case 2:
                return getContext().getString(R.string.title_recommend_for);
            case 3:
                return getContext().getString(R.string.title_recommend_optional);
            default:
                return null;
        }
    }

    /**
     * Each callback reads this field when it fires, so a listener set after the pages were built
     * still receives their results.
     */
    public void setPageListener(final PageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Fixed page count, matching the five cases handled in getItem.
        return 5;
    }

    /**
     * One callback per page; the hosting fragment decides which page to show next.
     */
    public interface PageListener {
        void onRatingSelected(UserRating rating);
        void onLocationSelected(SearchLocation location);
        void onOptionalSelected(String review);
        void onSocialSelected(String twitter, String facebook, String instagram, String avatarUrl, List<String> imageUrls);
        void onSearchResults(List<Place> places);
    }
}
