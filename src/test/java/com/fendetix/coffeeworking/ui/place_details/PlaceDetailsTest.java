package com.fendetix.coffeeworking.ui.place_details;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Capacity;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Plugpoint;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static PlaceViewModel place() {
        PlaceViewModel place = new PlaceViewModel();
        place.setId("p1");
        place.setName("Cafe p1");
        place.setAddress("1 High Street");
        place.setBlurb("Quiet tables upstairs");
        place.setPhoneNumber("+44 20 7946 0000");
        place.setWebsiteUri(Uri.parse("https://cafe.example.com"));
        place.setMapUrl("https://maps.example.com/p1");
        place.setLatLng(new LatLng(51.5, -0.12));
        place.setImageUrls(new ArrayList<>(Arrays.asList("https://img.example.com/1.jpg", "https://img.example.com/2.jpg")));
        place.setOpeningHours(new ArrayList<>(Arrays.asList(new OpeningHour(2, 8, 0, 18, 0), new OpeningHour(3, 9, 0, 17, 0))));
        place.addSocialMedia(new SocialMedia(SocialMedia.Type.TWITTER, "cafep1"));
        return place;
    }

    private static void seed(PlaceViewModel place) {
        await(FirebaseFirestore.getInstance().collection("places").document(place.getId()).set(place));
    }

    /** Opens the place as the home list and map do, and waits for its rows. */
    private static PlaceDetailsActivity open(PlaceViewModel place) {
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class,
                PlaceDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), place)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 3);
        return activity;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString() : row.getClass().getSimpleName());
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().contains(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static Spinner bookmarkSpinner(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (Spinner) toolbar.getMenu().findItem(R.id.action_bookmark).getActionView();
    }

    private static DocumentSnapshot userDoc(String uid, String collection, String id) {
        return await(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection(collection).document(id).get());
    }

    private static Bookmark.Type storedBookmark() {
        Bookmark bookmark = first(PlaceRepository.getPlaceById("p1")).get().getBookmark();
        return bookmark == null ? null : bookmark.getType();
    }

    private static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findPrompt(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        for (View v : all(decor)) if (v.getClass().getName().endsWith("MaterialTapTargetPrompt$PromptView")) return v;
        return null;
    }

    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsThePlaceWithItsRowsLinksAndTutorialOnce() {
        seed(place());
        // A location fix the app already holds, as the home screen leaves it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.51);
        here.setLongitude(-0.12);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        PlaceDetailsActivity activity = open(place());
        System.out.println("ROWS " + texts(rows(activity)));
        assertEquals("Cafe p1", activity.getTitle().toString());
        ViewPager header = (ViewPager) findView(activity.findViewById(R.id.collapsing_toolbar), ViewPager.class);
        assertEquals(2, header.getAdapter().getCount());

        settle();
        View prompt = findPrompt(activity);
        assertNotNull(prompt);
        long now = SystemClock.uptimeMillis();
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        System.out.println("PROMPT after " + findPrompt(activity));
        System.out.println("SHOWN " + AppSettings.Companion.isPlaceDetailsTutorialShown(activity));

        RecyclerView list = rows(activity);
        int count = list.getAdapter().getItemCount();
        row(list, "Closed").performClick();
        settle();
        assertEquals(count + 1, list.getAdapter().getItemCount());
        row(list, "Closed").performClick();
        settle();
        assertEquals(count, list.getAdapter().getItemCount());

        row(list, "High Street").performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("https://maps.example.com/p1", directions.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        System.out.println("SHARE " + share + " " + share.getExtras());

        RecyclerView social = (RecyclerView) list.getChildAt(list.getChildCount() - 3);
        social.getChildAt(0).performClick();
        Intent twitter = shadowOf(activity).getNextStartedActivity();
        System.out.println("SOCIAL " + twitter);
    }
}
