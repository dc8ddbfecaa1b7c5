/*
 * Runs Google sign-in, user sync and logout under Robolectric, checking the screens, the
 * repository, the local store and Firestore documents. Helpers build a Google account whose id
 * token carries uid, email and name claims, seed Firestore user documents with ratings and
 * bookmarks, open the sign-in screen's login dialog, and hand its result back by hand. Firestore
 * tasks and repository streams are waited on through TestSupport's await, first and waitFor. The
 * @After hook clears the account that GoogleSignIn returns, so one test's account does not carry
 * over into the next.
 */
package com.fendetix.coffeeworking.ui.sign_in;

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

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.LocalDataSource;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.LatLng;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.data.models.user.UserRating;
import com.fendetix.coffeeworking.ui.home.main.HomeActivity;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavAdapter;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;
import com.fendetix.coffeeworking.ui.login.LoginDialogActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void forgetTheGoogleAccount() {
        // A test that sets no account, such as the failed sign-in one, depends on this reset to
        // get a sign-in result with no account.
        GoogleSignIn.setSignInResultAccount(null);
    }

    /** A Google account whose id token the Firebase Auth stand-in turns into user uid. */
    private static GoogleSignInAccount account(String uid) {
        String claims = "{\"sub\":\"" + uid + "\",\"email\":\"" + uid + "@example.com\",\"name\":\"Name " + uid + "\"}";
        // The token has three dot-separated parts: a fixed first part, the claims as URL-safe
        // Base64 without padding or line wraps, and an empty last part.
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".";
        // The account repeats the token's email and display name and grants no scopes.
        return GoogleSignInAccount.create(uid, idToken, uid + "@example.com", "Name " + uid, null, null, uid,
                Collections.emptySet());
    }

    private static DocumentReference userDoc(String uid) {
        // Each user's document lives at users/{uid}; the tests keep ratings and bookmarks in
        // subcollections under it.
        return FirebaseFirestore.getInstance().collection("users").document(uid);
    }

    private static PlaceViewModel cafe() {
        PlaceViewModel cafe = new PlaceViewModel();
        cafe.setId("p1");
        cafe.setName("Cafe p1");
        cafe.setLatLng(new LatLng(51.5, -0.12));
        return cafe;
    }

    private static UserRating rating(String uid) {
        UserRating rating = new UserRating(uid);
        rating.setPlaceId("p1");
        rating.setWifiQuality(WifiQuality.GOOD);
        return rating;
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs only the tasks already due, unlike the one-second advance used in the settings
        // tests.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String headerText(HomeActivity home, int id) {
        // The drawer header is the first child of drawer_container; both header taps and header
        // text reads go through it.
        View header = ((LinearLayout) home.findViewById(R.id.drawer_container)).getChildAt(0);
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    private static NavAdapter menu(HomeActivity home) {
        return (NavAdapter) ((RecyclerView) home.findViewById(R.id.nav_list)).getAdapter();
    }

    /** The sign-in screen's Google button opens the login dialog, which starts Google's sign-in. */
    private static LoginDialogActivity openLogin(SignInActivity signIn) {
        signIn.findViewById(R.id.login_with_google).performClick();
        Intent toLogin = shadowOf(signIn).getNextStartedActivity();
        assertEquals(LoginDialogActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginDialogActivity login = Robolectric.buildActivity(LoginDialogActivity.class, toLogin).setup().get();
        // The login dialog holds a single fragment once it is set up.
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
        return login;
    }

    /** Hands the login dialog's result back to the sign-in screen. */
    private static void returnLogin(SignInActivity signIn, LoginDialogActivity login) {
        // Polls until the login dialog has called finish, because its result is only set once the
        // sign-in work completes.
        waitFor(login::isFinishing);
        // Robolectric does not pass results between activities, so the login dialog's result code
        // and data are delivered to the sign-in screen explicitly, with the dialog's own intent as
        // the request.
        shadowOf(signIn).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInFromTheDrawerSyncsTheUserAndShowsItWithLogout() {
        Map<String, Object> stored = new HashMap<>();
        stored.put("id", "u1");
        stored.put("username", "unknown");
        stored.put("displayName", "Name u1");
        stored.put("email", "u1@example.com");
        // Seeds the remote user with a username, plus a rating and a favourite bookmark for p1,
        // all of which the sync should bring down to the device.
        await(userDoc("u1").set(stored));
        await(userDoc("u1").collection("ratings").document("p1").set(rating("u1")));
        await(userDoc("u1").collection("bookmarks").document("p1").set(new Bookmark(cafe(), Bookmark.Type.FAVOURITE)));

        HomeActivity home = home();
        ((LinearLayout) home.findViewById(R.id.drawer_container)).getChildAt(0).performClick();
        Intent toSignIn = shadowOf(home).getNextStartedActivity();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
        LoginDialogActivity login = openLogin(signIn);
        // The account is set before the result arrives, so when the login dialog reads Google's
        // sign-in result on RESULT_OK it finds u1.
        GoogleSignIn.setSignInResultAccount(account("u1"));
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        returnLogin(signIn, login);
        waitFor(signIn::isFinishing);
        // The sign-in screen finishes with RESULT_OK only after the sync has completed.
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());

        assertEquals("u1", PlaceRepository.getCurrentUserId());
        // The sync writes the device's instance-ID token into the user document's fcmToken field.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), await(userDoc("u1").get()).get("fcmToken"));
        assertEquals(WifiQuality.GOOD, first(PlaceRepository.getRating("u1", "p1")).get().getWifiQuality());
        assertEquals(Collections.singletonList(Bookmark.Type.FAVOURITE), first(PlaceRepository.getBookmarkTypes()));

        // Home receives the result of its earlier sign-in request, then shows the user in the
        // header and adds LOGOUT to the menu.
        shadowOf(home).receiveResult(toSignIn, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        assertEquals("Name u1", headerText(home, R.id.nav_header_name));
        assertEquals("u1@example.com", headerText(home, R.id.nav_header_email));
        assertTrue(menu(home).getItems().contains(NavItem.LOGOUT));
    }

    @Test
    public void confirmedLogoutSignsOutClearsLocalDataAndResetsTheDrawer() {
        // u1 is signed in and synced directly, and a place, a rating and a bookmark are stored, so
        // logout has local data to clear.
        assertTrue(first(PlaceRepository.syncUser(new User(signIn("u1")))));
        first(PlaceRepository.cachePlaces(Collections.singletonList(cafe())));
        assertTrue(first(PlaceRepository.addRating(rating("u1"))));
        assertTrue(first(PlaceRepository.addBookmark(cafe(), Bookmark.Type.FAVOURITE)));

        HomeActivity home = home();
        assertEquals("u1@example.com", headerText(home, R.id.nav_header_email));
        RecyclerView list = home.findViewById(R.id.nav_list);
        int logout = menu(home).getItems().indexOf(NavItem.LOGOUT);
        // The list is scrolled so the logout row is laid out first, because
        // findViewHolderForAdapterPosition returns null for rows that are not.
        list.scrollToPosition(logout);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(logout).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast is the signal that sign-out has finished before the state is checked.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.sign_out_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(PlaceRepository.isSignedIn());
        assertTrue(first(LocalDataSource.getUser("u1")).isAbsent());
        assertTrue(first(PlaceRepository.getRating("u1", "p1")).isAbsent());
        assertEquals(Collections.emptyList(), first(PlaceRepository.getBookmarkTypes()));
        assertFalse(menu(home).getItems().contains(NavItem.LOGOUT));
        assertEquals(home.getString(R.string.app_name), headerText(home, R.id.nav_header_name));
        assertEquals(home.getString(R.string.tap_to_sign_in), headerText(home, R.id.nav_header_email));
    }

    @Test
    public void anAlreadySignedInUserIsToldSoAndGetsAUsersDocument() {
        // u2 is already signed in when the screen opens, so the login dialog shows the error toast
        // and starts no Google intent, but still returns a result that runs the sync.
        signIn("u2");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        LoginDialogActivity login = openLogin(signIn);
        assertEquals(login.getString(R.string.error_already_signed_in), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        returnLogin(signIn, login);
        waitFor(signIn::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // The sync creates the missing users document from the signed-in account's email.
        assertEquals("u2@example.com", await(userDoc("u2").get()).get("email"));
        assertEquals("u2@example.com", first(LocalDataSource.getUser("u2")).get().getDisplayEmail());
    }

    @Test
    public void aSyncThatFailsSaysSoAndHidesTheProgress() {
        Map<String, Object> stored = new HashMap<>();
        stored.put("id", "u3");
        // A stored user without a username cannot be saved on the device, so the sync fails.
        await(userDoc("u3").set(stored));
        signIn("u3");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        returnLogin(signIn, openLogin(signIn));
        // The latest dialog is the sync's progress dialog, and waitFor holds until it is
        // dismissed; the error toast follows, and the screen stays open.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertEquals(signIn.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void backFromGooglesSignInTheLoginDialogWaitsForItsResult() {
        ActivityController<LoginDialogActivity> login = Robolectric.buildActivity(LoginDialogActivity.class,
                LoginDialogActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        // setup starts Google's sign-in intent once.
        assertNotNull(shadowOf(login.get()).getNextStartedActivity());
        // Going back through pause, stop, restart and resume, as when returning from Google's
        // screen, starts no second sign-in, so the dialog waits for its result.
        login.pause().stop().restart().start().resume();
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void aFailedGoogleSignInShowsItsStatusMessageAndLeavesTheUserSignedOut() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        LoginDialogActivity login = openLogin(signIn);
        // RESULT_OK arrives with no account set, so reading the sign-in result fails; the dialog
        // shows error_sign_in_failed and finishes with RESULT_CANCELED.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        returnLogin(signIn, login);

        assertEquals(login.getString(R.string.error_sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertFalse(signIn.isFinishing());
        assertFalse(PlaceRepository.isSignedIn());
    }
}
