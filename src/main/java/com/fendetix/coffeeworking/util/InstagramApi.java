package com.fendetix.coffeeworking.util;

import a.d.f_2;

import com.fendetix.coffeeworking.data.models.instagram.InstagramProfile;
import com.fendetix.coffeeworking.networking.retrofit.ApiClient;

public class InstagramApi {

    public static f_2<InstagramProfile> fetchProfile(String instagramHandle) {
        // The handle goes into the URL path as given, between the host and the query.
        return ApiClient.getApiService().getInstagramProfile("https://www.instagram.com/" + instagramHandle + "/?__a=1")
                .b(a.d.i.a_2.b());
    }
}
