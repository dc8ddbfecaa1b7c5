/*
 * Shows search results on a map with a place card below it. Results become clustered
 * PlaceMarkerItem markers drawn by BookmarkClusterRenderer. Tapping a marker selects it, moves the
 * map to it, fills and shows the card, and may show a one-time tutorial; tapping the card or
 * choosing an item opens PlaceDetailsActivity. The user location reaches the info window adapter
 * at once if the map is ready; otherwise it waits in the fragment arguments until initMapContent.
 * Messages go through a ProgressSnackBar looked up through a per-view cache that onDestroyView
 * clears.
 */
package com.fendetix.coffeeworking.ui.result_map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.ResourceIds;
import com.fendetix.coffeeworking.components.ProgressSnackBar;
import com.fendetix.coffeeworking.components.SubjectProvider;
import com.fendetix.coffeeworking.components.TutorialStep;
import com.fendetix.coffeeworking.data.AppSettings;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Place;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.databinding.PlaceCardBinding;
import com.fendetix.coffeeworking.ui.map.BaseMapFragment;
import com.fendetix.coffeeworking.ui.map.PlaceItem;
import com.fendetix.coffeeworking.ui.map.PlaceRenderer;
import com.fendetix.coffeeworking.ui.place_details.PlaceDetailsActivity;
import com.fendetix.coffeeworking.util.PromptDisplayer;

import java.util.HashMap;
import java.util.List;

public final class ResultMapFragment extends BaseMapFragment<ResultMapFragment.PlaceMarkerItem, MapInfoWindowAdapter,
	ResultMapView<ResultMapFragment.PlaceMarkerItem>, ResultMapPresenter> implements ResultMapView<ResultMapFragment.PlaceMarkerItem> {

	@Override
	public void onItemSelected(PlaceMarkerItem mapItem) {
		openPlaceDetails(mapItem);
	}

	@Override
	public boolean onClusterItemClick(PlaceMarkerItem clusterItem) {
		// showCard always returns true, so the cluster manager treats the click as handled.
		return showCard(clusterItem);
	}

	@Override
	public boolean selectItem(PlaceMarkerItem mapItem) {
		return showCard(mapItem);
	}

	@Override
	public ResultMapPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	public MapInfoWindowAdapter createInfoAdapter() {
		return newInfoAdapter();
	}

	@Override
	protected PlaceRenderer<PlaceMarkerItem> createRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
		return new BookmarkClusterRenderer(context, map, clusterManager);
	}

	private PlaceCardBinding detailsBinding;
	/**
	 * This in-memory flag starts false and becomes true once the saved setting says the tutorial
	 * was seen or the prompt is dismissed.
	 */
	private boolean detailsTutorialShown;
	private ActionCallback mapContentCallback;

	// Shows the map details tutorial prompt once
	private void showDetailsTutorial() {
		if(detailsTutorialShown) return;

		Activity activity = getActivity();
		if(activity == null) {
			throw new NullPointerException();
		}
		// The saved flag is read only on the first call. After a dismiss, detailsTutorialShown stays true
		// and the early return skips the settings lookup.
		detailsTutorialShown = AppSettings.Companion.isMapDetailsTutorialShown(activity);

		if(!detailsTutorialShown) {
			// The prompt is anchored to the card root, which showCard makes visible before calling
			// this method.
			PromptDisplayer.showPrompt(activity, detailsBinding.getRoot(), TutorialStep.MAP_DETAILS, new PromptDisplayer.DismissCallback() {
				@Override
				public final void onDismiss() {
					// The flag is set before the setting is saved, so later showCard calls skip
					// the tutorial at once.
					detailsTutorialShown = true;
					FragmentActivity currentActivity = getActivity();
					if(currentActivity == null) {
						throw new NullPointerException();
					}
					AppSettings.Companion.setMapDetailsTutorialShown(currentActivity, true);
				}
			});
		}
	}

	public ResultMapPresenter newPresenter() {
		return new ResultMapPresenter();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Raises the snackbar's z so it draws above sibling views such as the card.
		ViewCompat.setTranslationZ(this.findCachedView(ResourceIds.id.progressSnackBar), 5.0f);

		// Binds the card that is already part of the fragment layout instead of inflating a new
		// one. The binding is null if that view is not a data-binding layout.
		PlaceCardBinding cardBinding = DataBindingUtil.bind(view.findViewById(ResourceIds.id.row_place_container));
		if(cardBinding == null) {
			throw new NullPointerException();
		} else {
			this.detailsBinding = cardBinding;
			this.detailsBinding.getRoot().setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					// Opens details for whatever place showCard last bound to the card.
					Place item = detailsBinding.getPlace();
					Intent i = PlaceDetailsActivity.newIntent(getActivity(), item);
					startActivity(i);
				}
			});
		}
	}

	public boolean showCard(PlaceMarkerItem item) {
		updateSelectedMarker(item);
		// The camera goes to the marker's position. getPosition throws if the place has no
		// coordinates.
		moveToLocation(item != null ? item.getPosition() : null);

		View rootView = this.detailsBinding.getRoot();
		// The card stays visible even for a null item, just with no place bound.
		rootView.setVisibility(View.VISIBLE);

		this.detailsBinding.setPlace(item != null ? item.getPlace() : null);
		// The tutorial runs after binding, so the prompt points at a filled, visible card.
		showDetailsTutorial();
		return true;
	}

	protected void openPlaceDetails(PlaceMarkerItem mapItem) {
		PlaceViewModel place = mapItem.getPlace();
		Intent intent = PlaceDetailsActivity.newIntent(this.getActivity(), place);
		this.startActivity(intent);
	}


	@Override
	protected void initMapContent() {
		if(this.getArguments() != null) {
			Bundle arguments = this.getArguments();

			// Apply a location saved before the map was ready
			if(arguments.containsKey(LAT_KEY)) {
				double lat = arguments.getDouble(LAT_KEY);
				double lng = arguments.getDouble(LNG_KEY);
				LatLng location = new LatLng(lat, lng);
				this.getInfoAdapter().setLocation(location);
				// Removing the keys stops a later initMapContent from applying a stale location
				// again.
				arguments.remove(LAT_KEY);
				arguments.remove(LNG_KEY);
			}
		}

		if(mapContentCallback != null) {
			mapContentCallback.onAction();
		}

		// The presenter gets a subject provider only when the parent fragment is one.
		if(getParentFragment() instanceof SubjectProvider) {
			getPresenter().setSubjectProvider((SubjectProvider)this.getParentFragment());
		}

	}

	@Override
	public void showLocation(LatLng latLng) {
		super.showLocation(latLng);
		// If the map is not ready, the location waits in the arguments; for example, (52.5, 13.4)
		// is stored under LAT_KEY and LNG_KEY. This needs the fragment to have been given an
		// arguments bundle.
		if(!isMapReady()) {
			Bundle arguments = this.getArguments();
			if(arguments == null) {
				throw new NullPointerException();
			}

			arguments.putDouble(LAT_KEY, latLng.latitude);
			arguments.putDouble(LNG_KEY, latLng.longitude);
		} else {
			this.getInfoAdapter().setLocation(latLng);
		}

	}

	public MapInfoWindowAdapter newInfoAdapter() {
		return new MapInfoWindowAdapter(getActivity());
	}

	@Override
	public void showMessage(String msg) {
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setText(msg);
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setProgressVisible(true);
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).show();
	}

	@Override
	public void hideLoading() {
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).hide();
	}

	@Override
	public void showError(int msgRes) {
		// A button resource of 0 means no button and no action listener.
		this.showProgressSnackBar(msgRes, 0, null);
	}

	@Override
	public void showProgressSnackBar(int textRes, int buttonRes, ProgressSnackBar.ActionListener listener) {
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setText(textRes);
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setProgressVisible(false);
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setButtonVisible(buttonRes != 0);
		// The button text is set only for a real resource; with 0, the button stays hidden.
		if(buttonRes != 0) {
			((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setButtonText(buttonRes);
		}
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).setOnSnackBarActionListener(listener);
		((ProgressSnackBar)this.findCachedView(ResourceIds.id.progressSnackBar)).show();
	}

	@Override
	public void showItems(List<PlaceMarkerItem> results) {
		addItems(results);
	}

	@Override
	public void showEmptyState() {
		View rootView = this.detailsBinding.getRoot();
		// Hides the details card.
		rootView.setVisibility(View.GONE);
	}

	@Override
	public boolean onClusterClick(Cluster cluster) {
		// Moves the camera, animated, to the view the presenter builds from every item in the
		// cluster, then returns the base class's result.
		moveCamera(this.getPresenter().buildCameraUpdate(null, cluster.getItems()), true);
		return super.onClusterClick(cluster);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cached views belong to the destroyed view tree, so the cache is cleared and refilled
		// from the new tree on the next lookup.
		this.clearViewCache();
	}

	public interface ActionCallback {
		void onAction();
	}

	/**
	 * Wraps a PlaceViewModel as a map cluster item. Position, title, snippet and bookmark type all
	 * come from the wrapped place.
	 */
	public static final class PlaceMarkerItem implements PlaceItem {
		private final PlaceViewModel place;

		public final PlaceViewModel getPlace() {
			return place;
		}

		@Override
		public LatLng getPosition() {
			// Converts the place model's own LatLng to the Maps LatLng.
			com.fendetix.coffeeworking.data.models.place.LatLng placeLatLng = this.place.getLatLng();
			if(placeLatLng == null) {
				throw new NullPointerException();
			}
			double lat = placeLatLng.getLat();
			double lng = placeLatLng.getLng();

			return new LatLng(lat, lng);
		}

		@Override
		public String getTitle() {
			return this.place.getName();
		}

		@Override
		public String getSnippet() {
			return this.place.getAddress();
		}

		public final Bookmark.Type getBookmarkType() {
			Bookmark bookmark = this.place.getBookmark();
			// Null when the place has no bookmark, which makes the renderer use its default icons.
			return bookmark != null ? bookmark.getType() : null;
		}

		public PlaceMarkerItem(PlaceViewModel place) {
			this.place = place;
		}
	}

	@Override
	public View findCachedView(int id) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View)this.viewCache.get(id);
		// An id that was not found is cached as null, so it is searched again on the next call.
		if(view == null) {
			View rootView = this.getView();
			if(rootView == null) {
				// Before the view exists or after it is destroyed, this returns null and caches
				// nothing.
				return null;
			}

			view = rootView.findViewById(id);
			this.viewCache.put(id, view);
		}

		return view;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_result_map;
	}

	@Override
	public void clearViewCache() {
		if(this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	private HashMap viewCache;

	public static final Companion COMPANION = new Companion();

	/**
	 * These argument keys hold a location until the map is ready. Both are written together, but
	 * only LAT_KEY is checked before reading.
	 */
	private static final String LAT_KEY = "LAT";
	private static final String LNG_KEY = "LNG";

	public static final class Companion {
		private Companion() {
		}
	}
}
