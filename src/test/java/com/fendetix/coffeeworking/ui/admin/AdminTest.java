/*
 * Robolectric tests of the admin review flow, run against the Firestore and sign-in singletons the
 * app uses. Each test first signs a user in with the admin flag it needs, then writes places under
 * pending_places and opens screens in order: home, the pending list reached from the drawer, then
 * the details screen for a tapped row. Approve and reject are tapped from the details toolbar, and
 * the resulting approved field is read back from the same document. The static helpers hold no
 * state of their own; each test's data lives only in Firestore.
 */
package com.fendetix.coffeeworking.ui.admin;

import static com.fendetix.coffeeworking.TestSupport.await;
import static com.fendetix.coffeeworking.TestSupport.first;
import static com.fendetix.coffeeworking.TestSupport.row;
import static com.fendetix.coffeeworking.TestSupport.signIn;
import static com.fendetix.coffeeworking.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendetix.base.mvp.ui.RefreshListFragment;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.ui.admin.pending_details._AdminPlaceDetailsActivity;
import com.fendetix.coffeeworking.ui.admin.pending_list._AdminPendingActivity;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    /**
     * Advances the main looper's clock by one second so delayed and posted tasks run; every helper
     * that builds an activity calls this after setup so the first load has landed before a test
     * asserts on it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static DocumentReference pendingRef(String id) {
        // The place id is also the document id, so pending() and approved() always address the
        // same document.
        return FirebaseFirestore.getInstance().collection("pending_places").document(id);
    }

    /** A place submitted by a non-admin, waiting in pending_places. */
    private static PlaceViewModel pending(String id) {
        // The write is awaited before returning, so a list opened afterwards already contains the
        // place; the model is returned so a test can build a details intent without going through
        // the list.
        PlaceViewModel place = new PlaceViewModel();
        place.setId(id);
        place.setName("Cafe " + id);
        place.setAddress(id + " Street");
        place.setLatLng(new LatLng(51.5, -0.12));
        await(pendingRef(id).set(place));
        return place;
    }

    private static Object approved(String id) {
        // Reads the field straight from the stored document: null when no approve or reject has
        // ever written it, otherwise the Boolean last written.
        return await(pendingRef(id).get()).get("approved");
    }

    /** Signs uid in and syncs its users/{uid} document, as PlaceRepositoryTest does. */
    private static void signedIn(String uid, boolean admin) {
        // The sync's first emission must be true, so a test stops here rather than running with a
        // user document that never reached the store.
        User user = new User(signIn(uid));
        user.setAdmin(admin);
        assertTrue(first(PlaceRepository.syncUser(user)));
    }

    private static HomeActivity home() {
        // An empty intent carries no extras, so home starts in its default state for whoever is
        // signed in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        idle();
        return home;
    }

    private static int rows(Activity activity) {
        // Counts the adapter's items rather than attached children, so rows scrolled off screen
        // are included.
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** Every text the view tree shows. */
    private static List<String> texts(View view) {
        // Walks the tree depth first, a view's own text before its children's, with no filtering
        // on visibility or empty strings.
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The drawer's admin item, as a signed-in admin taps it. */
    private static _AdminPendingActivity openPending() {
        HomeActivity home = home();
        // The drawer row is found by NavItem.ADMIN's ordinal, so this relies on that row's
        // position matching the enum order. Robolectric only records the start, so the recorded
        // intent is replayed by hand to build the real list activity.
        row(home, R.id.nav_list, NavItem.ADMIN.ordinal()).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(_AdminPendingActivity.class.getName(), intent.getComponent().getClassName());
        _AdminPendingActivity pending = Robolectric.buildActivity(_AdminPendingActivity.class, intent).setup().get();
        idle();
        return pending;
    }

    /** Taps the pending list's row at position and opens the admin details screen it starts. */
    private static _AdminPlaceDetailsActivity openDetails(_AdminPendingActivity pending, int position) {
        row(pending, R.id.list, position).performClick();
        // The pending list records the details start the same way, so the recorded intent is
        // passed on to details().
        return details(shadowOf(pending).getNextStartedActivity());
    }

    private static _AdminPlaceDetailsActivity details(Intent intent) {
        // Fails fast when the tap started some other screen; the intent is then used as-is so its
        // extras reach the new activity.
        assertEquals(_AdminPlaceDetailsActivity.class.getName(), intent.getComponent().getClassName());
        _AdminPlaceDetailsActivity details = Robolectric.buildActivity(_AdminPlaceDetailsActivity.class, intent).setup().get();
        idle();
        return details;
    }

    /** Taps a menu item; the progress dialog shows until the result's message arrives. */
    private static String tapAndWait(Activity details, int itemId, String progress) {
        // The progress dialog must already be up right after the tap, before the write finishes.
        // waitFor then polls until a toast appears, and by that point the dialog must be gone. The
        // toast text is returned so each test can compare it to the message for its outcome.
        shadowOf(details).clickMenuItem(itemId);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(progress, shadowOf(dialog).getMessage().toString());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(dialog.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Pulls the list down: the swipe layout, when enabled, calls the listener it was given. */
    private static void pullToRefresh(Activity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_to_refresh);
        // A disabled layout would never fire the listener, so the pull is refused outright.
        // setRefreshing(true) puts the layout in the state a real gesture leaves, so the later
        // wait for false sees the reload finishing.
        assertTrue(swipe.isEnabled());
        swipe.setRefreshing(true);
        // Only a touch gesture makes the layout call its listener, so the private listener is read
        // by reflection and invoked directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The spinner is switched off when the reload completes; the final idle lets the new rows
        // bind before they are counted.
        waitFor(() -> !swipe.isRefreshing());
        idle();
    }

    @Test
    public void theAdminItemListsPendingPlacesAndPullToRefreshReloadsThem() throws Exception {
        signedIn("admin", true);
        pending("p1");
        pending("p2");

        _AdminPendingActivity list = openPending();
        assertEquals(2, rows(list));
        assertTrue(texts(row(list, R.id.list, 0)).contains("Cafe p1"));

        // p3 is written only after the list has loaded two rows, so the third row is expected only
        // after the pull completes.
        pending("p3");
        pullToRefresh(list);
        assertEquals(3, rows(list));
    }

    @Test
    public void scrollingToTheEndOfAnArmedListAsksForMoreOnce() {
        signedIn("admin", true);
        pending("p1");
        _AdminPendingActivity list = openPending();
        // The pending screen is expected to hold the list fragment as its only, or first,
        // fragment.
        RefreshListFragment<?, ?, ?, ?> fragment = (RefreshListFragment<?, ?, ?, ?>) list.getSupportFragmentManager().getFragments().get(0);
        // One-element array, so the lambda can increment a count that the assertion reads
        // afterwards.
        int[] asked = {0};
        fragment.setOnLoadMoreListener(() -> asked[0]++);
        fragment.setLoadMoreEnabled(true);
        // A list shorter than its row, so the row's end is reached by scrolling.
        RecyclerView recycler = list.findViewById(R.id.list);
        // A 1000 by 50 pixel viewport. The two 10 pixel scrolls both reach the end, and the
        // listener must fire once, not once per scroll.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 50);
        recycler.scrollBy(0, 10);
        recycler.scrollBy(0, 10);
        assertEquals(1, asked[0]);
    }

    @Test
    public void approveFromTheDetailsMenuMarksThePlaceApproved() {
        signedIn("admin", true);
        pending("p1");

        _AdminPlaceDetailsActivity details = openDetails(openPending(), 0);
        // The details screen takes its title from the place name and lists its address, here "Cafe
        // p1" and "p1 Street".
        assertEquals("Cafe p1", details.getTitle().toString());
        assertTrue(texts(details.findViewById(R.id.list)).toString().contains("p1 Street"));
        Menu menu = ((Toolbar) details.findViewById(R.id.toolbar)).getMenu();
        assertEquals(Arrays.asList("Approve", "Reject"),
                Arrays.asList(menu.getItem(0).getTitle().toString(), menu.getItem(1).getTitle().toString()));
        // Exactly two items, so no other action is offered beside approve and reject.
        assertEquals(2, menu.size());

        assertEquals("Place approved", tapAndWait(details, R.id.action_approve, "Approving place…"));
        assertEquals(true, approved("p1"));
    }

    @Test
    public void rejectFromTheDetailsMenuMarksThePlaceNotApproved() {
        signedIn("admin", true);
        pending("p1");
        // Starting from true means a passing check proves the reject wrote false, rather than
        // leaving the field absent, which approved() would report as null.
        await(pendingRef("p1").update("approved", true));

        _AdminPlaceDetailsActivity details = openDetails(openPending(), 0);
        assertEquals("Place rejected", tapAndWait(details, R.id.action_reject, "Rejecting place…"));
        assertEquals(false, approved("p1"));
        // rejected places stay pending
        assertEquals(1, rows(openPending()));
    }

    @Test
    public void aNonAdminHasNoAdminItemAndTheirApproveIsRefused() {
        signedIn("user", false);
        PlaceViewModel place = pending("p1");

        // A non-admin's drawer has no row labelled Admin, so the details screen is reached through
        // its own createIntent factory instead.
        assertFalse(texts(home().findViewById(R.id.nav_list)).contains("Admin"));

        _AdminPlaceDetailsActivity details = details(
                _AdminPlaceDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), place));
        // The refusal arrives as the toast message, and the stored document keeps no approved
        // field at all.
        assertEquals("User is not an admin!!", tapAndWait(details, R.id.action_approve, "Approving place…"));
        assertNull(approved("p1"));
    }
}
