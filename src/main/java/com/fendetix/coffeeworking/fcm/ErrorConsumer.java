/*
 * RxJava error callback, shared as one instance, that only prints the stack trace of each failure
 * it receives.
 */
package com.fendetix.coffeeworking.fcm;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
