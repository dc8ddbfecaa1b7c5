/*
 * Drives the push handling by building the messaging service with Robolectric and feeding it
 * messages directly. It then reads back what the shadow notification manager posted and what
 * reached Firestore and the local cache. A message needs both the pending-approved flag and a
 * place id before it posts a notification, and the title and body fall back to string resources
 * when absent. The token tests build the instance-ID service, call onTokenRefresh, and check
 * whether the token was written to the signed-in user's document in the users collection.
 */
package com.fendetix.coffeeworking.fcm;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.LocalDataSource;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.ui.FirebaseLinkActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Robolectric's application serves as the context, and the shadow reads what the service
     * posted to the system NotificationManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    private static void receive(RemoteMessage message) {
        // Each message gets a newly built and created service, so onCreate has run before
        // onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
    }

    @Test
    public void approvedPlaceMessageShowsNotificationOpeningTheAppAndCachesThePlace() {
        PlaceViewModel place = new PlaceViewModel();
        place.setId("p1");
        place.setName("Cafe p1");
        place.setLatLng(new LatLng(51.5, -0.12));
        // The place is stored in the places collection before the message arrives, so the service
        // can fetch it and put it in the local cache.
        await(FirebaseFirestore.getInstance().collection("places").document("p1").set(place));

        receive(new RemoteMessage.Builder("app").addData("pending_approved", "true").addData("place_id", "p1")
                .addData("title", "Approved!").addData("body", "Cafe p1 is live").build());

        // The notification is looked up by id 124. It must be on the fcm channel, and tapping it
        // must start FirebaseLinkActivity.
        Notification notification = notifications.getNotification(124);
        assertEquals("fcm", notification.getChannelId());
        assertEquals("Approved!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Cafe p1 is live", notification.extras.getString(Notification.EXTRA_TEXT));
        ShadowPendingIntent tap = shadowOf(notification.contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(FirebaseLinkActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());

        // Caching happens off the test thread, so the test polls until the local store holds the
        // place.
        waitFor(() -> !first(LocalDataSource.getPlace("p1")).isAbsent());
        assertEquals("Cafe p1", first(LocalDataSource.getPlace("p1")).get().getName());
    }

    @Test
    public void defaultTextWithoutTitleAndBodyAndNothingWithoutPendingApprovedOrPlaceId() {
        receive(new RemoteMessage.Builder("app").addData("place_id", "p1").build());
        receive(new RemoteMessage.Builder("app").addData("pending_approved", "true").build());
        // A place id alone, or the flag alone, posts nothing.
        assertEquals(0, notifications.size());

        // This id has no document in Firestore, yet the notification still posts. Without a title
        // and body it uses the pending title and body strings.
        receive(new RemoteMessage.Builder("app").addData("pending_approved", "true").addData("place_id", "gone").build());
        Notification notification = notifications.getNotification(124);
        assertEquals(context.getString(R.string.fcm_pending_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.fcm_pending_body), notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void refreshedTokenIsStoredOnTheSignedInUser() {
        // The user is synced first so that a signed-in user exists for the refreshed token to be
        // stored on.
        assertTrue(first(PlaceRepository.syncUser(new User(signIn("u1")))));

        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is written asynchronously, so the test polls the user document until its
        // fcmToken field matches.
        waitFor(() -> token.equals(await(FirebaseFirestore.getInstance().collection("users").document("u1").get())
                .get("fcmToken")));
    }

    @Test
    public void refreshedTokenWhileSignedOutWritesNothing() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        waitFor(() -> true);
        // With no one signed in, the users collection stays empty after the refresh.
        assertTrue(await(FirebaseFirestore.getInstance().collection("users").get()).isEmpty());
    }
}
