/*
 * Room DAO for places. It is abstract so that its query and insert methods are left for Room to
 * implement while insertPlacesWithRatings holds concrete logic. That method splits view models
 * into Place rows and their Ratings, stamps each rating with its place's id, and writes the
 * ratings through the given RatingsDao before the places through insertPlaces.
 */
package com.fendetix.coffeeworking.data.room.dao;

import io.reactivex.Flowable;

import android.util.Log;

import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;

import java.util.ArrayList;
import java.util.List;

public abstract class PlaceDao {

    private static final String TAG = "e";

    public abstract long[] insertPlaces(List<Place> places);

    /**
     * The ratings and the places go in through two separate calls, ratings first. The returned
     * array is what insertPlaces returns for the places, and the ratings' ids are only logged.
     */
    public long[] insertPlacesWithRatings(List<PlaceViewModel> placeViewModels, RatingsDao ratingsDao) {

        List<Ratings> ratingsList = new ArrayList<>();
        List<Place> placesList = new ArrayList<>();

        for (PlaceViewModel place : placeViewModels) {
            // PlaceViewModel is added directly to a List<Place>, so each view model is stored as a
            // Place row.
            placesList.add(place);
            Ratings ratings = place.getRating();
            if (ratings != null) {
                // setPlaceId links the rating to its place before insertion. Models without a
                // rating add nothing, so the ratings list can be shorter than the input.
                ratings.setPlaceId(place.getId());
                ratingsList.add(ratings);
            }
        }

        long[] ratingIds = ratingsDao.insertRatings(ratingsList);
        Log.d(TAG, ratingIds.length + " ratings updated in cache..");

        return insertPlaces(placesList);
    }

    public abstract PlaceViewModel getPlaceById(String placeId);

    public abstract Flowable<List<PlaceViewModel>> getPlacesWithinBounds(double currentLat,
                                                                                       double currentLng,
                                                                                       float bottomLat,
                                                                                       float topLat,
                                                                                       float rightLng,
                                                                                       float leftLng);

    public abstract Flowable<List<PlaceViewModel>> getAllPlaces();

    public abstract Flowable<List<PlaceViewModel>> getPlacesByCountryCode(String countryCode);
}
