/*
 * Hosts the home screen: a two-page pager of map and list results, a horizontal strip of active
 * filters, a filter menu action and a snack bar, all driven by HomePresenter. Each onResume checks
 * consent. With consent settled it starts location tracking in the presenter; otherwise it asks
 * through a dialog that stores the answer and runs the check again. Filter changes from the dialog
 * and the chip strip, and refreshes from the list page, all go to the presenter, which hands the
 * selected filters back through showFilters. The presenter's event subject is exposed through
 * getSubject, and the selected tab is saved on back press and restored when the pager is set up.
 */
package com.fendetix.coffeeworking.ui.home.main;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.subjects.BehaviorSubject;

import com.google.android.gms.common.api.ResolvableApiException;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.ProgressSnackBar;
import com.fendetix.coffeeworking.components.SubjectProvider;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.ui.base.BaseCachedFragment;
import com.fendetix.coffeeworking.ui.base.BaseMvpFragment;
import com.fendetix.coffeeworking.ui.result_list.PlaceFilterDialog;

import java.util.List;

public class HomeFragment extends BaseCachedFragment<HomeView, HomePresenter> implements SubjectProvider<Object>, HomeView {
	@BindView(R.id.view_pager) ViewPager viewPager;
	@BindView(R.id.view_pager_tabs) TabLayout tabLayout;
	@BindView(R.id.filter_list) RecyclerView filterList;
	@BindView(R.id.fab_next) FloatingActionButton fabNext;
	@BindView(R.id.snackBar) ProgressSnackBar snackBar;

	private HomePagerAdapter pagerAdapter;
	private FilterAdapter filterAdapter;
	private MenuItem filterMenuItem;
	/**
	 * Kept so that a resume while the dialog is open does not stack a second one.
	 */
	private AlertDialog gdprDialog;

	@Override protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// No search query is passed, so the pager always starts without one.
		setupViewPager(null);
		setupFab();
		setupFilterList();
		setHasOptionsMenu(true);
	}

	@Override public void onResume() {
		super.onResume();
		// Runs on every resume, so the consent check and the location subscription are repeated
		// each time the screen comes back.
		checkConsent();
	}

	/**
	 * With consent settled the presenter subscribes to location; otherwise only the dialog is
	 * shown and nothing loads from here until it is answered.
	 */
	private void checkConsent() {
		if (!AppSettings.needsGdprConsent(getActivity())) {
			getPresenter().subscribeToLocation(this);
		} else {
			showGdprDialog();
		}
	}

	private void showGdprDialog() {
		// The dialog can't be cancelled, so the user has to answer. Either answer is stored and
		// the check runs again at once instead of on the next onResume. One still showing from
		// before a pause stays the only one.
		if (gdprDialog != null && gdprDialog.isShowing()) {
			return;
		}
		gdprDialog = new AlertDialog.Builder(getActivity())
				.setTitle(R.string.gdpr_popup_title)
				.setMessage(R.string.gdpr_popup_message)
				.setCancelable(false)
				.setNegativeButton(R.string.gdpr_no, (dialog, which) -> {
					AppSettings.setGdprConsent(getActivity(), false);
					Toast.makeText(getActivity(), R.string.gdpr_change_toast, Toast.LENGTH_LONG).show();
					checkConsent();
				})
				.setPositiveButton(R.string.gdpr_yes, (dialog, which) -> {
					AppSettings.setGdprConsent(getActivity(), true);
					Toast.makeText(getActivity(), R.string.gdpr_change_toast, Toast.LENGTH_LONG).show();
					checkConsent();
				})
				.show();
	}

	private void setupFilterList() {
		filterList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		filterAdapter = new FilterAdapter(getActivity());
		filterList.setAdapter(filterAdapter);
		// Chip taps only update the presenter's filters and reload; the adapter drops the row
		// itself, so showFilters is not called again here.
		filterAdapter.setListener(filterable -> {
			getPresenter().removeFilter(getActivity(), filterable);
		});
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.filter, menu);
		// Kept for the drawer callbacks below, which need the menu to have been created first.
		filterMenuItem = menu.findItem(R.id.action_filter);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_filter:
				// The dialog starts from the presenter's current settings. setFilterSettings
				// pushes the chips to the view but does not reload, so reloadList follows it.
				new PlaceFilterDialog(getActivity())
						.applyOptions(getPresenter().getFilterSettings())
						.setListener(options -> {
							getPresenter().setFilterSettings(options);
							getPresenter().reloadList(getActivity());
						})
						.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	private void setupFab() {
		fabNext.setOnClickListener(v -> {
		});
	}

	private void setupViewPager(String searchQuery) {
		pagerAdapter = new HomePagerAdapter(getActivity(), getChildFragmentManager(), searchQuery);
		// The list page's refresh goes to refreshList, which reports the load as a refresh rather
		// than as a new search.
		pagerAdapter.setRefreshListener(() -> {
			getPresenter().refreshList(getActivity());
		});
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override public void onPageSelected(int position) {}

			@Override public void onPageScrollStateChanged(int state) {}
		});
		tabLayout.setVisibility(View.VISIBLE);
		tabLayout.setupWithViewPager(viewPager);

		int initialTab = AppSettings.getHomeTab(getActivity());
		// Guards against a stored tab that is negative or not below the page count of two; such a
		// value leaves the pager on page 0.
		if (initialTab >= 0 && initialTab < pagerAdapter.getCount()) {
			viewPager.setCurrentItem(initialTab);
		}
	}

	@Override public HomePresenter createPresenter() {
		return new HomePresenter();
	}

	@Override public boolean onBackPressed() {
		// Try to respond to the backpress with the current sub-fragment
		Object fragment = pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
		if (fragment instanceof BaseCachedFragment) {
			if (((BaseCachedFragment) fragment).onBackPressed()) {
				return true;
			}
		}
		if (fragment instanceof BaseMvpFragment) {
			if (((BaseMvpFragment) fragment).onBackPressed()) {
				return true;
			}
		}
		// Saved only when neither child consumed the back press, so the tab is remembered as the
		// screen is left.
		AppSettings.setHomeTab(getActivity(), viewPager.getCurrentItem());
		return super.onBackPressed();
	}

	@Override
	public BehaviorSubject getSubject() {
		// Because this is a BehaviorSubject, a new subscriber gets the latest presenter event at
		// once.
		return getPresenter().getEvents();
	}

	@Override
	public void showFilters(List filterables) {
		// Replaces the whole strip, so the chips always mirror the list given.
		filterAdapter.clear();
		filterAdapter.addAll(filterables);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request delivers empty results, treat it as not granted
		if (requestCode == 1002 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			getPresenter().reload(getActivity());
		}
	}

	/** Hide the 'Filter' menu item */
	public void hideFilterMenu(View drawerView) {
		filterMenuItem.setVisible(false);
	}

	/** Show and apply the given alpha to the 'Filter' menu item */
	public void updateFilterMenuAlpha(View drawerView, float slideOffset) {
		filterMenuItem.setVisible(true);
		// Fades the icon as the drawer opens: an offset of 0 gives alpha 255, 0.5 gives 127 and 1
		// gives 0.
		filterMenuItem.getIcon().setAlpha((int) ((1f - slideOffset) * 255f));
	}

	/** Show the 'Filter' menu item */
	public void showFilterMenu(View drawerView) {
		filterMenuItem.setVisible(true);
	}

	@Override
	public void showSnackBar(@StringRes int stringRes, @StringRes int buttonRes, ProgressSnackBar.ActionListener listener) {
		// Shows the action button and hides the progress indicator, so the bar reads as a prompt
		// rather than a loading state.
		snackBar.setButtonVisible(true);
		snackBar.setProgressVisible(false);
		snackBar.setText(stringRes);
		snackBar.setButtonText(buttonRes);
		snackBar.setOnSnackBarActionListener(listener);
		snackBar.show();
	}

	/**
	 * Request code that ties startResolutionForResult to the matching case in onActivityResult.
	 */
	static final int LOCATION_RESOLUTION = 2007;

	@Override public void resolveLocationError(ResolvableApiException exception) {
		try {
			// Shows the system prompt for changing location settings; its result comes back
			// through onActivityResult.
			exception.startResolutionForResult(getActivity(), LOCATION_RESOLUTION);
		} catch (IntentSender.SendIntentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// The resolution result is only logged here; other request codes go to the base class.
			case LOCATION_RESOLUTION:
				Log.d(TAG, "Req location result receiver..");
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
}
