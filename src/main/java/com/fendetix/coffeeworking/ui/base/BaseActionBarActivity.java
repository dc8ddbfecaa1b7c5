/*
 * Base activity that hosts a single fragment whose class name a subclass supplies. onCreate builds
 * that fragment by name, gives it the launching intent's extras as arguments and shows it. The
 * presenter is an empty BasePresenter.
 */
package com.fendetix.coffeeworking.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fendetix.recycler.mvp.app.BaseActivity;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;

public abstract class BaseActionBarActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the fragment still gets an empty Bundle, so its arguments are never null.
        Bundle args = getIntent() != null && getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Fragment.instantiate uses reflection, so the class name must point to a fragment with a
        // public no-argument constructor.
        showFragment(Fragment.instantiate(this, getFragmentClassName(), args), false);
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter() {};
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
    }

    public void hideActionBarHomeButton() {
        // All three flags are cleared so that the up arrow and home icon neither show nor respond
        // to taps.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    /**
     * Returns the fragment class name given to Fragment.instantiate.
     */
    protected abstract String getFragmentClassName();

}
