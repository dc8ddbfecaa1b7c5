/*
 * Keeps the places being added together with one user rating per place, applies shared edits
 * (images, avatar, review, social media) to every place, and saves them. setPlaces clears the
 * ratings because each rating carries the id of a place in the current list, so setRating has to
 * be called after setPlaces. savePlace writes the places, then the ratings, then fetches the
 * current user through CurrentUserFetcher. The user is delivered to the view's onPlaceAdded on the
 * main thread.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AddNewPlacePresenter extends BasePresenter<AddNewPlaceView> {

    /**
     * Shared stateless helper; addSocialMedia uses it on this presenter's places.
     */
    public static final Companion Companion = new Companion();

    private List<Place> places = new ArrayList<>();
    private final ArrayList<UserRating> ratings = new ArrayList<>();
    private String placeName;


    public AddNewPlacePresenter() {

    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Merges the image URLs of all places through a HashSet, so duplicates collapse and the order
     * is not kept; places with [a, b] and [b, c] give three URLs in unspecified order.
     */
    public ArrayList<String> collectImageUrls() {
        Set<String> images = new HashSet<>();
        for (Place place : places) {
            images.addAll(place.getImageUrls());
        }
        return new ArrayList<>(images);
    }

    public boolean isCurrentUserAdmin() {
        // blockingSingle blocks the calling thread until the repository emits; an absent user
        // counts as not admin.
        Optional<User> optional = PlaceRepository.getCurrentUser().blockingSingle();
        if (optional.isAbsent()) {
            return false;
        }
        return optional.get().isAdmin();
    }

    /**
     * Goes through the places in list order and returns getFbWebsiteUri of the first place whose
     * getWebsiteUri is non-null; returns null for an empty list or when no place qualifies.
     */
    public String findFbWebsiteUri() {
        for (Place place : places) {
            if (place.getWebsiteUri() != null) {
                return place.getFbWebsiteUri();
            }
        }
        return null;
    }

    public void setPlaces(List<? extends Place> places) {
        // The given list is kept as is, not copied, and cast unchecked; the old ratings are
        // dropped because their place ids belong to the previous list.
        this.places = (List<Place>) places;
        this.ratings.clear();
    }

    public void savePlace() {
        getView().showProgressDialog(R.string.progress_saving_place);
        // Each step starts only after the previous one emits, and addPlace's result value is
        // ignored; an error at any step goes to the error handler instead of onPlaceAdded.
        PlaceRepository.addPlace(places)
                .flatMap(b -> PlaceRepository.addRatings(ratings))
                .flatMap(CurrentUserFetcher.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    getView().hideProgressDialog();
                    getView().onPlaceAdded(user);
                }, throwable -> {
                    throwable.printStackTrace();
                    getView().showError(R.string.error_generic);
                });


    }

    public void applyImageUrls(List<String> selectedImages) {
        // An empty selection leaves each place's images unchanged; otherwise every place gets the
        // same list instance.
        if (!selectedImages.isEmpty()) {
            for (Place place : places) {
                place.setImageUrls(selectedImages);
            }
        }
    }

    public void applyReview(String review) {
        // Only affects ratings already built by setRating; with no ratings this does nothing.
        for (UserRating rating : ratings) {
            rating.setReview(review);
        }
    }

    public void applyAvatarUrl(String url) {
        for (Place place : places) {
            place.setAvatarUrl(url);
        }
    }

    public void addSocialMedia(String twitter, String facebook, String instagram) {
        Companion.applySocialMedia(places, twitter, facebook, instagram);
    }

    public void setRating(UserRating rating) {
        // Ratings are rebuilt from scratch, and a null rating leaves none. With three places this
        // produces three ratings, each holding the id of its own place.
        ratings.clear();
        if (rating == null) {
            return;
        }

        for (Place place : places) {
            // Each place gets its own copy, so every rating keeps its own place id.
            UserRating placeRating = rating.copy(rating.getCapacity(), rating.getWifiQuality(), rating.getPlugpoint(), rating.getCoffeeRating());
            placeRating.setUserId(rating.getUserId());
            placeRating.setReview(rating.getReview());
            // The filterable list is copied so that the per-place ratings do not share one list.
            placeRating.setFilterableList(new ArrayList<>(rating.getFilterableList()));
            placeRating.setPlaceId(place.getId());
            ratings.add(placeRating);
        }
    }

    public static final class Companion {

        private Companion() {}

        /**
         * Blank handles are skipped, and colons are removed, so "a:b" is stored as "ab". Each
         * SocialMedia instance is added to every selected place, so the places share those
         * objects.
         */
        public void applySocialMedia(List<? extends Place> selectedPlaces, String twitter, String facebook, String instagram) {

            final ArrayList<SocialMedia> socialMediaList = new ArrayList<>();

            // handles are stored without any ':' characters
            if (!TextUtils.isEmpty(twitter))
                socialMediaList.add(new SocialMedia(SocialMedia.Type.TWITTER, twitter.replace(":", "")));

            if (!TextUtils.isEmpty(facebook))
                socialMediaList.add(new SocialMedia(SocialMedia.Type.FACEBOOK, facebook.replace(":", "")));

            if (!TextUtils.isEmpty(instagram))
                socialMediaList.add(new SocialMedia(SocialMedia.Type.INSTAGRAM, instagram.replace(":", "")));

            for (Place place : selectedPlaces) {
                for (SocialMedia socialMedia : socialMediaList)
                    place.addSocialMedia(socialMedia);
            }
        }

    }
}
