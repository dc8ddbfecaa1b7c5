/*
 * Walks the add-a-place wizard end to end, from home's drawer through its pages: where to search,
 * which place, rating, review and, for admins, social media. Each test starts a local places web
 * server and points ShadowWebApiResources at it, so searches, details, time zones, photos and
 * profile images come from places the test registers. After each test the server is stopped and
 * the base URL reset. Helpers find pages among the pager fragment's children, lay out lists so
 * their rows exist, and wait for asynchronous work before checking Firestore, Room and toasts. The
 * saved documents show the split: users' places go to pending_places, admins' straight to places.
 */
package com.fendetix.coffeeworking.ui.add_new_place;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ShadowWebApiResources;
import com.fendetix.coffeeworking.data.LocalDataSource;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.SocialMedia;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.LocationSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.location_search.SearchLocation;
import com.fendetix.coffeeworking.ui.add_new_place.places_search.PlacesSearchFragment;
import com.fendetix.coffeeworking.ui.add_new_place.rating.RatingFragment;
import com.fendetix.coffeeworking.ui.add_new_place.recommend_optional.RecommendOptionalFragment;
import com.fendetix.coffeeworking.ui.add_new_place.social_media.SocialMediaFragment;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.PlacesWebServer;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddPlaceTest {

    private PlacesWebServer server;

    @Before
    public void startServer() throws IOException {
        // Places left over from another test would show in this test's searches, so the list is
        // emptied before each test.
        Places.clearPlaces();
        server = PlacesWebServer.start();
        // The app's web requests go to this test's server until @After sets the base URL back to
        // NO_SERVER.
        ShadowWebApiResources.baseUrl = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        ShadowWebApiResources.baseUrl = ShadowWebApiResources.NO_SERVER;
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in as the sign-in screen does: the account, then the user synced from Firestore. */
    private static void signInAs(String uid, boolean admin) {
        User user = new User(signIn(uid));
        // For an admin, the user document is written with the admin flag before the sync, so the
        // user read back during the sync carries it.
        if (admin) {
            user.setAdmin(true);
            await(FirebaseFirestore.getInstance().collection("users").document(uid).set(user));
        }
        // The sync is done for the Firebase current user and must report success before the wizard
        // is opened.
        assertTrue(first(PlaceRepository.syncUser(new User(FirebaseAuth.getInstance().getCurrentUser()))));
    }

    /** Home's drawer: "submit a place", its explanation accepted, opens the wizard. */
    private static AddNewPlaceActivity openWizard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle();
        // The drawer row is chosen by the NavItem's ordinal, so the rows must follow enum order.
        // The positive button of the dialog that follows goes on.
        row(home.findViewById(R.id.nav_list), NavItem.SUBMIT_PLACE.ordinal()).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Robolectric only records the started intent, so the wizard activity is built from it
        // here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AddNewPlaceActivity.class.getName(), intent.getComponent().getClassName());
        AddNewPlaceActivity wizard = Robolectric.buildActivity(AddNewPlaceActivity.class, intent).setup().get();
        idle();
        return wizard;
    }

    private static ViewPager pager(AddNewPlaceActivity wizard) {
        return wizard.findViewById(R.id.view_pager);
    }

    /**
     * The pages live in the child fragment manager of AddNewPlaceViewPagerFragment, not in the
     * activity's own. The first page of the given type is returned, and a missing page fails the
     * test.
     */
    private static <T extends Fragment> T page(AddNewPlaceActivity wizard, Class<T> type) {
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AddNewPlaceViewPagerFragment) {
                for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) return type.cast(page);
                }
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The page's list, laid out in full. */
    private static RecyclerView list(Fragment page) {
        return laidOut(page.getView().findViewById(R.id.list));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView creates and binds rows only during layout, so it is measured and laid out
        // at a fixed 1000 by 6000 pixels, tall enough for the rows these tests look for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position with no bound row, which
        // would fail here with a NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view under root whose text is text (first found), or null. */
    private static View withText(View root, String text) {
        // The search is depth first: the root is checked before its children, and the first match
        // in that order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list showing text. */
    private static View rowWithText(Fragment page, String text) {
        RecyclerView list = list(page);
        // Only rows laid out as children are searched, so a row below the 6000 pixel height would
        // not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static String progressLabel(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.progress_label)).getText().toString();
    }

    /** Types the name into the places page and waits for the debounced search's rows. */
    private static PlacesSearchFragment search(AddNewPlaceActivity wizard, String name) {
        PlacesSearchFragment places = page(wizard, PlacesSearchFragment.class);
        ((EditText) places.getView().findViewById(R.id.search_edittext_input)).setText(name);
        View progress = places.getView().findViewById(R.id.progress_container);
        String searching = app().getString(R.string.progress_searching_places);
        // The search counts as finished once the progress is hidden or its label has moved on from
        // the searching text, for example to a no-results or error message.
        waitFor(() -> progress.getVisibility() == View.GONE || !searching.equals(progressLabel(places)));
        return places;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void next(AddNewPlaceActivity wizard, int id) {
        // Idling before the click lets the page change settle, so the menu holds the current
        // page's items. clickMenuItem is asserted true so that a missing or unhandled item fails
        // the test.
        idle();
        assertTrue(shadowOf(wizard).clickMenuItem(id));
        idle();
    }

    private static DocumentSnapshot doc(String collection, String id) {
        return await(FirebaseFirestore.getInstance().collection(collection).document(id).get());
    }

    private static Geocoder geocoder(LocationSearchFragment page) throws ReflectiveOperationException {
        Object presenter = page.getPresenter();
        // The presenter's private geocoder field is read by reflection so the test can shadow that
        // very instance and set its reverse-geocode results.
        Field field = presenter.getClass().getDeclaredField("geocoder");
        field.setAccessible(true);
        return (Geocoder) field.get(presenter);
    }

    private static Address address(String locality, String country, String countryCode, double lat, double lng) {
        // Locality and country form the label, as in "Lisbon, Portugal", and the coordinates place
        // the search.
        Address address = new Address(java.util.Locale.UK);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setCountryCode(countryCode);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Test
    public void aUserAddsTheCafeWhereTheyAreAndItWaitsForReview() throws Exception {
        signInAs("u1", false);
        // The place is registered at about the spot where the simulated device will stand.
        Places.addPlace("uno", "Café Uno", "Rua Augusta 1, Lisbon", new LatLng(38.7101, -9.1366),
                "+351 21 000 0000", Uri.parse("http://cafe-uno.example"), 2);
        // The details server answers for this id with the country code, time zone and photo that
        // are checked on the saved document below.
        server.describePlace("uno", "PT", "Europe/Lisbon", "photo-uno");
        AddNewPlaceActivity wizard = openWizard();

        // 1. Current location: the device's location, reverse geocoded, confirmed in a dialog.
        LocationSearchFragment locations = page(wizard, LocationSearchFragment.class);
        shadowOf(geocoder(locations)).setFromLocation(Collections.singletonList(address("Lisbon", "Portugal", "PT", 38.71, -9.14)));
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The dialog showing before the click is kept so the wait below can tell the new confirm
        // dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        rowWithText(locations, app().getString(R.string.current_location)).performClick();
        idle();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.7101);
        here.setLongitude(-9.1366);
        here.setTime(System.currentTimeMillis());
        // The location is delivered only after the row's click has started the lookup.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.current_location_confirm_dialog, "Lisbon, Portugal"),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming moves the pager to the places page, index 1, and stores the location as a
        // recent search labelled by its locality.
        assertEquals(1, pager(wizard).getCurrentItem());
        List<SearchLocation> recent = first(PlaceRepository.getRecentPlaces().toObservable());
        assertEquals("Lisbon", recent.get(0).getLabel());

        // 2. The typed name is searched in Lisbon; the tapped result's details and time zone load.
        PlacesSearchFragment places = search(wizard, "uno");
        assertEquals(app().getString(R.string.searching_in, "Lisbon, Portugal"),
                ((TextView) places.getView().findViewById(R.id.where_label)).getText().toString());
        // Tapping a result loads its details and only then moves to the rating page, index 2, so
        // the test waits instead of asserting at once.
        rowWithText(places, "Café Uno").performClick();
        waitFor(() -> pager(wizard).getCurrentItem() == 2);

        // 3. Rating: good wifi. 4. Review. A user saves here.
        RatingFragment rating = page(wizard, RatingFragment.class);
        // The rating page's list is laid out first so that its wifi quality rows exist to be
        // clicked.
        list(rating);
        withText(rating.getView(), app().getString(R.string.wifi_quality_good)).performClick();
        next(wizard, R.id.action_next);
        assertEquals(3, pager(wizard).getCurrentItem());
        RecommendOptionalFragment review = page(wizard, RecommendOptionalFragment.class);
        ((EditText) review.getView().findViewById(R.id.review_edittext_input)).setText("  Quiet upstairs  ");
        next(wizard, R.id.action_next);
        // The success toast marks the end of the save, after which the Firestore documents can be
        // read.
        waitFor(() -> app().getString(R.string.place_added_success).equals(ShadowToast.getTextOfLatestToast()));

        // A user's place goes to pending_places with the submitter plus the country code, time
        // zone and photo from the details server, and it is absent from places.
        Place pending = doc("pending_places", "uno").toObject(Place.class);
        assertEquals("Café Uno", pending.getName());
        assertEquals("u1", pending.getSubmittedBy());
        assertEquals("PT", pending.getCountryCode());
        assertEquals("Europe/Lisbon", pending.getTimezone().getID());
        assertEquals(Collections.singletonList("photo-uno"), pending.getImageUrls());
        assertFalse(doc("places", "uno").exists());
        // The rating is stored under the user's own document, in a ratings subcollection keyed by
        // the place id.
        UserRating userRating = await(FirebaseFirestore.getInstance().collection("users").document("u1")
                .collection("ratings").document("uno").get()).toObject(UserRating.class);
        assertEquals("uno", userRating.getPlaceId());
        assertEquals(WifiQuality.GOOD, userRating.getWifiQuality());
        assertEquals("Quiet upstairs", userRating.getReview());

        // The wizard starts over at the places page for another place; close ends it.
        assertEquals(1, pager(wizard).getCurrentItem());
        // The places page is reused for the next place, so its input must be emptied and its hint
        // changed.
        EditText input = places.getView().findViewById(R.id.search_edittext_input);
        assertEquals("", input.getText().toString());
        assertEquals(app().getString(R.string.add_another_place), input.getHint().toString());
        next(wizard, R.id.action_close);
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void anAdminAddsTwoCafesFromARecentSearchWithHandlesAndChosenImages() throws Exception {
        signInAs("admin1", true);
        // Marking Porto as visited stores it in Room, so the location page lists it as a recent
        // search.
        first(PlaceRepository.markVisited(new SearchLocation(address("Porto", "Portugal", "PT", 41.15, -8.61))));
        Places.addPlace("uno", "Café Uno", "Rua das Flores 1, Porto", new LatLng(41.1429, -8.6131), null, Uri.parse("http://cafe-uno.example"), 1);
        Places.addPlace("dos", "Café Dos", "Rua das Flores 2, Porto", new LatLng(41.1431, -8.6133), null, null, 2);
        server.describePlace("uno", "PT", "Europe/Lisbon", "photo-uno");
        server.describePlace("dos", "PT", "Europe/Lisbon", "photo-dos");
        // The second of the profile's two images is the one the test picks, and it becomes the
        // only image both places keep.
        String picked = server.getBaseUrl() + "media/2.jpg";
        server.addInstagramProfile("cafe_uno", server.getBaseUrl() + "media/1.jpg", picked);
        AddNewPlaceActivity wizard = openWizard();

        // 1. The recent search from Room.
        LocationSearchFragment locations = page(wizard, LocationSearchFragment.class);
        // The location list fills asynchronously. The wait ends at five rows, which include the
        // recent search read from Room.
        waitFor(() -> list(locations).getAdapter().getItemCount() == 5);
        rowWithText(locations, "Porto").performClick();
        idle();
        assertEquals(1, pager(wizard).getCurrentItem());

        // 2. Both results long-pressed and taken on with next.
        PlacesSearchFragment places = search(wizard, "café");
        // The long press starts a selection, so the plain tap on the second result adds it instead
        // of moving on. Next then takes both results.
        rowWithText(places, "Café Uno").performLongClick();
        idle();
        rowWithText(places, "Café Dos").performClick();
        // The next action is looked up in the window's decor view and clicked as a view.
        View nextAction = wizard.getWindow().getDecorView().findViewById(R.id.action_next);
        nextAction.performClick();
        waitFor(() -> pager(wizard).getCurrentItem() == 2);

        // 3. Rating, 4. review, then the admin's social media page.
        RatingFragment rating = page(wizard, RatingFragment.class);
        list(rating);
        withText(rating.getView(), app().getString(R.string.wifi_quality_good)).performClick();
        next(wizard, R.id.action_next);
        ((EditText) page(wizard, RecommendOptionalFragment.class).getView().findViewById(R.id.review_edittext_input)).setText("Great for calls");
        next(wizard, R.id.action_next);
        // For an admin, the review page is followed by the social media page, index 4.
        assertEquals(4, pager(wizard).getCurrentItem());

        // 5. Handles; the Instagram profile's images load on the first tap, the chosen one is kept.
        SocialMediaFragment social = page(wizard, SocialMediaFragment.class);
        // The website field is filled from the first place's details.
        assertEquals("http://cafe-uno.example", ((TextView) social.getView().findViewById(R.id.website)).getText().toString());
        ((EditText) social.getView().findViewById(R.id.twitter_edittext_input)).setText("cafe:uno");
        ((EditText) social.getView().findViewById(R.id.instagram_edittext_input)).setText("cafe_uno");
        // The first skip loads the Instagram profile's images into the list. The second skip,
        // after an image is picked, saves.
        next(wizard, R.id.action_skip);
        waitFor(() -> list(social).getAdapter().getItemCount() == 2);
        // Row 1 holds the second image, the picked one.
        row(list(social), 1).performClick();
        next(wizard, R.id.action_skip);
        waitFor(() -> app().getString(R.string.place_added_success_admin).equals(ShadowToast.getTextOfLatestToast()));

        for (String id : Arrays.asList("uno", "dos")) {
            Place place = doc("places", id).toObject(Place.class);
            assertEquals("admin1", place.getSubmittedBy());
            // The picked profile image replaces the details photo on both places.
            assertEquals(Collections.singletonList(picked), place.getImageUrls());
            HashSet<String> handles = new HashSet<>();
            for (SocialMedia handle : place.getSocialMediaList()) handles.add(handle.getType() + " " + handle.getUsername());
            // The Twitter handle is stored as "cafeuno", with the typed colon dropped, while the
            // Instagram handle keeps its underscore.
            assertEquals(new HashSet<>(Arrays.asList("TWITTER cafeuno", "INSTAGRAM cafe_uno")), handles);
            // An admin's places go straight to places, skip pending_places, and are cached
            // locally.
            assertFalse(doc("pending_places", id).exists());
            assertFalse(first(LocalDataSource.getPlace(id)).isAbsent());
            UserRating userRating = await(FirebaseFirestore.getInstance().collection("users").document("admin1")
                    .collection("ratings").document(id).get()).toObject(UserRating.class);
            assertEquals(id, userRating.getPlaceId());
            assertEquals(WifiQuality.GOOD, userRating.getWifiQuality());
            assertEquals("Great for calls", userRating.getReview());
        }
        // After saving, the wizard is back on the places page for another place.
        assertEquals(1, pager(wizard).getCurrentItem());
    }

    @Test
    public void aSaveThatFailsSaysSoAndHidesTheProgress() {
        signInAs("u1", false);
        Places.addPlace("uno", "Café Uno", "Rua Augusta 1, Lisbon", new LatLng(38.7101, -9.1366), null, null, 2);
        server.describePlace("uno", "PT", "Europe/Lisbon", "photo-uno");
        AddNewPlaceActivity wizard = openWizard();
        rowWithText(page(wizard, LocationSearchFragment.class), app().getString(R.string.anywhere)).performClick();
        idle();
        rowWithText(search(wizard, "uno"), "Café Uno").performClick();
        waitFor(() -> pager(wizard).getCurrentItem() == 2);
        RatingFragment rating = page(wizard, RatingFragment.class);
        list(rating);
        withText(rating.getView(), app().getString(R.string.wifi_quality_good)).performClick();
        next(wizard, R.id.action_next);
        // The session ends on the review page, so the save cannot be made.
        FirebaseAuth.getInstance().signOut();
        next(wizard, R.id.action_next);
        // The latest dialog is the save's progress dialog, shown by the click just made.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // The generic error toast shows once the progress is hidden, and nothing reaches
        // pending_places.
        assertEquals(app().getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertFalse(doc("pending_places", "uno").exists());
    }

    @Test
    public void aFailedLocationLookupOrSearchSaysSoAndLaterSearchesStillRun() throws Exception {
        signInAs("u1", false);
        LocationSearchFragment locations = page(openWizard(), LocationSearchFragment.class);

        // The device's location is off, so the current location cannot be had.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, the current-location lookup has no source to ask.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        rowWithText(locations, app().getString(R.string.current_location)).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(app().getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());

        // A name search fails: the geocoder has no service here and gives up after 15 s. The
        // next typing still searches.
        EditText input = locations.getView().findViewById(R.id.search_edittext_input);
        input.setText("Porto");
        Thread.sleep(16_000);
        // After the lookup has timed out, the label shows the generic error.
        waitFor(() -> app().getString(R.string.error_generic).equals(progressLabel(locations)));
        input.setText("Lisbon");
        // The label reads searching again straight away, so a failed search does not stop the next
        // one from starting.
        assertEquals(app().getString(R.string.progress_searching_places), progressLabel(locations));
        // Cleared within the pause, so no 15 s lookup outlives this test and holds up a later one.
        input.setText("");
    }

    @Test
    public void theWizardShowsNoIdleNextButton() {
        signInAs("u1", false);
        // The wizard advances through its menu actions and page taps, and the floating next button
        // stays hidden.
        assertEquals(View.GONE, openWizard().findViewById(R.id.fab_next).getVisibility());
    }

    @Test
    public void aPlaceAlreadyKnownIsRefusedAnywhere() {
        signInAs("u1", false);
        Places.addPlace("uno", "Café Uno", "Rua Augusta 1, Lisbon", new LatLng(38.7101, -9.1366), null, null, 2);
        PlaceViewModel known = new PlaceViewModel();
        known.setId("uno");
        known.setName("Café Uno");
        known.setLatLng(new com.fendetix.coffeeworking.data.models.place.LatLng(38.7101, -9.1366));
        // The place already exists in places, so adding it must be refused.
        await(FirebaseFirestore.getInstance().collection("places").document("uno").set(known));
        AddNewPlaceActivity wizard = openWizard();

        // Anywhere searches the name alone.
        rowWithText(page(wizard, LocationSearchFragment.class), app().getString(R.string.anywhere)).performClick();
        idle();
        PlacesSearchFragment places = search(wizard, "uno");
        assertEquals(app().getString(R.string.searching_in, app().getString(R.string.anywhere)),
                ((TextView) places.getView().findViewById(R.id.where_label)).getText().toString());
        rowWithText(places, "Café Uno").performClick();
        // The refusal is shown in the places page's progress label.
        waitFor(() -> app().getString(R.string.error_already_exists).equals(progressLabel(places)));

        assertEquals(1, pager(wizard).getCurrentItem());
        assertFalse(doc("pending_places", "uno").exists());
        // The place is refused before any details request reaches the server, and no recent search
        // is stored.
        assertFalse(server.getRequests().toString().contains("details"));
        assertTrue(first(PlaceRepository.getRecentPlaces().toObservable()).isEmpty());
    }

    @Test
    public void aSearchWithoutResultsOrAPlaceWithoutDetailsSaysSo() {
        signInAs("u1", false);
        Places.addPlace("uno", "Café Uno", "Rua Augusta 1, Lisbon", new LatLng(38.7101, -9.1366), null, null, 2);
        AddNewPlaceActivity wizard = openWizard();
        rowWithText(page(wizard, LocationSearchFragment.class), app().getString(R.string.anywhere)).performClick();
        idle();

        PlacesSearchFragment places = search(wizard, "bica");
        // A search with no match shows the no-results text and leaves the list empty.
        assertEquals(app().getString(R.string.info_no_place_search_results), progressLabel(places));
        assertEquals(0, list(places).getAdapter().getItemCount());

        // Details know only the places Places holds.
        search(wizard, "uno");
        // The places are cleared after the search has listed the result, so the tap's details
        // lookup finds nothing.
        Places.clearPlaces();
        rowWithText(places, "Café Uno").performClick();
        waitFor(() -> app().getString(R.string.error_place_not_found).equals(progressLabel(places)));
        // The pager stays on the places page after the not-found error.
        assertEquals(1, pager(wizard).getCurrentItem());
    }
}
