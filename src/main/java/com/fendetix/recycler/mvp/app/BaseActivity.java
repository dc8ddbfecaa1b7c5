/*
 * Hosts one fragment at a time in a layout holding a toolbar and a drawer, on top of MvpActivity.
 * onCreate sets the content view, finds the toolbar and drawer, locks the drawer closed and
 * installs the toolbar as the action bar; unlockDrawer opens it up later. showFragment swaps the
 * content frame and records the fragment, so back presses reach it first. A single non-cancelable
 * ProgressDialog is created on first use and reused for blocking progress messages.
 */
package com.fendetix.recycler.mvp.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.fendetix.base.R;
import com.fendetix.base.mvp.holder.presenter.BaseFragment;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.base.mvp.holder.presenter.BaseView;

public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends MvpActivity<V, P> {

    private DrawerLayout drawerLayout;
    /**
     * Holds the simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String tag = getClass().getSimpleName();
    private ProgressDialog progressDialog;
    Toolbar toolbar;
    private BaseFragment currentFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An overridden layout must still contain the toolbar and drawer_layout ids, or
        // setupDrawer works on null.
        setContentView(getLayoutResId());
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        setupDrawer();
        setSupportActionBar(toolbar);

    }

    private void setupDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * Show the home/up button in the action bar
     */
    protected void setupActionBar() {
        // Relies on the toolbar installed as the action bar in onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    /**
     * Show a fragment
     *
     * @param fragment fragment to display
     */
    protected void showFragment(final Fragment fragment, final boolean addToBackStack) {
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addToBackStack) {
            // The back stack entry uses the fragment's class name, the same name used as its tag
            // below.
            transaction.addToBackStack(fragment.getClass().getName());
        }

        // Every fragment passed here must be a BaseFragment; anything else throws
        // ClassCastException before the transaction is committed.
        setCurrentFragment((BaseFragment) fragment);
        transaction.replace(R.id.content_frame, fragment, fragment.getClass().getName());
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // The current fragment gets the event first; a true result from its onBackPressed consumes
        // it.
        if (currentFragment == null || !currentFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home/up button goes through the same back handling, and the item is still passed
            // on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Return the current fragment being displayed, this is set on calls to show fragment
     *
     * @return Current fragment displayed or null if no current fragment
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Set the current fragment displayed
     *
     * @param fragment to set active
     */
    protected void setCurrentFragment(BaseFragment fragment) {
        this.currentFragment = fragment;
    }

    /**
     * Query toolbar
     *
     * @return base activity's toolbar
     */
    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Resource id of root layout
     *
     * @return id of layout for root object
     */
    protected int getLayoutResId() {
        return R.layout.rr_activity_main;
    }

    public void showProgress(final int message_id) {

        // Built once and kept, so later calls only change the message of the same dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(getString(message_id));
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
