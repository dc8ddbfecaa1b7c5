/*
 * Picks map pin icons for place markers by bookmark type. A bookmarked place gets its type's
 * unselected or selected pin, and markers with no item or no bookmark fall back to PlaceRenderer's
 * icons. Each state has its own LRU cache keyed by Bookmark.Type, so a type's BitmapDescriptor is
 * built from its resource once and then reused. The public overrides cast the generic PlaceItem to
 * ResultMapFragment.PlaceMarkerItem, so every item must be of that class.
 */
package com.fendetix.coffeeworking.ui.result_map;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.clustering.ClusterManager;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.ui.map.PlaceItem;
import com.fendetix.coffeeworking.ui.map.PlaceRenderer;

public final class BookmarkClusterRenderer extends PlaceRenderer {

	@Override
	public BitmapDescriptor getIcon(PlaceItem place) {
		return this.getUnselectedIcon((ResultMapFragment.PlaceMarkerItem)place);
	}

	@Override
	public BitmapDescriptor getSelectedIcon(PlaceItem place) {
		// This calls the protected overload, not this method itself: after the cast, Java picks
		// the more specific PlaceMarkerItem parameter.
		return this.getSelectedIcon((ResultMapFragment.PlaceMarkerItem)place);
	}

	private final LruCache<Bookmark.Type, BitmapDescriptor> unselectedIconCache;
	private final LruCache<Bookmark.Type, BitmapDescriptor> selectedIconCache;

	protected BitmapDescriptor getUnselectedIcon(ResultMapFragment.PlaceMarkerItem markerItem) {
		BitmapDescriptor icon;
		if(markerItem != null) {
			Bookmark.Type type = markerItem.getBookmarkType();
			if(type != null) {
				// On a cache miss, the descriptor is built from the type's pin resource and
				// stored, so later markers of the same type reuse it.
				icon = unselectedIconCache.get(type);
				if(icon == null) {
					icon = BitmapDescriptorFactory.fromResource(type.getUnselectedMapPinResId());
					unselectedIconCache.put(type, icon);
				}

				return icon;
			}
		}

		// Used for a null item or a place that has no bookmark.
		return super.getIcon(markerItem);
	}

	protected BitmapDescriptor getSelectedIcon(ResultMapFragment.PlaceMarkerItem markerItem) {
		BitmapDescriptor icon;
		if(markerItem != null) {
			Bookmark.Type type = markerItem.getBookmarkType();
			if(type != null) {
				icon = selectedIconCache.get(type);
				if(icon == null) {
					icon = BitmapDescriptorFactory.fromResource(type.getSelectedMapPinResId());
					selectedIconCache.put(type, icon);
				}

				return icon;
			}
		}

		// Same fallback as the unselected case, but using the base renderer's selected icon.
		return super.getSelectedIcon(markerItem);
	}

	public BookmarkClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
		super(context, map, clusterManager);

		// Each cache is sized to an eighth of the max heap, counted in kilobytes
		this.unselectedIconCache = new LruCache<>((int)(Runtime.getRuntime().maxMemory() / 1024 / 8));
		this.selectedIconCache = new LruCache<>((int)(Runtime.getRuntime().maxMemory() / 1024 / 8));
	}
}
