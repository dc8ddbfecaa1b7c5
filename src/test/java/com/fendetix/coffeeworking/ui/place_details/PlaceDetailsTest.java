/*
 * Robolectric tests drive the place details screen and check what it starts, shows and stores,
 * both in Firestore and through PlaceRepository. Most tests first write a place document, sign in
 * where the case needs a user, and then open the activity with its own newIntent; that order
 * matters, because the screen reads the place and the user's data as it loads. The helpers find
 * rows by their text, walk view trees by class name, and move either the main looper's clock or
 * real time forward, since loading, saving and filtering finish asynchronously.
 */
package com.fendetix.coffeeworking.ui.place_details;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Capacity;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Plugpoint;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {

    /**
     * The Robolectric application, used for string lookups, granting permissions and reaching the
     * location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The fixture place. Its id "p1" is the id that storedBookmark, rating and every userDoc
     * lookup use. The two image URLs give the header two pages, the two opening hours give two
     * entries once the hours row is expanded, and the single social link is the one the first test
     * clicks.
     */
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
        // Writes the place to places/<id> and blocks until the write completes. Without this the
        // screen shows the generic error, as the test that skips seeding checks.
        await(FirebaseFirestore.getInstance().collection("places").document(place.getId()).set(place));
    }

    /** Opens the place as the home list and map do, and waits for its rows. */
    private static PlaceDetailsActivity open(PlaceViewModel place) {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its list exist before waiting begins.
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class,
                PlaceDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), place)).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        // More than three child views is the point at which these tests treat the loaded place's
        // rows as bound. The leaving test polls the same threshold.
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
            // Rows that are not TextViews are recorded by their simple class name, which is why
            // the expected list in the first test contains "View" and "RecyclerView" entries.
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString() : row.getClass().getSimpleName());
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // This matches on a substring and returns the first hit, so "High Street" finds the
            // address row even after a distance prefix is added.
            if (row instanceof TextView && ((TextView) row).getText().toString().contains(text)) return row;
        }
        // The failure message lists every row's text, which helps show what the screen actually
        // rendered.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static Spinner bookmarkSpinner(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The bookmark spinner is the action view of the toolbar's bookmark menu item, not a view
        // in the layout.
        return (Spinner) toolbar.getMenu().findItem(R.id.action_bookmark).getActionView();
    }

    private static DocumentSnapshot userDoc(String uid, String collection, String id) {
        // Reads users/<uid>/<collection>/<id> and blocks. Callers check exists() or fields on the
        // snapshot it returns.
        return await(FirebaseFirestore.getInstance().collection("users").document(uid)
                .collection(collection).document(id).get());
    }

    private static Bookmark.Type storedBookmark() {
        // Reads the repository's copy of p1. A missing bookmark maps to null, which is how the
        // tests tell that a bookmark has been removed.
        Bookmark bookmark = first(PlaceRepository.getPlaceById("p1")).get().getBookmark();
        return bookmark == null ? null : bookmark.getType();
    }

    /** The first view under root whose class name ends with the given name. */
    private static View findView(View root, String className) {
        // This is a depth-first, pre-order search that compares the suffix of the fully qualified
        // name. Nested classes appear as Outer$Inner in getName, so a suffix such as "$PromptView"
        // can match them.
        if (root.getClass().getName().endsWith(className)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), className);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findPrompt(Activity activity) {
        return findView(activity.getWindow().getDecorView(), "MaterialTapTargetPrompt$PromptView");
    }

    private static void settle() {
        // Advances the paused main looper's clock by two seconds, running any delayed posts and
        // animations due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets background work (Room, Rx timers) run for a while in real time. */
    private static void pause() {
        // This uses wall-clock time rather than the looper clock, so work on other threads gets a
        // real half second to finish.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** The location the app holds once something (the home screen) has tracked it. */
    private void trackLocation(PlaceDetailsActivity activity, double lat, double lng) {
        // Permission and a last known GPS fix let the location component report a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Blocks until the observable emits a present location, so screens opened afterwards can
        // show a distance. Example: 51.51 against 51.5 is 0.01° of latitude, about 1.11 km or 0.69
        // mi, which appears as "0.7 mi".
        first(App.getInstance().getLocationComponent((Fragment) activity.getCurrentFragment())
                .getLocationObservable().filter(location -> !location.isAbsent()));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same moment at (1,1) form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // idle() then runs the click handlers and dialog creation that the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RatingDialog openRatingDialog(PlaceDetailsActivity activity) {
        // The cast is valid only when signed in. Signed out, this row shows an AlertDialog
        // instead, as the sign-in test checks.
        row(rows(activity), "Rate this place").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RatingDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog's rows: labels, the choice grids, the coffee rating bar and the features grid. */
    private static RecyclerView sections(RatingDialog dialog) {
        return dialog.findViewById(R.id.list);
    }

    private static UserRating rating(String uid, WifiQuality wifi) {
        // Only the wifi quality is set, so a preselected wifi choice is the one visible trace of
        // an earlier rating.
        UserRating rating = new UserRating(uid);
        rating.setPlaceId("p1");
        rating.setWifiQuality(wifi);
        return rating;
    }

    @Test
    public void showsThePlaceWithItsRowsLinksAndTutorialOnce() {
        seed(place());
        PlaceDetailsActivity first = open(place());
        assertEquals("Cafe p1", first.getTitle().toString());
        // The header ViewPager sits inside the collapsing toolbar, so it is located by class name
        // rather than by id.
        ViewPager header = (ViewPager) findView(first.findViewById(R.id.collapsing_toolbar), "ViewPager");
        // One page for each image URL in the fixture.
        assertEquals(2, header.getAdapter().getCount());
        assertEquals(Arrays.asList("Quiet tables upstairs", "1 High Street", "https://cafe.example.com",
                "+44 20 7946 0000", "Closed now", "Coffee rating: Not rated", "View", "Features", "RecyclerView",
                "View", "Social media", "RecyclerView", "View", "Rate this place"), texts(rows(first)));

        // The tutorial prompt shows on the first visit; a tap outside it ends the tutorial.
        waitFor(() -> findPrompt(first) != null);
        // Letting the prompt finish appearing before the tap keeps the tap from landing
        // mid-animation.
        settle();
        tap(findPrompt(first));
        settle();
        assertNull(findPrompt(first));

        // Location is tracked through the first screen's fragment before the second screen opens,
        // so the second screen has a position to measure from.
        trackLocation(first, 51.51, -0.12);
        PlaceDetailsActivity activity = open(place());
        pause();
        // The second visit must not show the tutorial again.
        assertNull(findPrompt(activity));
        RecyclerView list = rows(activity);
        assertEquals("0.7 mi \u2022 1 High Street", ((TextView) row(list, "High Street")).getText().toString());

        // The hours row opens the week's hours below it and closes them again.
        int count = list.getAdapter().getItemCount();
        row(list, "Closed").performClick();
        settle();
        assertEquals(count + 1, list.getAdapter().getItemCount());
        // The item inserted right below the hours row is a list holding the fixture's two opening
        // hours.
        assertEquals(2, ((RecyclerView) list.getChildAt(list.indexOfChild(row(list, "Closed")) + 1)).getAdapter().getItemCount());
        row(list, "Closed").performClick();
        settle();
        assertEquals(count, list.getAdapter().getItemCount());

        // With a map URL present, directions open that URL as is.
        row(list, "High Street").performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("https://maps.example.com/p1", directions.getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the same map URL, so a place without one has nothing to share.
        assertEquals("https://maps.example.com/p1", share.getStringExtra(Intent.EXTRA_TEXT));

        // The social links grid is the item directly after its label row. Its first child is the
        // fixture's only link, and clicking it opens that handle's profile address.
        RecyclerView social = (RecyclerView) list.getChildAt(list.indexOfChild(row(list, "Social media")) + 1);
        social.getChildAt(0).performClick();
        assertEquals("https://twitter.com/cafep1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPlaceThatCannotBeLoadedShowsAnErrorAndShareDoesNothing() {
        // Nothing is seeded here, so loading the place fails.
        PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class,
                PlaceDetailsActivity.newIntent(app, place())).setup().get();
        View view = ((Fragment) activity.getCurrentFragment()).getView();
        TextView label = view.findViewById(R.id.progress_label);
        waitFor(() -> app.getString(R.string.error_generic).equals(label.getText().toString()));
        // Once the error is shown, the spinner is hidden and only the label stays.
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // No intent is started, because the screen has no loaded place to share.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheTutorialStartsRaisesNoError() throws InterruptedException {
        seed(place());
        List<Throwable> errors = new ArrayList<>();
        // Errors that Rx cannot deliver are collected here instead of reaching the default
        // handler, so a late callback after destroy shows up as a list entry.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<PlaceDetailsActivity> controller = Robolectric.buildActivity(PlaceDetailsActivity.class,
                    PlaceDetailsActivity.newIntent(app, place())).create().start().resume();
            // The main looper's tasks run one by one, so the screen closes right after its rows
            // arrive and the tutorial's timer starts.
            long end = System.currentTimeMillis() + 10_000;
            // Running the main looper one task at a time lets the loop stop right after the rows
            // arrive, before the tutorial's delayed work runs. Sleeping while the looper is idle
            // gives background threads time to post results.
            while (rows(controller.get()).getAdapter().getItemCount() <= 3) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
                else shadowOf(Looper.getMainLooper()).runOneTask();
            }
            controller.pause().stop().destroy();
            // The real-time pause leaves room for any pending timer to fire after destroy, which
            // is the case under test.
            pause();
        } finally {
            // Restoring the Rx handler in finally keeps later tests from inheriting the collector,
            // even if the timeout assertion fails.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void directionsWithoutAMapUrlUseTheCoordinates() {
        PlaceViewModel place = place();
        // Without a map URL the screen falls back to the coordinates.
        place.setMapUrl(null);
        seed(place);
        PlaceDetailsActivity activity = open(place);
        row(rows(activity), "High Street").performClick();
        // The destination is the fixture's LatLng(51.5, -0.12), written as lat,lng.
        assertEquals("http://maps.google.com/maps?daddr=51.5,-0.12",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aSignedInUserBookmarksThePlaceAndUnknownRemovesIt() {
        seed(place());
        signIn("u1");
        // A bookmark kept remotely that this device has not cached: opening the screen leaves it.
        await(FirebaseFirestore.getInstance().collection("users").document("u1").collection("bookmarks")
                .document("p1").set(new Bookmark(place(), Bookmark.Type.FAVOURITE)));
        PlaceDetailsActivity activity = open(place());
        pause();
        // After the screen opens, the remote type is still FAVOURITE, so opening does not
        // overwrite it.
        assertEquals("FAVOURITE", userDoc("u1", "bookmarks", "p1").get("type"));

        Spinner spinner = bookmarkSpinner(activity);
        // The adapter's filter turns a bookmark type into its display label.
        assertEquals(app.getString(R.string.bookmark_favourite),
                ((BookmarkAdapter) spinner.getAdapter()).getFilter().convertResultToString(Bookmark.Type.FAVOURITE));
        // Position 1 gives WANT_TO_GO, and the change has to reach both the local copy and
        // Firestore.
        spinner.setSelection(1);
        settle();
        waitFor(() -> storedBookmark() == Bookmark.Type.WANT_TO_GO);
        waitFor(() -> "WANT_TO_GO".equals(userDoc("u1", "bookmarks", "p1").get("type")));

        // Position 0 removes the bookmark both locally and remotely.
        spinner.setSelection(0);
        settle();
        waitFor(() -> storedBookmark() == null && !userDoc("u1", "bookmarks", "p1").exists());
    }

    @Test
    public void signedOutTheBookmarkSpinnerAsksToSignInFirst() {
        seed(place());
        PlaceDetailsActivity activity = open(place());
        // A real touch sequence presses the spinner. Signed out, the result is a sign-in prompt
        // and nothing is stored.
        tap(bookmarkSpinner(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_login_bookmark_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(storedBookmark());
    }

    @Test
    public void rateSavesTheChoicesOverTheEarlierRating() {
        seed(place());
        signIn("u1");
        // An earlier rating with GOOD wifi, which the dialog must preselect.
        first(PlaceRepository.addRating(rating("u1", WifiQuality.GOOD)));
        PlaceDetailsActivity activity = open(place());

        RatingDialog dialog = openRatingDialog(activity);
        RecyclerView sections = sections(dialog);
        // Within the dialog's sections, index 1 is the wifi grid, 3 the plug point grid and 5 the
        // capacity grid, with each grid following its label.
        RecyclerView wifi = (RecyclerView) sections.getChildAt(1);
        assertTrue(row(wifi, "Good wifi").isSelected());
        row(wifi, "Excellent wifi").performClick();
        row((RecyclerView) sections.getChildAt(3), "Plenty of plug points").performClick();
        row((RecyclerView) sections.getChildAt(5), "Fewer than 10 seats").performClick();
        // Scrolling to the end makes the RecyclerView lay out the rating bar and the features
        // grid, since children that are off screen do not exist yet.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        settle();
        ((RatingBar) findView(sections, "RatingBar")).setRating(4f);
        RecyclerView features = (RecyclerView) sections.getChildAt(sections.getChildCount() - 1);
        features.getChildAt(0).performClick();
        // The clicked feature's label is captured to compare with the saved feature.
        String feature = ((TextView) features.getChildAt(0)).getText().toString();
        dialog.findViewById(R.id.action_done).performClick();

        // A progress dialog with the saving message stays up until the save finishes.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(app.getString(R.string.progress_saving_rating), shadowOf(progress).getMessage().toString());
        waitFor(() -> !progress.isShowing());

        UserRating saved = first(PlaceRepository.getRating("u1", "p1")).get();
        assertEquals(WifiQuality.EXCELLENT, saved.getWifiQuality());
        assertEquals(Plugpoint.PLENTY, saved.getPlugpoint());
        assertEquals(Capacity.LESS_THAN_TEN, saved.getCapacity());
        // getCoffeeRating returns a boxed Float, so the expected value is boxed too.
        assertEquals(Float.valueOf(4f), saved.getCoffeeRating());
        assertEquals(1, saved.getFilterableList().size());
        assertEquals(feature, app.getString(saved.getFilterableList().get(0).getSelectableLabelResId()));
        DocumentSnapshot remote = userDoc("u1", "ratings", "p1");
        assertEquals("EXCELLENT", remote.get("wifiQuality"));
        assertEquals("PLENTY", remote.get("plugpoint"));
        assertEquals("LESS_THAN_TEN", remote.get("capacity"));
        // Firestore may return the number as a Long or a Double, so it is compared through Number.
        assertEquals(4.0, ((Number) remote.get("coffeeRating")).doubleValue(), 0);
        // Features are stored remotely as a map from the enum name to true.
        assertEquals(Collections.singletonMap(saved.getFilterableList().get(0).name(), true), remote.get("filterableList"));
    }

    @Test
    public void signedOutRateAsksToSignInThenOpensTheDialog() {
        seed(place());
        PlaceDetailsActivity activity = open(place());
        row(rows(activity), "Rate this place").performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the sign-in prompt starts SignInActivity.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent signInIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());

        signIn("u1");
        first(PlaceRepository.addRating(rating("u1", WifiQuality.POOR)));
        // The user signs in and an earlier POOR rating is added before the result is delivered, so
        // the dialog that opens after RESULT_OK has to load that rating.
        shadowOf(activity).receiveResult(signInIntent, Activity.RESULT_OK, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RatingDialog);
        RecyclerView wifi = (RecyclerView) sections((RatingDialog) ShadowDialog.getLatestDialog()).getChildAt(1);
        assertTrue(row(wifi, "Poor wifi").isSelected());
    }

    @Test
    public void featuresChosenFirstStillMakeTheUsersRating() {
        seed(place());
        signIn("u1");
        PlaceDetailsActivity activity = open(place());
        RatingDialog dialog = openRatingDialog(activity);
        RecyclerView sections = sections(dialog);
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        settle();
        ((RecyclerView) sections.getChildAt(sections.getChildCount() - 1)).getChildAt(0).performClick();
        dialog.findViewById(R.id.action_done).performClick();
        waitFor(() -> userDoc("u1", "ratings", "p1").exists());
        // Even then the saved document carries the user's id, and a local copy exists.
        assertEquals("u1", userDoc("u1", "ratings", "p1").get("userId"));
        assertFalse(first(PlaceRepository.getRating("u1", "p1")).isAbsent());
    }

    @Test
    public void doneWithNothingChosenClosesTheDialogAndSavesNothing() {
        seed(place());
        signIn("u1");
        PlaceDetailsActivity activity = open(place());
        RatingDialog dialog = openRatingDialog(activity);
        dialog.findViewById(R.id.action_done).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The latest dialog is still the rating dialog, so no progress dialog was shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        // The pause gives any stray save time to appear before the checks that nothing was stored.
        pause();
        assertFalse(userDoc("u1", "ratings", "p1").exists());
        assertTrue(first(PlaceRepository.getRating("u1", "p1")).isAbsent());
    }

    @Test
    public void aRatingThatFailsToSaveSaysSoAndHidesTheProgress() {
        seed(place());
        signIn("u1");
        PlaceDetailsActivity activity = open(place());
        RatingDialog dialog = openRatingDialog(activity);
        // Choosing one option means there is something to save.
        row((RecyclerView) sections(dialog).getChildAt(1), "Good wifi").performClick();
        // The session ends while the dialog is open, so the remote save cannot be made.
        FirebaseAuth.getInstance().signOut();
        dialog.findViewById(R.id.action_done).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // The failure shows a toast and dismisses the progress dialog.
        assertEquals(app.getString(R.string.error_updating_rating), ShadowToast.getTextOfLatestToast());
        assertFalse(userDoc("u1", "ratings", "p1").exists());
    }

    @Test
    public void theBookmarkAdaptersFilterKeepsTheAddedRows() {
        BookmarkAdapter adapter = new BookmarkAdapter(app, R.layout.row_bookmark, new ArrayList<>());
        adapter.addAll(Arrays.asList(Bookmark.Type.values()));
        // -1 marks the callback as not yet run, since filter() completes asynchronously.
        int[] filtered = {-1};
        // A null constraint must keep every row that addAll added.
        adapter.getFilter().filter(null, count -> filtered[0] = count);
        waitFor(() -> filtered[0] >= 0);
        assertEquals(Bookmark.Type.values().length, adapter.getCount());
    }
}
