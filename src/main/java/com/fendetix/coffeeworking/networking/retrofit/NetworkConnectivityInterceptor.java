/*
 * Stops outgoing HTTP requests while the device is offline. Each request passing through the
 * OkHttp chain first checks connectivity with the stored context. If there is no connection it
 * throws a NetworkException carrying the no-network message resource; otherwise the request
 * continues unchanged.
 */
package com.fendetix.coffeeworking.networking.retrofit;

import android.content.Context;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.util.NetworkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network Connectivity Interceptor.
 */
public class NetworkConnectivityInterceptor implements Interceptor {

    private final Context context;

    /**
     * Initialize.
     *
     * @param context context used to check connectivity.
     */
    public NetworkConnectivityInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Throwing here means the request is never sent. NetworkException is unchecked, so it can
        // leave a method whose signature only declares IOException.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            throw new NetworkException(R.string.error_no_network, NetworkException.ErrorType.NETWORK);
        }
        return chain.proceed(chain.request());
    }

    private Context getContext() {
        return this.context;
    }
}
