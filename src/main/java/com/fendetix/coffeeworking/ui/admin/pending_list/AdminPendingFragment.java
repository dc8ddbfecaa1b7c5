/*
 * List screen of places waiting for admin review. It binds AdminPendingPresenter and a
 * PlaceListAdapter, starts the first load once the view exists, and reloads on pull-to-refresh.
 * Tapping a place opens the admin details screen for that place.
 */
package com.fendetix.coffeeworking.ui.admin.pending_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;
import com.fendetix.coffeeworking.ui.admin.pending_details._AdminPlaceDetailsActivity;
import com.fendetix.coffeeworking.ui.result_list.PlaceListAdapter;

public class AdminPendingFragment extends BaseMvpFragment<AdminPendingView, AdminPendingPresenter, PlaceListAdapter, PlaceViewModel> implements AdminPendingView {
    @Override
    public AdminPendingPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected PlaceListAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the pull gesture that ends in onRefresh.
        setRefreshEnabled(true);

        // The first load is started only here; every later load comes from onRefresh.
        getPresenter().loadPlaces();
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.progress_lists);
    }

    /**
     * Builds the list adapter that createAdapter returns.
     */
    protected PlaceListAdapter newAdapter() {
        PlaceListAdapter adapter = new PlaceListAdapter(getActivity());
        // The shared elements given to the listener are ignored, so the details screen opens
        // without a shared transition.
        adapter.setOnPlaceClickListener((place, sharedElements) -> {
            startActivity(_AdminPlaceDetailsActivity.createIntent(getActivity(), place));
        });
        return adapter;
    }

    public AdminPendingPresenter newPresenter() {
        return new AdminPendingPresenter();
    }

    @Override
    public void onRefresh() {
        // Refresh empties the list before loading again, so results are not appended a second
        // time.
        getPresenter().refreshPlaces();
    }

}
