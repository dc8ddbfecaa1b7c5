/*
 * Shared RxJava success callback for the place lookup triggered by a pending_approved message. It
 * ignores the Optional it receives, including an empty one, and only logs a fixed line under the
 * messaging service's tag.
 */
package com.fendetix.coffeeworking.fcm;

import android.util.Log;

import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.recycler.util.Optional;

import io.reactivex.functions.Consumer;

final class PlaceSavedConsumer<T> implements Consumer<Optional<PlaceViewModel>> {
    public static final PlaceSavedConsumer INSTANCE = new PlaceSavedConsumer();

    @Override
    public final void accept(Optional<PlaceViewModel> it) {
        Log.d(MyFirebaseMessagingService.getTag(), "Pulled place into DB..");
    }
}
