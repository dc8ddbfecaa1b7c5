/*
 * Base activity for screens with a collapsing toolbar. After the parent's onCreate it looks up the
 * collapsing toolbar, scroll view, app bar and coordinator by id, and it lets subclasses add views
 * into the toolbar.
 */
package com.fendetix.coffeeworking.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.fendetix.coffeeworking.R;

/**
 * A {@link BaseActionBarActivity} with a collapsing toolbar layout.
 */
public abstract class ParallaxActivity extends BaseActionBarActivity {

    CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups need the layout to be inflated by the time super.onCreate returns. If an
        // id is not in the layout, its field stays null.
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        scrollView = findViewById(R.id.scroll);
        appBarLayout = findViewById(R.id.appbar_layout);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
    }

    public void addCollapsingToolbarViewAt(View view, int pos) {
        // Call only after onCreate, because collapsingToolbar is null until the lookup runs; pos
        // is the child index passed to ViewGroup.addView.
        collapsingToolbar.addView(view, pos);
    }

    public void addCollapsingToolbarView(View view) {
        collapsingToolbar.addView(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_parallax;
    }
}
