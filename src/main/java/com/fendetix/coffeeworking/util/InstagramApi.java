package com.fendetix.coffeeworking.util;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.instagram.InstagramProfile;
import com.fendetix.coffeeworking.networking.retrofit.ApiClient;

public class InstagramApi {

    public static Flowable<InstagramProfile> fetchProfile(String instagramHandle) {
        // The handle goes into the URL path as given, between the base url and the query.
        return ApiClient.getApiService().getInstagramProfile(App.getInstance().getString(R.string.instagram_base_url) + instagramHandle + "/?__a=1")
                .subscribeOn(Schedulers.io());
    }
}
