/*
 * End-to-end Robolectric tests of the home screen, driven the way a user meets it. Each test seeds
 * places into the places collection, fakes the device's location through the LocationManager
 * shadow and place-name lookups through the nested Geocoder shadow, then opens home through the
 * launcher activity. It answers the consent dialog and asserts on list cards, map markers, the
 * filter dialog and its strip, the drawer and the dialogs it opens. Seeding and locating come
 * before opening, because loading starts as soon as home is set up. The opened controllers are
 * kept so a test can destroy one home and open another, to check cached results and prompts that
 * show only once.
 */
package com.fendetix.coffeeworking.ui.home;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.storePlace;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.NavDrawerHeader;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.OpeningHour;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.Ratings;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.ui.FirebaseLinkActivity;
import com.fendetix.coffeeworking.ui.add_new_place.AddNewPlaceActivity;
import com.fendetix.coffeeworking.ui.admin.pending_list._AdminPendingActivity;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;
import com.fendetix.coffeeworking.ui.home.main.HomeFragment;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsActivity;
import com.fendetix.coffeeworking.ui.result_list.PlaceFilterDialog;
import com.fendetix.coffeeworking.ui.result_map.ResultMapFragment;
import com.fendetix.coffeeworking.ui.settings.SettingsActivity;
import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The config installs the nested shadow for every Geocoder these tests create, so address lookups
 * are answered from its static list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.ShadowNameGeocoder.class)
public class HomeScreenTest {

    /**
     * Robolectric shadows Geocoder's listener form of getFromLocationName, but on SDK 35 the
     * blocking form the app calls goes past it and times out; this answers it with the addresses
     * a test sets.
     */
    @Implements(Geocoder.class)
    public static class ShadowNameGeocoder {
        /**
         * Static, because Robolectric creates the shadow instances itself and a test can only
         * reach them through shared state; setUp clears it so addresses from one test never answer
         * another.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
            // Copies at most max entries: with one Lisbon address and max 5 the caller gets a list
            // of one, and with none it gets an empty list. Math.min keeps subList in range, and
            // the copy keeps callers from changing the shared list.
            return new ArrayList<>(addresses.subList(0, Math.min(max, addresses.size())));
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order openHome built them, so opened.get(0) is the first home of a test
     * and can be paused, stopped or destroyed before the next one opens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowNameGeocoder.addresses.clear();
        // Removes places a test registered, such as the Paris entry in the filter test, so typed
        // searches in later tests don't find them.
        Places.clearPlaces();
        // With the intro marked as seen, the launcher goes straight to home.
        AppSettings.setIntroShown(app, true);
    }

    // ---------------------------------------------------------------- data and device

    private static PlaceViewModel place(String id, double lat, double lng) {
        // The derived name and address are what assertions match on: id "c" gives "Cafe c" and "c
        // Street", seen on the card as "Cafe c | 0.2 mi • c Street".
        PlaceViewModel place = new PlaceViewModel();
        place.setId(id);
        place.setName("Cafe " + id);
        place.setAddress(id + " Street");
        place.setLatLng(new LatLng(lat, lng));
        return place;
    }

    /** Open all day, every day (the app's 24-hour form). */
    private static PlaceViewModel allDay(PlaceViewModel place) {
        // A card for such a place reads "Open 24 hours", and the open-now filter keeps it.
        place.setOpeningHours(new ArrayList<>(Collections.singletonList(new OpeningHour(1, 0, 0, 0, 0))));
        return place;
    }

    private static PlaceViewModel with(PlaceViewModel place, Filterable filterable) {
        // Installs a fresh Ratings object holding only this filterable, counted once. A second
        // call therefore replaces the first, and ratings set before the call are lost, which is
        // why the first test sets its coffee rating afterwards.
        Ratings ratings = new Ratings();
        ratings.getFilterableMap().put(filterable, 1);
        place.set_rating(ratings);
        return place;
    }

    private static void seed(PlaceViewModel... places) {
        for (PlaceViewModel place : places) {
            storePlace("places", place);
        }
    }

    /** The geocoder finds Lisbon for any name typed. */
    private static void geocodeLisbon() {
        // The coordinates sit beside the lisbon places the tests seed at 38.711 to 38.713, so a
        // location typed in the filter dialog lands among them.
        Address lisbon = new Address(Locale.UK);
        lisbon.setAddressLine(0, "Lisbon, Portugal");
        lisbon.setLatitude(38.71);
        lisbon.setLongitude(-9.14);
        ShadowNameGeocoder.addresses.add(lisbon);
    }

    private void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void locateAt(double lat, double lng) {
        grantLocation();
        // The reading is stamped with the current time and stored as the GPS provider's last known
        // location; permission is granted in the same call, so callers need only this.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static User signedIn(String uid, boolean admin) {
        User user = new User(signIn(uid));
        user.setAdmin(admin);
        // Sync has to report success before home opens, so the drawer reads a stored user
        // document; the user is returned for callers that need it.
        assertTrue(first(PlaceRepository.syncUser(user)));
        return user;
    }

    // ---------------------------------------------------------------- screen

    /** Opens home as the launcher does once the intro has been seen. */
    private HomeActivity openHome() {
        // Home is opened the way the launcher starts it: the launcher activity is built with a
        // MAIN and LAUNCHER intent, and the intent it starts is used to build the real home.
        Activity launcher = Robolectric.buildActivity(FirebaseLinkActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).getNextStartedActivityForResult();
        // The controller is recorded in opened, and idle runs the work posted during setup before
        // the activity is handed back.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private HomeActivity openHomeWithConsent() {
        HomeActivity home = openHome();
        // On a first open the newest dialog is the consent prompt, and its positive button
        // accepts; tests that check the consent dialog itself call openHome instead.
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        return home;
    }

    private static void idle() {
        // Runs only the main-looper tasks already due, without advancing the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pass(long millis) {
        // Lets real time pass by polling until the deadline, for background work such as the
        // location lookup that the main looper alone doesn't move on; for example pass(4000)
        // outlasts the wait for a location reading.
        long until = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= until);
    }

    private static AlertDialog latestAlert() {
        // The cast fails loudly when the newest dialog isn't an AlertDialog, for instance when the
        // filter dialog was shown last.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        // Asserting the dialog is showing stops a test from clicking a dialog that was already
        // dismissed; idle then runs whatever the click posted.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** The texts a view shows, in layout order, joined by " | ". */
    private static String texts(View view) {
        // A TextView gives only its trimmed text. Groups join the texts of their visible children
        // with " | ", skipping empty ones, so a card reads like "Cafe c | 0.2 mi • c Street |
        // Opening hours unknown | $ | Unknown" with no doubled separators.
        if (view instanceof TextView) return ((TextView) view).getText().toString().trim();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() != View.VISIBLE) continue;
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) all.append(all.length() > 0 ? " | " : "").append(text);
            }
        }
        return all.toString();
    }

    /** The names on the list's cards, top to bottom, once there are count of them. */
    private static List<String> cards(HomeActivity home, int count) {
        RecyclerView list = home.findViewById(R.id.list);
        // Waits for the exact count first, so a list that is still loading can't be read halfway
        // through.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        List<String> names = new ArrayList<>();
        // The pipe is escaped because split takes a regex. The first segment of each card is its
        // name: "Cafe c | 0.2 mi • c Street" gives "Cafe c".
        for (int i = 0; i < count; i++) names.add(texts(row(list, i)).split(" \\| ")[0]);
        return names;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only binds rows it lays out, so the list is scrolled to the position and
        // given 100 ms of looper time before its holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RatingBar ratingBar(View view) {
        // Depth-first search for the first RatingBar in the tree; null when there is none.
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        // Searches the child fragments of the current HomeFragment and returns the first of the
        // requested type; an AssertionError names the type when none is present.
        for (Fragment fragment : ((HomeFragment) home.getCurrentFragment()).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static GoogleMap map(HomeActivity home) {
        // The map arrives through a callback that may come later, so a one-element array captures
        // it and the wait holds until it is set.
        SupportMapFragment mapFragment = (SupportMapFragment) page(home, ResultMapFragment.class)
                .getChildFragmentManager().findFragmentById(R.id.map_container);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static View checkbox(RecyclerView list, String label) {
        // Only rows currently attached are searched. Matching on the end of the row's text lets a
        // row carry other text before its label.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).endsWith(label)) return list.getChildAt(i);
        }
        throw new AssertionError("no " + label);
    }

    /** Waits until the dialog's location field listens: it starts on a background thread. */
    private static void awaitListening(PlaceFilterDialog dialog) {
        // Types "x" and checks whether the progress spinner appears, then clears the field again,
        // repeating until it does; the field is empty once listening is confirmed.
        EditText input = dialog.findViewById(R.id.auto_complete_input);
        View progress = dialog.findViewById(R.id.auto_complete_progress);
        waitFor(() -> {
            input.setText("x");
            boolean listening = progress.getVisibility() == View.VISIBLE;
            input.setText("");
            return listening;
        });
    }

    /** Types into the dialog's location field and taps the first suggestion. */
    private void typeLocation(PlaceFilterDialog dialog, String text) {
        awaitListening(dialog);
        ((EditText) dialog.findViewById(R.id.auto_complete_input)).setText(text);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        RecyclerView suggestions = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView();
        // A RecyclerView creates its children only during layout, and the popup is never laid out
        // here, so a 480 by 480 pass is forced before the first suggestion is tapped.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 480, 480);
        suggestions.getChildAt(0).performClick();
        idle();
    }

    private static PlaceFilterDialog openFilters(HomeActivity home) {
        // clickMenuItem returns true only when the activity handled the item; the filter dialog is
        // then expected to be the newest dialog.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_filter));
        idle();
        return (PlaceFilterDialog) ShadowDialog.getLatestDialog();
    }

    private static View header(HomeActivity home) {
        View view = home.findViewById(R.id.nav_header_name);
        while (!(view instanceof NavDrawerHeader)) view = (View) view.getParent();
        return view;
    }

    private static RecyclerView navList(HomeActivity home) {
        return home.findViewById(R.id.nav_list);
    }

    /** The drawer menu's labels, scrolling through all of it. */
    private static List<String> menu(HomeActivity home) {
        RecyclerView nav = navList(home);
        List<String> labels = new ArrayList<>();
        // Each position is scrolled into view through row, so labels of items off screen are bound
        // and read too.
        for (int position = 0; position < nav.getAdapter().getItemCount(); position++) {
            labels.add(texts(row(nav, position)));
        }
        return labels;
    }

    private static void clickNav(HomeActivity home, int labelRes) {
        RecyclerView nav = navList(home);
        // Finds the row by its label's text, so a test reaches an item wherever it sits in the
        // menu; an absent label gives -1 and the row lookup fails.
        int position = menu(home).indexOf(home.getString(labelRes));
        row(nav, position).performClick();
        idle();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next activity started for a result, passing over those started without one. */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult started;
        do {
            // Plain starts are recorded with request code -1 and are skipped; null comes back once
            // the queue is empty, which the admin header test relies on.
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && started.requestCode == -1);
        return started;
    }

    /** The tap-target prompts shown over the activity. */
    private static List<View> prompts(Activity activity) {
        List<View> found = new ArrayList<>();
        collectPrompts(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collectPrompts(View view, List<View> found) {
        // The prompt's view class is matched by the end of its name, so any such view anywhere in
        // the decor view tree is collected.
        if (view.getClass().getName().endsWith("MaterialTapTargetPrompt$PromptView")) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectPrompts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void theListShowsNearbyPlacesNearestFirstAndATapOpensThatPlace() {
        // Device at 51.501,-0.142: c is about 0.2 mi away and a about 2.2 mi, so the cards must
        // come out c, b, a. Only a gets a price level of 2, shown as "$$", a coffee rating of 4
        // shown on its rating bar, hot food, and all-day hours.
        PlaceViewModel far = with(allDay(place("a", 51.52, -0.10)), Filterable.HOT_FOOD);
        far.setPriceLevel(2);
        far.getRating().setCoffeeRating(4f);
        seed(far, place("b", 51.51, -0.13), place("c", 51.503, -0.14));
        locateAt(51.501, -0.142);

        HomeActivity home = openHomeWithConsent();

        assertEquals(Arrays.asList("Cafe c", "Cafe b", "Cafe a"), cards(home, 3));
        RecyclerView list = home.findViewById(R.id.list);
        // A place with nothing but name, address and position shows "Opening hours unknown", "$"
        // and "Unknown".
        assertEquals("Cafe c | 0.2 mi • c Street | Opening hours unknown | $ | Unknown", texts(row(list, 0)));
        String farCard = texts(row(list, 2));
        assertTrue(farCard, farCard.startsWith("Cafe a | 2.2 mi • a Street | Open 24 hours | $$ | "));
        assertTrue(farCard, farCard.endsWith("Hot food"));
        assertEquals(4f, ratingBar(row(list, 2)).getRating(), 0f);

        // Row 1 is b; its tap must start the details screen with b's id in PLACE_ID, and that
        // screen titles itself with b's name.
        row(list, 1).performClick();
        Intent details = next(home);
        assertEquals(PlaceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("b", details.getStringExtra("PLACE_ID"));
        Activity detailsScreen = Robolectric.buildActivity(PlaceDetailsActivity.class, details).setup().get();
        assertEquals("Cafe b", detailsScreen.getTitle().toString());
    }

    @Test
    public void onTheListTabTheToolbarSwitchesBetweenRowsAndAGridOfImages() {
        seed(place("a", 51.503, -0.14), place("b", 51.504, -0.141));
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        cards(home, 2);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The layout toggle is absent while the first tab is current and appears once the pager
        // moves to the list tab at index 1.
        assertNull(menu.findItem(R.id.action_list_layout));
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertTrue(menu.findItem(R.id.action_list_layout).isVisible());
        RecyclerView list = home.findViewById(R.id.list);

        home.findViewById(R.id.action_list_layout).performClick();
        idle();
        // The first toggle switches to a three-column grid whose cells lead with an image, and the
        // toolbar icon turns into the list icon to offer the way back.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(((ViewGroup) row(list, 1)).getChildAt(0) instanceof ImageView);
        assertEquals(R.drawable.ic_list, shadowOf(menu.findItem(R.id.action_list_layout).getIcon()).getCreatedFromResId());

        home.findViewById(R.id.action_list_layout).performClick();
        idle();
        // The second toggle restores plain rows, and the cards keep their order.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(Arrays.asList("Cafe a", "Cafe b"), cards(home, 2));
    }

    @Test
    public void theMapPinsEachPlaceWithItsBookmarkPinAndItsCardOpensThePlace() {
        signedIn("u1", false);
        PlaceViewModel saved = place("saved", 51.503, -0.14);
        PlaceViewModel other = place("other", 51.52, -0.10);
        seed(saved, other);
        // Places are cached before a bookmark is added, so the bookmark can refer to them; saved
        // is marked as a favourite, and other is left unmarked.
        first(PlaceRepository.cachePlaces(Arrays.asList(saved, other)));
        assertTrue(first(PlaceRepository.addBookmark(saved, Bookmark.Type.FAVOURITE)));
        locateAt(51.501, -0.142);

        HomeActivity home = openHomeWithConsent();
        GoogleMap map = map(home);
        waitFor(() -> map.getMarkers().size() == 2);

        // Marker order isn't fixed, so the two pins are told apart by title.
        Marker savedPin = map.getMarkers().get(0).getTitle().equals("Cafe saved") ? map.getMarkers().get(0) : map.getMarkers().get(1);
        Marker otherPin = savedPin == map.getMarkers().get(0) ? map.getMarkers().get(1) : map.getMarkers().get(0);
        assertEquals(R.drawable.ic_map_pin_favourite, savedPin.getIcon().getResourceId());
        assertEquals(R.drawable.ic_map_pin, otherPin.getIcon().getResourceId());

        View card = home.findViewById(R.id.row_place_container);
        assertEquals(View.GONE, card.getVisibility());
        // The card starts hidden and appears on a tap. The tapped pin takes its selected icon, and
        // selecting another pin returns the first to its favourite icon.
        map.clickMarker(savedPin);
        idle();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(R.drawable.ic_map_pin_favourite_selected, savedPin.getIcon().getResourceId());
        map.clickMarker(otherPin);
        idle();
        assertTrue(texts(card), texts(card).startsWith("Cafe other | other Street"));
        assertEquals(R.drawable.ic_map_pin_selected, otherPin.getIcon().getResourceId());
        assertEquals(R.drawable.ic_map_pin_favourite, savedPin.getIcon().getResourceId());

        // Tapping the card opens the place currently shown, other, not the first one tapped.
        card.performClick();
        Intent details = next(home);
        assertEquals(PlaceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("other", details.getStringExtra("PLACE_ID"));
    }

    @Test
    public void placesCloseTogetherShowAsOneMarkerWhoseTapZoomsInToTheirOwnPins() {
        // The four places lie within 0.0002 degrees of each other, so the map shows a single
        // marker titled "4".
        seed(place("a", 51.52, -0.10), place("b", 51.52, -0.0998), place("c", 51.5202, -0.10), place("d", 51.5202, -0.0998));
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        cards(home, 4);
        GoogleMap map = map(home);
        waitFor(() -> map.getMarkers().size() == 1);
        assertEquals("4", map.getMarkers().get(0).getTitle());
        float zoom = map.getCameraPosition().zoom;

        map.clickMarker(map.getMarkers().get(0));
        waitFor(() -> map.getMarkers().size() == 4);
        // Tapping the cluster must zoom in by more than four levels and split it into four pins;
        // their titles are sorted because marker order isn't fixed.
        assertTrue(map.getCameraPosition().zoom > zoom + 4);
        List<String> pins = new ArrayList<>();
        for (Marker marker : map.getMarkers()) pins.add(marker.getTitle());
        Collections.sort(pins);
        assertEquals(Arrays.asList("Cafe a", "Cafe b", "Cafe c", "Cafe d"), pins);
        // Any pin will do; the card it opens must begin with that pin's title.
        Marker pin = map.getMarkers().get(2);
        map.clickMarker(pin);
        idle();
        View card = home.findViewById(R.id.row_place_container);
        assertTrue(texts(card), texts(card).startsWith(pin.getTitle() + " | "));
    }

    @Test
    public void theFilterDialogAppliesItsChoicesAndTheStripClearsThemOneByOne() {
        seed(place("home", 51.503, -0.14),
                with(allDay(place("louvre", 48.861, 2.336)), Filterable.HOT_FOOD),
                allDay(place("bastille", 48.853, 2.38)),
                with(place("closed", 48.857, 2.35), Filterable.HOT_FOOD),
                place("closed2", 48.859, 2.345),
                with(allDay(place("versailles", 48.80, 2.13)), Filterable.HOT_FOOD));
        // The Paris entry is what the typed name "paris" resolves to, at 48.8566,2.3522, so the
        // distance filter is measured from there.
        Places.addPlace("paris", "Paris", "France", new com.google.android.gms.maps.model.LatLng(48.8566, 2.3522),
                null, null, 0);
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        assertEquals(Collections.singletonList("Cafe home"), cards(home, 1));

        PlaceFilterDialog dialog = openFilters(home);
        RecyclerView features = dialog.findViewById(R.id.list);
        checkbox(features, "Hot food").performClick();
        dialog.findViewById(R.id.filter_open_now).performClick();
        ((SeekBar) dialog.findViewById(R.id.distance_seek)).setProgress(6);
        assertEquals("Within 3 mi", ((TextView) dialog.findViewById(R.id.distance_seek_label)).getText().toString());
        typeLocation(dialog, "paris");
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertFalse(dialog.isShowing());
        RecyclerView strip = home.findViewById(R.id.filter_list);
        // The strip shows chips only for hot food and open now; the location and distance choices
        // add none.
        assertEquals("Hot food | Open now", texts(strip));
        assertEquals(Collections.singletonList("Cafe louvre"), cards(home, 1));

        strip.getChildAt(0).findViewById(R.id.clear_filter_btn).performClick();
        idle();
        assertEquals("Open now", texts(strip));
        // Clearing hot food adds bastille, which is open all day.
        assertEquals(Arrays.asList("Cafe louvre", "Cafe bastille"), cards(home, 2));

        strip.getChildAt(0).findViewById(R.id.clear_filter_btn).performClick();
        idle();
        assertEquals("", texts(strip));
        // Clearing open now brings back the two places that aren't open all day, and the order is
        // nearest to Paris first: closed, closed2, louvre, bastille. Versailles stays out because
        // the distance filter remains.
        assertEquals(Arrays.asList("Cafe closed", "Cafe closed2", "Cafe louvre", "Cafe bastille"), cards(home, 4));
    }

    @Test
    public void aClearedLocationNoLongerNarrowsTheList() {
        seed(place("a", 51.503, -0.14), place("b", 51.504, -0.141), place("lisbon", 38.711, -9.137));
        geocodeLisbon();
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        cards(home, 2);

        PlaceFilterDialog dialog = openFilters(home);
        typeLocation(dialog, "lisbon");
        // The location is cleared after a suggestion was picked, so Done must fall back to the
        // device's position: a and b, without the Lisbon place.
        dialog.findViewById(R.id.auto_complete_clear).performClick();
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        assertEquals(Arrays.asList("Cafe a", "Cafe b"), cards(home, 2));
    }

    @Test
    public void noResultsOfferTheNoResultsDialog() {
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();

        View snackBar = page(home, ResultMapFragment.class).getView().findViewById(R.id.progressSnackBar);
        // With nothing seeded the map tab's snack bar offers "Tell us", and its action opens the
        // no-results dialog.
        waitFor(() -> texts(snackBar).equals("No places found | Tell us"));
        snackBar.findViewById(R.id.snackBarButton).performClick();
        idle();

        assertEquals(home.getString(R.string.dialog_title_no_results), title(latestAlert()));
    }

    @Test
    public void newerResultsAfterACachedAnswerAreOfferedAndShownOnItsAction() {
        seed(place("old", 51.503, -0.14));
        locateAt(51.501, -0.142);
        cards(openHomeWithConsent(), 1);
        // After the first home has loaded and been destroyed, a nearer place is seeded. The second
        // home shows the cached answer first, then offers the newer results.
        opened.get(0).pause().stop().destroy();

        seed(place("new", 51.502, -0.141));
        HomeActivity home = openHome();
        assertEquals(Collections.singletonList("Cafe old"), cards(home, 1));
        View snackBar = home.findViewById(R.id.snackBar);
        waitFor(() -> snackBar.getVisibility() == View.VISIBLE);
        assertEquals("Newer results are available | Refresh", texts(snackBar));

        snackBar.findViewById(R.id.snackBarButton).performClick();
        idle();
        // The refreshed list puts new, at 51.502,-0.141, before old because it is nearer.
        assertEquals(Arrays.asList("Cafe new", "Cafe old"), cards(home, 2));
    }

    @Test
    public void signedOutTheDrawerOffersSignInAndTheExplanationOnce() {
        HomeActivity home = openHomeWithConsent();

        assertEquals("Coffeeworking", texts(home.findViewById(R.id.nav_header_name)));
        assertEquals("Tap to sign in", texts(home.findViewById(R.id.nav_header_email)));
        // Signed out, tapping the header starts sign-in for result with request code 1001.
        header(home).performClick();
        ShadowActivity.IntentForResult signIn = nextForResult(home);
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(1001, signIn.requestCode);

        assertEquals(Arrays.asList("Home", "Submit a place", "No results near me", "Settings", "Contact us"), menu(home));
        assertEquals("Version 0.4.2 (9)", texts(home.findViewById(R.id.footerVersionInfo)));
        home.findViewById(R.id.footer_twitter).performClick();
        assertEquals("http://www.twitter.com/examplehandle", next(home).getDataString());

        // The first Submit shows the explanation dialog, then the login-required one. The second
        // Submit goes straight to login required, so the explanation appears only once.
        clickNav(home, R.string.nav_label_submit);
        assertEquals(home.getString(R.string.dialog_title_missing_place), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.dialog_login_required), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(SignInActivity.class.getName(), nextForResult(home).intent.getComponent().getClassName());

        clickNav(home, R.string.nav_label_submit);
        assertEquals(home.getString(R.string.dialog_login_required), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);

        // No results, Contact us and Settings each open their own dialog or screen; cancelling
        // with the negative button leaves the drawer ready for the next tap.
        clickNav(home, R.string.nav_label_empty);
        assertEquals(home.getString(R.string.dialog_title_no_results), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        clickNav(home, R.string.nav_label_contact);
        assertEquals(home.getString(R.string.dialog_title_contact), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        clickNav(home, R.string.nav_label_settings);
        assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void signedInAdminsSeeTheirHeaderAdminAndSignOutAndGoStraightToTheWizard() {
        signedIn("ada", true);
        HomeActivity home = openHomeWithConsent();

        // Signed in, the header shows the user's uid as the name and the account email, and
        // tapping it starts nothing for result.
        assertEquals("ada", texts(home.findViewById(R.id.nav_header_name)));
        assertEquals("ada@example.com", texts(home.findViewById(R.id.nav_header_email)));
        header(home).performClick();
        assertNull(nextForResult(home));
        // An admin's menu adds Admin and Sign out after the five signed-out items.
        assertEquals(Arrays.asList("Home", "Submit a place", "No results near me", "Settings", "Contact us", "Admin", "Sign out"),
                menu(home));

        // The explanation still shows on the first Submit; accepting it opens the add-place
        // wizard, and a second Submit opens the wizard directly.
        clickNav(home, R.string.nav_label_submit);
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(AddNewPlaceActivity.class.getName(), next(home).getComponent().getClassName());
        clickNav(home, R.string.nav_label_submit);
        assertEquals(AddNewPlaceActivity.class.getName(), next(home).getComponent().getClassName());
        clickNav(home, R.string.nav_label_admin);
        assertEquals(_AdminPendingActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void theConsentDialogReturnsUntilAnsweredAndTheDrawerHintShowsOnce() {
        seed(place("c", 51.503, -0.14));
        locateAt(51.501, -0.142);
        HomeActivity first = openHome();
        AlertDialog consent = latestAlert();
        assertEquals(first.getString(R.string.gdpr_popup_title), title(consent));
        // The consent prompt can't be cancelled, and after 500 ms the progress label still isn't
        // "retrieving location", so the location lookup waits for an answer.
        assertFalse(shadowOf(consent).isCancelable());
        pass(500);
        assertFalse(first.getString(R.string.progress_retrieving_location)
                .equals(((TextView) first.findViewById(R.id.progress_label)).getText().toString()));
        opened.get(0).pause().stop().destroy();

        HomeActivity home = openHome();
        assertEquals(home.getString(R.string.gdpr_popup_title), title(latestAlert()));
        // Even the negative answer counts as answered: consent is no longer needed and the list
        // loads.
        click(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AppSettings.needsGdprConsent(home));
        assertEquals(Collections.singletonList("Cafe c"), cards(home, 1));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // The first open of the drawer shows one tap-target prompt. Touching it and giving it two
        // seconds of looper time records the hint as shown, so reopening the drawer shows none.
        assertEquals(1, prompts(home).size());
        View prompt = prompts(home).get(0);
        prompt.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppSettings.isHomeNavTutorialShown(home));
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertEquals(0, prompts(home).size());

        opened.get(1).pause().stop().destroy();
        openHome();
        // Only the two consent prompts from the first two homes have been shown, so a third home
        // opens without asking again.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void refusedLocationLoadsTheListWithoutALocation() {
        seed(place("a", 51.52, -0.10), place("b", 51.503, -0.14));
        HomeActivity home = openHomeWithConsent();

        // Nothing located here, so home first explains the location permission. The grant request
        // is then answered DENIED by hand, because Robolectric doesn't deliver one itself.
        assertEquals(home.getString(R.string.permission_location_title), title(latestAlert()));
        click(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(Arrays.asList("Cafe a", "Cafe b"), cards(home, 2));
        // Without a location, cards keep the seeded order and show no distance before the address.
        assertEquals("Cafe a | a Street | Opening hours unknown | $ | Unknown",
                texts(row(home.findViewById(R.id.list), 0)));
    }

    @Test
    public void withoutAFixTheListLoadsWhenTheWaitTimesOut() {
        seed(place("a", 51.52, -0.10), place("b", 51.503, -0.14));
        grantLocation();
        HomeActivity home = openHomeWithConsent();

        TextView label = home.findViewById(R.id.progress_label);
        // Permission is granted but no location is set, so after four seconds the label still
        // reads "retrieving location". It then moves to the location-unknown search, and all
        // places load.
        pass(4000); // the device's last known location has been asked for, and there is none
        assertEquals(home.getString(R.string.progress_retrieving_location), label.getText().toString());
        waitFor(() -> label.getText().toString().equals(home.getString(R.string.progress_searching_places_location_unknown)));
        assertEquals(Arrays.asList("Cafe a", "Cafe b"), cards(home, 2));
    }

    @Test
    public void bookmarkTypesAndAGeocodedLocationNarrowTheList() {
        signedIn("u1", false);
        PlaceViewModel wanted = place("wanted", 38.711, -9.137);
        PlaceViewModel loved = place("loved", 38.712, -9.138);
        PlaceViewModel plain = place("plain", 38.713, -9.139);
        seed(place("home", 51.503, -0.14), wanted, loved, plain);
        first(PlaceRepository.cachePlaces(Arrays.asList(wanted, loved, plain)));
        assertTrue(first(PlaceRepository.addBookmark(wanted, Bookmark.Type.WANT_TO_GO)));
        assertTrue(first(PlaceRepository.addBookmark(loved, Bookmark.Type.FAVOURITE)));
        geocodeLisbon();
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        cards(home, 1);

        PlaceFilterDialog dialog = openFilters(home);
        RecyclerView bookmarks = dialog.findViewById(R.id.bookmark_list);
        // The bookmark list shows once the signed-in user's bookmarks load, with one checkbox each
        // for the want-to-go and favourite types.
        waitFor(() -> bookmarks.getVisibility() == View.VISIBLE && bookmarks.getChildCount() == 2);
        checkbox(bookmarks, home.getString(R.string.bookmark_favourite)).performClick();
        typeLocation(dialog, "lisbon");
        dialog.findViewById(R.id.action_done).performClick();
        idle();

        // Favourite plus Lisbon leaves only loved. Neither the bookmark choice nor the location
        // adds a chip to the strip.
        assertEquals(Collections.singletonList("Cafe loved"), cards(home, 1));
        assertEquals("", texts(home.findViewById(R.id.filter_list)));
    }

    @Test
    public void afterAFailedLoadOrCheckForNewerResultsTheNextLoadStillArrives() {
        seed(place("a", 51.503, -0.14));
        DocumentReference doc = FirebaseFirestore.getInstance().collection("places").document("a");
        // A string where a price level is read makes the load fail, and the label shows the
        // generic error.
        await(doc.update("priceLevel", "unreadable"));
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        TextView label = home.findViewById(R.id.progress_label);
        waitFor(() -> label.getText().toString().equals(home.getString(R.string.error_generic)));

        await(doc.update("priceLevel", 1));
        // With the field valid again, Done in the filter dialog starts a new load, and its results
        // and marker must still arrive after the earlier failure.
        openFilters(home).findViewById(R.id.action_done).performClick();
        assertEquals(Collections.singletonList("Cafe a"), cards(home, 1));
        GoogleMap map = map(home);
        waitFor(() -> map.getMarkers().size() == 1);

        // Now cached: the next start shows the cached list and its check for newer results fails.
        opened.get(0).pause().stop().destroy();
        await(doc.update("priceLevel", "unreadable"));
        HomeActivity again = openHome();
        TextView againLabel = again.findViewById(R.id.progress_label);
        // The second home shows the cached list, and its check for newer results meets the same
        // unreadable field and fails.
        waitFor(() -> againLabel.getText().toString().equals(home.getString(R.string.error_generic)));
        await(doc.update("priceLevel", 1));
        openFilters(again).findViewById(R.id.action_done).performClick();
        idle();
        // Done after that failure must reset the label to the nearby search and load the place
        // again.
        assertEquals(home.getString(R.string.progress_searching_nearby), againLabel.getText().toString());
        assertEquals(Collections.singletonList("Cafe a"), cards(again, 1));
    }

    @Test
    public void withLocationSwitchedOnFromTheOfferedSettingsTheListIsNearestFirst() {
        seed(place("a", 51.52, -0.10), place("c", 51.503, -0.14));
        locateAt(51.501, -0.142);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location switched off, opening home offers the settings resolution instead of
        // loading by distance.
        shadowOf(locationManager).setLocationEnabled(false);
        openHomeWithConsent();
        pass(500); // the settings check has failed and its resolution been offered

        shadowOf(locationManager).setLocationEnabled(true);
        // Pausing and resuming the same home after location is switched back on must reload
        // nearest first, with distances on the cards.
        HomeActivity home = (HomeActivity) opened.get(0).pause().resume().get();
        assertEquals(Arrays.asList("Cafe c", "Cafe a"), cards(home, 2));
        String nearest = texts(row(home.findViewById(R.id.list), 0));
        assertTrue(nearest, nearest.startsWith("Cafe c | 0.2 mi"));
    }

    @Test
    public void aReloadRepinsTheMapAndASecondTapOnAGoingFilterClearButtonDoesNothing() {
        seed(with(place("a", 51.503, -0.14), Filterable.HOT_FOOD), place("b", 51.504, -0.141));
        locateAt(51.501, -0.142);
        HomeActivity home = openHomeWithConsent();
        GoogleMap map = map(home);
        waitFor(() -> map.getMarkers().size() == 2);
        // Done without any change reloads the list; the marker count must return to 2 rather than
        // grow.
        openFilters(home).findViewById(R.id.action_done).performClick();
        idle();
        cards(home, 2);
        waitFor(() -> map.getMarkers().size() == 2);

        PlaceFilterDialog dialog = openFilters(home);
        checkbox(dialog.findViewById(R.id.list), "Hot food").performClick();
        dialog.findViewById(R.id.action_done).performClick();
        idle();
        assertEquals(Collections.singletonList("Cafe a"), cards(home, 1));
        RecyclerView strip = home.findViewById(R.id.filter_list);
        View clear = strip.getChildAt(0).findViewById(R.id.clear_filter_btn);
        // The second tap lands on the same clear button while the first clear is still going and
        // must be ignored, leaving both places listed.
        clear.performClick();
        clear.performClick();
        idle();
        assertEquals("", texts(strip));
        assertEquals(Arrays.asList("Cafe a", "Cafe b"), cards(home, 2));
    }

    @Test
    public void aLocationTypedAgainWithinThePauseIsSearchedAgain() {
        geocodeLisbon();
        locateAt(51.501, -0.142);
        PlaceFilterDialog dialog = openFilters(openHomeWithConsent());
        awaitListening(dialog);
        EditText input = dialog.findViewById(R.id.auto_complete_input);
        input.setText("lisbon");
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());

        // Dropping a letter and retyping within the pause must still search again: the popup shows
        // and the spinner ends GONE.
        input.setText("lisbo");
        input.setText("lisbon");
        waitFor(() -> shadowOf(app).getLatestPopupWindow().isShowing()
                && dialog.findViewById(R.id.auto_complete_progress).getVisibility() == View.GONE);
    }
}
