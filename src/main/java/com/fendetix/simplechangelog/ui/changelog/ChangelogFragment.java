/*
 * Shows the changelog rows in a refreshable list. Once the view exists, it asks ChangelogPresenter
 * to build rows from the fragment arguments, and those rows fill a ChangelogAdapter. The OK button
 * closes the hosting activity. The presenter and adapter come from newPresenter and newAdapter,
 * which subclasses can override.
 */
package com.fendetix.simplechangelog.ui.changelog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.fendetix.base.mvp.ui.ProgressAdapter;
import com.fendetix.base.mvp.ui.RefreshListFragment;
import com.fendetix.simplechangelog.R2;
import com.fendetix.simplechangelog.ui.adapter.ChangelogAdapter;

/**
 * Shows a list of changelog stuff
 */
public class ChangelogFragment extends RefreshListFragment<ChangelogView, ChangelogPresenter, ProgressAdapter, Object> implements ChangelogView {

    private View okButton;

    @Override
    public ChangelogPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are the launching Intent's extras; the presenter reads "changelog" from
        // them, adds rows and hides the loading state, or shows an error if the key is absent.
        getPresenter().loadChangelog(getActivity(), getArguments());

        okButton = view.findViewById(R2.IdRes.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing closes the hosting ChangelogActivity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R2.LayoutRes.cl_fragment_changelog;
    }

    public ChangelogPresenter newPresenter() {
        return new ChangelogPresenter();
    }

    @Override
    protected String getLoadingText() {
        return getString(R2.StringRes.cl_progress_changelog);
    }

    @Override
    protected ProgressAdapter createAdapter() {
        return newAdapter();
    }

    protected ChangelogAdapter newAdapter() {
        return new ChangelogAdapter(getActivity());
    }

    @Override
    public void onRefresh() {
        // Don't do anything yet.
    }
}
