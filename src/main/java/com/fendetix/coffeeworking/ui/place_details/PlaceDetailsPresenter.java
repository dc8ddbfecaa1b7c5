/*
 * Loads one place by id, turns it into the ordered rows of a details list, and then handles the
 * user's rating and bookmark for that place. loadPlace reads the last known location and fetches
 * the place, plus the user's rating when signed in. It builds row view-models and, on the main
 * thread, hands the rows, the tutorial step positions and the bookmark state to the view. The
 * place, the rating and the opening-hours section are cached in fields that the getters,
 * saveRating, refreshUserRating and setBookmark read, so those need a successful loadPlace first.
 * Rating and bookmark changes update the cache before the repository call, and a failed bookmark
 * change is rolled back.
 */
package com.fendetix.coffeeworking.ui.place_details;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.GenericBaseAdapter;
import com.fendetix.coffeeworking.components.LocationTracker;
import com.fendetix.coffeeworking.components.TutorialStep;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.util.IconTextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class PlaceDetailsPresenter extends BasePresenter<PlaceDetailsView> {

    /**
     * Stays null when there is no location tracker or no last fix, and is then passed as null to
     * getDisplayAddress.
     */
    private LatLng currentLatLng = null;
    private PlaceViewModel place;
    /**
     * Built only for places not open around the clock and never added to the row list; the view
     * fetches it through getHoursSection.
     */
    private GenericBaseAdapter.NestedListViewModel hoursSection;
    /**
     * Filled by fetchUserRating when signed in (null when nothing is stored) and replaced by
     * saveRating.
     */
    private UserRating userRating;

    public void loadPlace(Fragment fragment, String placeId) {
        Context context = fragment.getActivity();
        // Loading is shown before the fetch, and only the success path below hides it.
        getView().showLoading();

        // The location is read once, before fetching, so the address row uses the fix from this
        // moment.
        LocationTracker component = App.getInstance().getLocationComponent(fragment);
        if (component != null) {
            Location location = component.getLastLocation();
            if (location != null) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }

        // No subscribeOn is applied, so the mapping steps run on whatever thread the repository
        // observable emits on; only the final callbacks move to the main thread.
        fetchPlace(placeId)
                .map(optional -> {
                    // An absent place becomes an error, which the error handler shows in place of
                    // the loading state.
                    if (optional.isAbsent()) {
                        throw new RuntimeException("Place not found!!");
                    }
                    // Cached for the getters and later actions. The next step waits for the user's
                    // rating, drops its value (fetchUserRating stores it) and passes this place
                    // on.
                    place = optional.get();
                    return place;
                })
                .flatMap(place -> fetchUserRating(place.getId())
                        .map(r -> place))
                .map(place -> {
                    // Rows go in a fixed order: blurb, location, website, phone, hours and rating.
                    // Then come the optional feature and social sections, each led by a separator
                    // and a title, and last a separator and the rate button.
                    List<Object> items = new ArrayList<>();

                    // The check reads the raw blurb, while the row shows the display form.
                    if (!TextUtils.isEmpty(place.getBlurb())) {
                        items.add(new GenericBaseAdapter.TextViewModel(place.getDisplayBlurb()));
                    }
                    // The leading 3 is what the subscriber's type check matches to attach the
                    // navigate tutorial step.
                    items.add(new GenericBaseAdapter.TextViewModel(3,
                            context.getString(R.string.detail_location, place.getDisplayAddress(currentLatLng)),
                            R.drawable.ic_location));
                    if (place.getWebsiteUri() != null) {
                        items.add(new GenericBaseAdapter.TextViewModel(
                                place.getWebsiteUri().toString(),
                                R.drawable.ic_website,
                                1));
                    }
                    if (!TextUtils.isEmpty(place.getPhoneNumber())) {
                        items.add(new GenericBaseAdapter.TextViewModel(
                                place.getPhoneNumber(),
                                R.drawable.ic_phone,
                                4));
                    }
                    // A 24-hour place gets a fixed label and no chevron; any other place gets its
                    // display open time, a down chevron and the hours section below.
                    boolean is24h = place.is24h();
                    items.add(new GenericBaseAdapter.TextViewModel(0,
                            is24h ? context.getString(R.string.open_hour_open_24h) : place.getDisplayOpenTime(context),
                            R.drawable.ic_time,
                            is24h ? 0 : R.drawable.ic_chevron_down, 0));

                    if (!is24h) {
                        OpeningTimeAdapter adapter = new OpeningTimeAdapter(context);
                        adapter.addAll(place.getOpeningHours());
                        // Two columns, kept only in the field and not in items.
                        hoursSection = new GenericBaseAdapter.NestedListViewModel(1, adapter, new GridLayoutManager(context, 2));
                    }

                    items.add(new GenericBaseAdapter.TextViewModel(
                            context.getString(R.string.rating_display, place.getDisplayRating(context)),
                            R.drawable.ic_coffee, 0));

                    // Each non-empty group adds a separator, a title and a nested grid, with three
                    // columns for flavor and other features and four for social media.
                    List<IconTextFormatter.IconLabel> features = place.getFlavorFeatures();
                    if (!features.isEmpty()) {
                        items.add(new GenericBaseAdapter.SeparatorViewModel());
                        items.add(new GenericBaseAdapter.TitleViewModel(context.getString(R.string.detail_flavor_features)));

                        FeatureInfoAdapter adapter = new FeatureInfoAdapter(context);
                        adapter.addAll(features);
                        items.add(new GenericBaseAdapter.NestedListViewModel(-1, adapter,
                                new GridLayoutManager(context, 3)));
                    }

                    if (!place.getFilterables().isEmpty()) {
                        items.add(new GenericBaseAdapter.SeparatorViewModel());
                        items.add(new GenericBaseAdapter.TitleViewModel(context.getString(R.string.detail_other_features)));

                        FeatureInfoAdapter adapter = new FeatureInfoAdapter(context);
                        adapter.addAll(place.getFilterables());
                        items.add(new GenericBaseAdapter.NestedListViewModel(-1, adapter,
                                new GridLayoutManager(context, 3)));
                    }

                    List<SocialMedia> social = place.getSocialMediaList();
                    if (!social.isEmpty()) {
                        items.add(new GenericBaseAdapter.SeparatorViewModel());
                        items.add(new GenericBaseAdapter.TitleViewModel(context.getString(R.string.detail_social_media)));

                        SocialMediaAdapter adapter = new SocialMediaAdapter(context);
                        adapter.addAll(place.getSocialMediaList());
                        items.add(new GenericBaseAdapter.NestedListViewModel(-1, adapter,
                                new GridLayoutManager(context, 4)));
                    }

                    // The location, hours, rating, separator and button rows are added
                    // unconditionally, so the list always holds at least five rows.
                    items.add(new GenericBaseAdapter.SeparatorViewModel());

                    items.add(new GenericBaseAdapter.ButtonViewModel(
                            2,
                            context.getString(R.string.detail_rate_btn)));

                    return items;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    if (!items.isEmpty()) {
                        getView().addItems(items);

                        // the location row (type 3) carries the navigate tutorial step
                        LinkedHashMap<Integer, TutorialStep> tutorialSteps = new LinkedHashMap<>();
                        for (int i = 0, l = items.size(); i < l; i++) {
                            Object object = items.get(i);
                            if (object instanceof GenericBaseAdapter.TextViewModel &&
                                    ((GenericBaseAdapter.TextViewModel) object).getType() == 3) {
                                tutorialSteps.put(i, TutorialStep.DETAILS_NAVIGATE);

                            }
                        }

                        // place is already cached by now, so updateBookmarkState does not skip,
                        // and the state reaches the view before showDetails.
                        updateBookmarkState();

                        getView().showDetails(tutorialSteps);
                    }
                    getView().hideLoading();
                    // userRating here is whatever fetchUserRating left: the stored rating or null,
                    // or the earlier cached value when not signed in.
                    getView().showPlace(place, userRating);
                }, throwable -> {
                    // An absent place, a failed place fetch and a failed rating fetch all end
                    // here.
                    getView().showError(R.string.error_generic);
                    throwable.printStackTrace();
                });
    }

    /**
     * Protected, so a subclass can override where the place comes from.
     */
    protected Observable<Optional<PlaceViewModel>> fetchPlace(String placeId) {
        return PlaceRepository.getPlaceById(placeId);
    }

    /**
     * Null until a place has loaded, so sharing before then (or after a failed load) does nothing.
     */
    public String getMapUrl() {
        return place != null ? place.getMapUrl() : null;
    }

    public PlaceViewModel getPlace() {
        return place;
    }

    /**
     * Null until a place that is not open 24 hours has loaded.
     */
    public GenericBaseAdapter.NestedListViewModel getHoursSection() {
        return hoursSection;
    }

    /**
     * Caches the rating before saving, and the cache keeps it even when the save fails. A rating
     * without a place id takes the loaded place's id, which needs a prior load.
     */
    public void saveRating(UserRating rating) {
        getView().showProgress(R.string.progress_saving_rating);

        userRating = rating; //update cache

        if (TextUtils.isEmpty(userRating.getPlaceId())) {
            userRating.setPlaceId(place.getId());
        }

        PlaceRepository.addRating(userRating)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    // Progress is hidden on both outcomes, and only a failure shows a message.
                    getView().hideProgress();
                }, throwable -> {
                    getView().showMessage(R.string.error_updating_rating);
                    getView().hideProgress();
                    throwable.printStackTrace();
                });
    }

    public UserRating getUserRating() {
        return userRating;
    }


    /**
     * Signed in, it queries the repository and caches each emitted rating, or null when absent.
     * Signed out, it emits one empty Optional and leaves the cache untouched.
     */
    private Observable<Optional<UserRating>> fetchUserRating(String placeId) {
        if (PlaceRepository.isSignedIn()) {
            return PlaceRepository.getRating(PlaceRepository.getCurrentUserId(), placeId).doOnNext(rating -> {
                userRating = rating.isAbsent() ? null : rating.get();
            });

        } else {
            return Observable.just(new Optional<UserRating>(null));
        }
    }

    /**
     * Needs a loaded place. showUserRating takes no argument, and the new rating is already cached
     * by doOnNext when it is called.
     */
    public void refreshUserRating() {
        fetchUserRating(getPlace().getId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(rate -> {
                    getView().showUserRating();
                }, throwable -> throwable.printStackTrace());
    }


    public void setBookmark(Bookmark.Type type) {
        // Choosing the current type again makes no repository call; no bookmark counts as UNKNOWN.
        if ((getPlace().getBookmark() != null ? getPlace().getBookmark().getType() : Bookmark.Type.UNKNOWN) == type) {
            //same type
            return;
        }

        // UNKNOWN means remove. The place's own bookmark follows the choice, for the check above,
        // until the change fails.
        Observable<Boolean> observable = type != Bookmark.Type.UNKNOWN ?
                PlaceRepository.addBookmark(getPlace(), type) :
                PlaceRepository.removeBookmark(getPlace().getId());
        // Kept so the failure handler can restore it.
        List<Bookmark> previous = getPlace().get_bookmarks();
        // The swap happens at once, before the request finishes, so a later setBookmark compares
        // against this new state.
        getPlace().set_bookmarks(type != Bookmark.Type.UNKNOWN ? Collections.singletonList(new Bookmark(getPlace(), type)) : Collections.emptyList());


        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(p -> {
                    // Success only logs, because the bookmark list already matches the choice.
                    Log.d(TAG, type == Bookmark.Type.UNKNOWN ?
                            "Removed bookmark.." : "Bookmarked successfully..");
                }, throwable -> {
                    // A failed change puts the earlier bookmark back and says so.
                    getPlace().set_bookmarks(previous);
                    updateBookmarkState();
                    getView().showMessage(R.string.error_generic);
                    throwable.printStackTrace();
                });
    }

    /**
     * Does nothing before a place has loaded; a place without a bookmark shows as UNKNOWN.
     */
    public void updateBookmarkState() {
        if (getPlace() != null) {
            getView().showBookmark(getPlace().getBookmark() != null ? getPlace().getBookmark().getType() : Bookmark.Type.UNKNOWN);
        }
    }
}
