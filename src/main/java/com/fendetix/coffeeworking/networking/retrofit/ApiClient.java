/*
 * Builds one Retrofit-backed ApiService and keeps it for the whole app. getApiService creates it
 * on the first call and returns the same object after that. Creation wires an OkHttp client that
 * checks connectivity, Jackson for JSON bodies, and an Rx call adapter that runs calls on the IO
 * scheduler.
 */
package com.fendetix.coffeeworking.networking.retrofit;

import android.support.annotation.VisibleForTesting;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fendetix.coffeeworking.App;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {

    private static ApiService instance;

    /**
     * Create or return the shared ApiService object.
     *
     * @return a {@link ApiService} instance.
     */
    public static ApiService getApiService() {
        if (instance == null) {
            instance = createApiService();
        }
        return instance;
    }

    private static ApiService createApiService() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor receives the application instance, so the client holds no Activity
        // context.
        builder.addInterceptor(new NetworkConnectivityInterceptor(App.getInstance()));

        // Retrofit's builder requires a base URL, but every ApiService method passes its full
        // address through @Url, and that address replaces the base.
        return createRetrofitService("http://www.google.com", builder.build());
    }


    @VisibleForTesting
    private static ApiService createRetrofitService(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxCallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()))
                .client(client)
                .build()
                .create(ApiService.class);
    }
}
