/*
 * Main screen that hosts HomeFragment and builds a navigation drawer around it. The drawer has a
 * header showing the signed-in user or a sign-in prompt, a menu filtered by sign-in and admin
 * state, and a footer with links, version text and social buttons. onCreate adds the footer and
 * header to the drawer container before ButterKnife.bind, then wires a drawer toggle that keeps
 * the fragment's filter menu in step with the drawer. Sign-in requests use request code 1001, and
 * a successful result rebuilds the menu and the header. Current-user lookups are blocking calls on
 * the calling thread.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.fendetix.base.mvp.util.IntentHelper;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.NavDrawerHeader;
import com.fendetix.coffeeworking.components.TutorialStep;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.user.User;
import com.fendetix.coffeeworking.ui.add_new_place.AddNewPlaceActivity;
import com.fendetix.coffeeworking.ui.admin.pending_list._AdminPendingActivity;
import com.fendetix.coffeeworking.ui.base.BaseActionBarActivity;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavAdapter;
import com.fendetix.coffeeworking.ui.home.main.navigation.NavItem;
import com.fendetix.coffeeworking.ui.settings.SettingsActivity;
import com.fendetix.coffeeworking.ui.sign_in.SignInActivity;
import com.fendetix.coffeeworking.util.AppInfo;
import com.fendetix.coffeeworking.util.FeedbackDialogs;
import com.fendetix.coffeeworking.util.PromptDisplayer;
import com.fendetix.coffeeworking.util.RatingPromptFactory;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class HomeActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.nav_list) RecyclerView list;
    @BindView(R.id.drawer_layout) DrawerLayout drawer;

    @BindView(R.id.footerMore) TextView footerMore;
    @BindView(R.id.footerVersionInfo) TextView footerVersionInfo;

    @BindView(R.id.footer_twitter) View btnTwitter;
    @BindView(R.id.footer_instagram) View btnInstagram;
    @BindView(R.id.footer_facebook) View btnFacebook;

    /**
     * Inflated by hand and inserted into the drawer container, so it is not one of the bound
     * fields.
     */
    private NavDrawerHeader navHeader;

    /**
     * Replaced each time setupDrawerMenu runs; confirmLogout edits the current instance in place.
     */
    private NavAdapter menuAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root layout_* attributes of the layout are not applied
        // and the container's default params are used when it is added.
        View footer = getLayoutInflater().inflate(R.layout.view_info_footer, null);
        ((LinearLayout) findViewById(R.id.drawer_container)).addView(footer);

        // Index 0 puts the header above every other child of the drawer container, while the
        // footer was appended at the end.
        navHeader = (NavDrawerHeader) getLayoutInflater().inflate(R.layout.view_nav_header, null);
        ((LinearLayout) findViewById(R.id.drawer_container)).addView(navHeader, 0);

        // Binding runs after the footer and header are attached, so views inside them can be found
        // by id.
        ButterKnife.bind(this);
        unlockDrawer();

        // Each drawer callback casts the current fragment to HomeFragment. This holds while
        // getFragmentClassName names HomeFragment.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, getToolbar(), R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ((HomeFragment) getCurrentFragment()).hideFilterMenu(drawerView);
                // The tutorial hint is shown on open because it points at a row of the drawer
                // list.
                showSubmitHint();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // slideOffset runs from 0 when closed to 1 when open and is passed on, so the
                // filter menu can fade with the drawer.
                super.onDrawerSlide(drawerView, slideOffset);
                ((HomeFragment) getCurrentFragment()).updateFilterMenuAlpha(drawerView, slideOffset);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ((HomeFragment) getCurrentFragment()).showFilterMenu(drawerView);
            }
        };
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar indicator to whether the drawer is currently open.
        toggle.syncState();

        setupDrawerMenu();
        setupFooter();
        updateNavHeader();

        setupExtras();

        AppInfo.showChangelogIfNeeded(this);

        // The rating prompt is created before the open count is incremented, so it sees the count
        // from earlier launches.
        RatingPromptFactory.create(this).show();
        AppSettings.incrementOpenCount(this);
    }

    private void showSubmitHint() {
        // Show a 'showcase' introducing the 'add place' button
        if (!AppSettings.isHomeNavTutorialShown(this)) {
            // Targets child 1 of the nav list, the second laid-out row; getChildAt returns null if
            // fewer rows are laid out. The tutorial flag is set only through the callback.
            PromptDisplayer.showPrompt(
                    HomeActivity.this,
                    list.getChildAt(1),
                    TutorialStep.HOME_NAV_SUBMIT,
                    () -> AppSettings.setHomeNavTutorialShown(this, true));
        }
    }

    private void updateNavHeader() {
        // blockingSingle waits on the calling thread, here the main thread, and requires the
        // source to emit exactly one item.
        Optional<User> user = PlaceRepository.getCurrentUser().blockingSingle();
        // With no user, the header falls back to the app icon, the app name and a sign-in hint.
        if (user.isAbsent()) {
            navHeader.setAvatar(R.mipmap.ic_launcher);
            navHeader.setName(R.string.app_name);
            navHeader.setEmail(R.string.tap_to_sign_in);
        } else {
            navHeader.setUser(user.get());
        }
        // The listener is reset on every call. A tap only starts sign-in while signed out, and
        // code 1001 is handled in onActivityResult.
        navHeader.setOnClickListener(view -> {
            if (!PlaceRepository.isSignedIn()) {
                startActivityForResult(new Intent(this, SignInActivity.class), 1001);
            }
        });
    }

    private void setupFooter() {
        // Link movement together with Linkify.ALL makes web, email, phone and map text in the
        // footer tappable.
        footerMore.setMovementMethod(LinkMovementMethod.getInstance());
        footerMore.setAutoLinkMask(Linkify.ALL);
        footerMore.setLinksClickable(true);
        footerVersionInfo.setText(AppInfo.getVersionString(this));
        btnTwitter.setOnClickListener(this);
        btnInstagram.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
    }

    private void setupDrawerMenu() {
        // The previous adapter is emptied before a new one replaces it on the list.
        if (menuAdapter != null) {
            menuAdapter.clear();
        }

        menuAdapter = new NavAdapter(this);

        // Copied into a LinkedList because Arrays.asList is fixed-size and remove would throw
        // UnsupportedOperationException.
        List<NavItem> items = new LinkedList<>(Arrays.asList(NavItem.values()));
        boolean signedIn = PlaceRepository.isSignedIn();
        if (!signedIn) {
            items.remove(NavItem.LOGOUT);
        }
        // Short-circuiting skips the user lookup while signed out; when signed in,
        // blockingFirst().get() expects a present user. Example: a signed-in non-admin keeps
        // LOGOUT but loses ADMIN, and a signed-out user loses both.
        if (!signedIn || !PlaceRepository.getCurrentUser().blockingFirst().get().isAdmin()) {
            items.remove(NavItem.ADMIN);
        }

        menuAdapter.addAll(items);
        menuAdapter.setListener(navItem -> {
            switch (navItem) {
                case SUBMIT_PLACE:
                    // The explanatory dialog is shown until its positive button has been pressed
                    // once. After that, the item goes straight to openAddPlace.
                    if (!AppSettings.isSubmitPlaceDialogShown(this)) {
                        showMissingPlaceDialog();
                    } else {
                        openAddPlace();
                    }
                    break;
                case EMPTY:
                    FeedbackDialogs.showNoResultsDialog(this);
                    break;
                case SETTING:
                    startActivity(new Intent(this, SettingsActivity.class));
                    break;
                case CONTACT:
                    FeedbackDialogs.showContactDialog(this);
                    break;
                case LOGOUT:
                    confirmLogout();
                    break;
                // ADMIN is the last case, so having no break here changes nothing.
                case ADMIN:
                    startActivity(_AdminPendingActivity.createIntent(this));
            }

        });

        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(menuAdapter);
    }

    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_logout)
                .setMessage(R.string.dialog_text_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The positive button calls PlaceRepository.deleteAccount for the current user
                    // id on the io scheduler and handles the result on the main thread.
                    showProgress(R.string.progress_signing_out);
                    PlaceRepository.deleteAccount(PlaceRepository.getCurrentUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {
                                        hideProgress();
                                        // indexOf gives -1 when LOGOUT is already gone, and the
                                        // check skips removal in that case.
                                        int index = menuAdapter.getItems().indexOf(NavItem.LOGOUT);
                                        if (index >= 0) { // Remove the sign out option
                                            menuAdapter.removeItem(index);
                                        }
                                        // Re-reads the current user, so the header falls back to
                                        // the sign-in hint once no user is present.
                                        updateNavHeader();
                                        Toast.makeText(HomeActivity.this, R.string.sign_out_success, Toast.LENGTH_SHORT).show();
                                    },
                                    error -> {
                                        hideProgress();
                                        Toast.makeText(HomeActivity.this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                                        error.printStackTrace();
                                    }
                            );
                }).show();
    }

    private void showMissingPlaceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_missing_place)
                .setMessage(R.string.dialog_text_missing_place)
                .setNegativeButton(R.string.never_mind, null)
                .setPositiveButton(
                        R.string.dialog_missing_place_positive,
                        (dialog, which) -> {
                            // The flag is saved only on the positive button, so dismissing with
                            // never mind lets the dialog appear again next time.
                            AppSettings.setSubmitPlaceDialogShown(this, true);
                            openAddPlace();
                        }).show();
    }

    private void openAddPlace() {
        // A signed-out user is sent to sign in with code 1001, and on success onActivityResult
        // rebuilds the menu; the add screen is not opened automatically.
        if (PlaceRepository.isSignedIn()) {
            startActivity(new Intent(HomeActivity.this, AddNewPlaceActivity.class));
        } else {
            AppInfo.promptSignIn(this, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful 1001 sign-in, the menu is rebuilt so LOGOUT and ADMIN are re-evaluated.
        // LOCATION_RESOLUTION results are handed to the current fragment instead of being handled here.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    Toast.makeText(this, "Thanks for logging in!", Toast.LENGTH_LONG).show();
                    setupDrawerMenu();
                    updateNavHeader();
                }
                break;
            case HomeFragment.LOCATION_RESOLUTION:
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupExtras() {
    }

    @Override
    protected String getFragmentClassName() {
        return HomeFragment.class.getName();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each footer button maps to a view intent for its profile page. Any other id returns
        // before startActivity.
        switch (v.getId()) {
            case R.id.footer_twitter:
                intent = IntentHelper.createViewIntent("http://www.twitter.com/examplehandle");
                break;
            case R.id.footer_instagram:
                intent = IntentHelper.createViewIntent("http://www.instagram.com/examplehandle");
                break;
            case R.id.footer_facebook:
                intent = IntentHelper.createViewIntent("http://www.facebook.com/examplehandle");
                break;
            default:
                return;
        }

        startActivity(intent);
    }

}
