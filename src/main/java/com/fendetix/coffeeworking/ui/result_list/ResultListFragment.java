/*
 * Shows the list of places from PlaceListPresenter, which drives the fragment through the
 * PlaceListView methods below. The fragment supplies an adapter whose place clicks open the
 * details screen, a menu toggle between a text list and a three-column image grid, and a loading
 * label for progress messages. Pull to refresh is passed to an optional RefreshListener. If the
 * parent fragment is a SubjectProvider, the presenter receives it once the view exists.
 */
package com.fendetix.coffeeworking.ui.result_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.ProgressSnackBar;
import com.fendetix.coffeeworking.components.SubjectProvider;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsActivity;

import java.util.List;

public class ResultListFragment extends BaseMvpFragment<PlaceListView, PlaceListPresenter, PlaceListAdapter, PlaceViewModel>
	implements PlaceListView {

	@BindView(R.id.progress_label)
	TextView progressLabel;
	private RefreshListener refreshListener;

	@Override
	protected PlaceListAdapter createAdapter() {
		return newAdapter();
	}

	@Override
	public void onViewCreated(View fragmentView, @Nullable Bundle savedState) {
		super.onViewCreated(fragmentView, savedState);
		// Without a SubjectProvider parent, the presenter gets no provider from here.
		if(getParentFragment() instanceof SubjectProvider) {
			getPresenter()
				.setSubjectProvider(((SubjectProvider)getParentFragment()));
		}
		setRefreshEnabled(true);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.list_layout, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The icon shows the layout the next tap switches to: list mode shows ic_grid and grid
		// mode shows ic_list. The layout manager and the adapter's image flag change together so
		// that the rows match the layout.
		if(item.getItemId() == R.id.action_list_layout) {
			if(getAdapter().getShowImages()) {
				getAdapter().setShowImages(false);
				item.setIcon(R.drawable.ic_grid);
				getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
			} else {
				getAdapter().setShowImages(true);
				item.setIcon(R.drawable.ic_list);
				getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 3));
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected String getLoadingText() {
		return getString(R.string.progress_lists);
	}

	protected PlaceListAdapter newAdapter() {
		PlaceListAdapter adapter = new PlaceListAdapter(getActivity());
		adapter.setOnPlaceClickListener((place, transitionHolder) -> {
			Intent intent = PlaceDetailsActivity.newIntent(getActivity(), place);
			// When a shared view and transition name are supplied, the details screen opens with a
			// scene transition; otherwise it opens without one.
			if(transitionHolder != null) {
				startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
					getActivity(), transitionHolder.first, transitionHolder.second)
					.toBundle());
			} else {
				startActivity(intent);
			}
		});
		return adapter;
	}

	@Override
	public PlaceListPresenter createPresenter() {
		return new PlaceListPresenter();
	}

	@Override
	public void showLocation(LatLng latLng) {
		getAdapter().setLocation(latLng);
	}

	@Override
	public void showItems(List<PlaceViewModel> items) {
		addItems(items);
	}

	/**
	 * Action text and action listener are ignored; only the message is shown as an error.
	 */
	@Override
	public void showProgressSnackBar(int message, int action, ProgressSnackBar.ActionListener listener) {
		showError(message);
	}

	@Override
	public void showMessage(String message) {
		// Switches to the loading state first, then replaces its label text with the message.
		showLoading();
		progressLabel.setText(message);
	}

	@Override
	public void onRefresh() {
		// Does nothing when no listener is set.
		if(refreshListener != null) {
			refreshListener.refresh();
		}
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface RefreshListener {
		void refresh();
	}
}
