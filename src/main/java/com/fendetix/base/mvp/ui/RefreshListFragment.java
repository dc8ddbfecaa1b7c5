/*
 * Shows a list in a RecyclerView inside a swipe-to-refresh layout, with a progress area that also
 * carries loading and error messages, and acts as the RefreshListView a presenter drives.
 * onViewCreated binds the views, then creates the subclass's adapter and attaches it, then wires
 * the refresh listener with swipe refresh starting disabled. Items that arrive during an active
 * swipe refresh replace or update entries; otherwise they are appended. When the layout manager is
 * a LinearLayoutManager, scrolling down to the end calls the load-more listener once and disarms
 * it until setLoadMoreEnabled(true) is called again.
 */
package com.fendetix.base.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendetix.base.R;
import com.fendetix.base.mvp.holder.presenter.BaseFragment;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;

import java.util.Collection;

public abstract class RefreshListFragment<V extends RefreshListView<T>, P extends BasePresenter<V>, A extends ProgressAdapter, T>
        extends BaseFragment<V, P> implements SwipeRefreshLayout.OnRefreshListener, RefreshListView<T> {

    /**
     * These view fields are only assigned in bindViews during onViewCreated and stay null before
     * that, so the view methods below must not run earlier.
     */
    RecyclerView recyclerView;
    View progressContainer;
    ProgressBar progressBar;
    TextView progressLabel;
    SwipeRefreshLayout swipeRefresh;

    private A adapter;
    private OnLoadMoreListener loadMoreListener;
    /**
     * loadMoreEnabled arms the scroll trigger; refreshEnabled keeps the caller's choice so
     * hideLoading can re-enable swipe refresh after showLoading turned it off.
     */
    private boolean loadMoreEnabled, refreshEnabled;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rr_fragment_base_list;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first, since setupList and setupRefresh use recyclerView and
        // swipeRefresh.
        bindViews(view);
        setupList();
        setupRefresh();
    }

    private void bindViews(final View view) {
        recyclerView = view.findViewById(R.id.list);
        progressContainer = view.findViewById(R.id.progress_container);
        progressBar = view.findViewById(R.id.progress);
        progressLabel = view.findViewById(R.id.progress_label);
        swipeRefresh = view.findViewById(R.id.swipe_to_refresh);

    }

    private void setupRefresh(){
        swipeRefresh.setOnRefreshListener(this);
        setRefreshEnabled(false);
    }

    private void setupList() {
        // The layout manager is set before the adapter is attached; the scroll listener below is
        // added only for a LinearLayoutManager.
        adapter = createAdapter();
        final RecyclerView.LayoutManager manager = createLayoutManager();
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Upward scrolls are ignored; a dy of 0 still passes the check.
                    if (loadMoreEnabled && dy >= 0) {

                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();


                        // Fires once the last position is reached: 5 children attached starting at
                        // position 15 with 20 items gives 5 + 15 = 20 >= 20. A ProgressAdapter's
                        // trailing loading row counts in totalItemCount.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && loadMoreListener != null) {
                            // Disarmed before the callback, so later scroll events don't fire it
                            // again until loadMoreEnabled is set back to true.
                            loadMoreEnabled = false;
                            loadMoreListener.onLoadMore();
                            Log.d(tag, "Scroll to load more triggered..");
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected abstract String getLoadingText();

    protected abstract A createAdapter();

    @Override
    public void showLoading() {
        // The progress area is shown unless a swipe refresh is running over a non-empty list,
        // where the swipe spinner alone marks the load.
        if (!swipeRefresh.isRefreshing() || adapter.isEmpty()) {
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(getLoadingText());
            // If not using swipe to refresh, disable
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
        }
    }

    public boolean isRefreshing(){
        return swipeRefresh.isRefreshing();
    }

    @Override
    public void addItems(final Collection<T> items) {
        // During a swipe refresh the list is cleared, which also drops any loading row, and
        // refilled with upsertAll, so items equal by equals collapse into one entry; otherwise
        // addAll is used, which in a ProgressAdapter lands before a trailing loading row.
        if(isRefreshing()) {
            adapter.clear();
            adapter.upsertAll(items);
        }else {
            adapter.addAll(items);
        }
    }

    @Override
    public void hideLoading() {
        progressContainer.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // Swipe refresh comes back only if setRefreshEnabled(true) was called, undoing the disable
        // done in showLoading.
        if(refreshEnabled)
            swipeRefresh.setEnabled(true);

    }

    @Override
    public void addItem(final T item) {
        if(isRefreshing()) {
            // While refreshing, an item equal to an existing entry replaces it in place instead of
            // being appended.
            adapter.upsert(item);
        }else {
            adapter.add(item);
        }
    }

    @Override
    public void clear() {
        adapter.clear();
    }

    @Override
    public void showError(final int message_id) {
        showErrorState(message_id);
    }

    /**
     * Turns the progress area into a message without the spinner, and enables swipe refresh
     * regardless of refreshEnabled.
     */
    public void showErrorState(final int message_id) {
        hideLoading();
        progressContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLabel.setVisibility(View.VISIBLE);
        progressLabel.setText(message_id);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
    }

    /**
     * setupRefresh calls this too, so it needs swipeRefresh bound by onViewCreated first.
     */
    public void setRefreshEnabled(final boolean enableRefresh){
        this.refreshEnabled = enableRefresh;
        swipeRefresh.setEnabled(enableRefresh);
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Arms load-more; it disarms itself each time it fires, so call this again once the next page
     * has arrived.
     */
    public void setLoadMoreEnabled(final boolean enableLoadMore) {
        this.loadMoreEnabled = enableLoadMore;
    }

    protected A getAdapter() {
        return adapter;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * SwipeRefreshLayout calls this on a swipe; it does nothing here, so a subclass must override
     * it to reload data.
     */
    @Override
    public void onRefresh() {
    }

}
