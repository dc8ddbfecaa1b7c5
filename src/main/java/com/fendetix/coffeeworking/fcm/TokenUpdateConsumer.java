/*
 * Shared success callback for the FCM token upload; it logs the same fixed message whatever
 * Boolean arrives, including false.
 */
package com.fendetix.coffeeworking.fcm;

import android.util.Log;

import io.reactivex.functions.Consumer;

final class TokenUpdateConsumer<T> implements Consumer<Boolean> {
    public static final TokenUpdateConsumer INSTANCE = new TokenUpdateConsumer();

    @Override
    public final void accept(Boolean it) {
        Log.d("MyFirebaseIIDService", "User token successfully updated..");
    }
}
