/*
 * Wraps an RxJava2CallAdapterFactory created with the IO scheduler. As a result, Rx return types
 * from ApiService, such as Flowable, are subscribed on Schedulers.io() without each caller
 * choosing a thread.
 */
package com.fendetix.coffeeworking.networking.retrofit;

import android.support.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory callAdapterFactory;

    private RxCallAdapterFactory() {
        callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io());
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For return types it does not handle, such as Call, the delegate returns null and
        // Retrofit falls back to its default adapter.
        return callAdapterFactory.get(type, annotations, retrofit);
    }

    public static CallAdapter.Factory create() {
        return new RxCallAdapterFactory();
    }
}
