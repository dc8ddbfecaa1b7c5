/*
 * Shared RxJava error callback for the place lookup started by the messaging service; it only
 * prints the stack trace.
 */
package com.fendetix.coffeeworking.fcm;

import io.reactivex.functions.Consumer;

final class PlaceErrorConsumer<T> implements Consumer<Throwable> {
    public static final PlaceErrorConsumer INSTANCE = new PlaceErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
