package com.fendetix.coffeeworking.networking.retrofit;

import io.reactivex.Flowable;

import com.fendetix.coffeeworking.data.models.instagram.InstagramProfile;
import com.fendetix.coffeeworking.networking.models.GeocodeWebResult;
import com.fendetix.coffeeworking.networking.models.TimezoneResponse;
import com.fendetix.coffeeworking.networking.models.place_details.PlaceDetailsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Obtain and parse the details of an Instagram profile.
     *
     * @param url profile URL.
     * @return a {@link InstagramProfile}
     */
    @GET
    Flowable<InstagramProfile> getInstagramProfile(@Url String url);

    /**
     * Search for a location from an address.
     *
     * @param locationQuery address to look up.
     * @return {@link GeocodeWebResult}
     */
    @GET
    Call<GeocodeWebResult> searchLocationFromAddress(@Url String url,
                                                     @Query("address") String locationQuery,
                                                     @Query("key") String mapApiKey);

    /**
     * Obtain the details of a place.
     *
     * @param placeId id of the place.
     * @return {@link PlaceDetailsResponse}
     */
    @GET
    Flowable<PlaceDetailsResponse> getPlaceDetails(@Url String url,
                                                    @Query("key") String key,
                                                    @Query("placeid") String placeId);

    /**
     * Obtain the time zone for a given location, at a given time.
     *
     * @param locationQuery location.
     * @param timestampInSeconds timestamp.
     * @param key API key.
     * @return a {@link TimezoneResponse} with the time zone information.
     */
    @GET
    Flowable<TimezoneResponse> getTimeZone(@Url String url,
                                            @Query("location") String locationQuery,
                                            @Query("timestamp") long timestampInSeconds,
                                            @Query("key") String key);
}
