/*
 * Handles incoming Firebase Cloud Messaging messages, acting only on data messages that carry a
 * pending_approved key. For those it posts a notification that opens FirebaseLinkActivity, then
 * looks the named place up by id through PlaceRepository. Lookup results go to PlaceSavedConsumer
 * and PlaceErrorConsumer. Any exception while reading the message or showing the notification is
 * printed and reported to Crashlytics instead of escaping the service. The nested Companion holds
 * the notification step as a private helper, reached through the static Companion instance.
 */
package com.fendetix.coffeeworking.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.ui.FirebaseLinkActivity;
import com.fendetix.coffeeworking.util.NotificationHelper;

import java.util.Map;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";
    public static final Companion Companion = new Companion();

    /**
     * Exposes the log tag so PlaceSavedConsumer can log under the same tag as this service.
     */
    public static final String getTag() {
        return TAG;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "FCM received..");

        try {
            if (remoteMessage == null) throw new NullPointerException();

            Map<String, String> dataParams = remoteMessage.getData();

            // Only the presence of the key matters, not its value; a message without it is ignored
            // after the log line above.
            if (dataParams.containsKey("pending_approved")) {
                String placeId = dataParams.get("place_id");
                // A missing place_id becomes an exception that the catch below reports, so no
                // notification is shown for that message.
                if (placeId == null) throw new NullPointerException();
                Companion.showPendingNotification(
                        this, dataParams.get("title"),
                        dataParams.get("body"),
                        placeId,
                        dataParams.get("place_name")
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public static final class Companion {
        private Companion() {
            /* Empty Constructor */
        }

        /**
         * A null title or body falls back to the string resources. The notification is posted
         * before the place lookup starts, so it appears even if the lookup fails. Lookup errors go
         * to PlaceErrorConsumer rather than to the caller's catch block.
         */
        private final void showPendingNotification(Context context, String title, String body, String placeId, String placeName) {
            Intent intent = new Intent(context, FirebaseLinkActivity.class);
            NotificationHelper.INSTANCE.showNotification(context, title != null ? title : context.getString(R.string.fcm_pending_title),
                    body != null ? body : context.getString(R.string.fcm_pending_body),
                    intent
            );
            PlaceRepository.getPlaceById(placeId)
                    .subscribe(PlaceSavedConsumer.INSTANCE,
                            PlaceErrorConsumer.INSTANCE
                    );
        }
    }
}
