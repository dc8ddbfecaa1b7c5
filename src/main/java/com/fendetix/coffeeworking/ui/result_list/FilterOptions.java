/*
 * Holds the search filters chosen in the filter dialog: radius, selected filterables and bookmark
 * types, the open-now flag and an optional custom location. The full constructor rejects null
 * lists and folds openNow into the filterable list. The mask constructor swaps in defaults for
 * masked arguments before delegating, and the no-argument constructor uses it to build a default
 * set. equals and hashCode cover all six fields, so two options match only when every field
 * agrees.
 */
package com.fendetix.coffeeworking.ui.result_list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.LatLng;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;

import java.util.ArrayList;

public final class FilterOptions {

	/**
	 * Defaults to 10.0, which the dialog maps to the seek bar's top position of 20.
	 */
	private double radius;
	private ArrayList<Filterable> filterablesSelected;
	private ArrayList<Bookmark.Type> bookmarkTypesSelected;
	private boolean openNow;
	private LatLng customLatLng;
	private String customLocationName;

	public FilterOptions(double radius,
			     ArrayList<Filterable> filterablesSelected,
			     ArrayList<Bookmark.Type> bookmarkTypesSelected,
			     boolean openNow, LatLng customLatLng, String customLocationName) {
		Intrinsics.checkParameterIsNotNull(filterablesSelected, "filterablesSelected");
		Intrinsics.checkParameterIsNotNull(bookmarkTypesSelected, "bookmarkTypesSelected");

		this.radius = radius;
		this.filterablesSelected = filterablesSelected;
		this.bookmarkTypesSelected = bookmarkTypesSelected;
		this.openNow = openNow;
		this.customLatLng = customLatLng;
		this.customLocationName = customLocationName;
		// Appends OPEN_NOW to the very list passed in, not to a copy, so the caller's list gains
		// the entry too; with openNow false nothing is added.
		if(this.openNow) this.filterablesSelected.add(Filterable.OPEN_NOW);
	}

	// Substitutes the defaults for the arguments whose bits are set in mask
	public FilterOptions(double radius,
			     ArrayList<Filterable> filterablesSelected,
			     ArrayList<Bookmark.Type> bookmarkTypesSelected,
			     boolean openNow, LatLng customLatLng, String customLocationName,
			     int mask, DefaultConstructorMarker marker) {
		// Radius has no mask bit and is always passed through. Masked lists are replaced by fresh
		// empty lists, so the null checks in the target constructor pass.
		this(radius,
		     (mask & 2) != 0 ? new ArrayList<Filterable>() : filterablesSelected,
		     (mask & 4) != 0 ? new ArrayList<Bookmark.Type>() : bookmarkTypesSelected,
		     (mask & 8) != 0 ? false : openNow,
		     (mask & 0x10) != 0 ? null : customLatLng,
		     (mask & 0x20) != 0 ? null : customLocationName);
	}

	public FilterOptions() {
		// Mask 62 is 2+4+8+0x10+0x20, so every argument except radius takes its default: empty
		// lists, openNow false and no custom location, with radius 10.0.
		this(10.0, null, null, false, null, null, 62, null);
	}

	public final double getRadius() {
		return radius;
	}

	public final ArrayList<Filterable> getFilterablesSelected() {
		return filterablesSelected;
	}

	public final ArrayList<Bookmark.Type> getBookmarkTypesSelected() {
		return bookmarkTypesSelected;
	}

	public final void setOpenNow(boolean value) {
		openNow = value;
	}

	public final boolean isOpenNow() {
		return openNow;
	}

	public final LatLng getCustomLatLng() {
		return customLatLng;
	}

	public final String getCustomLocationName() {
		return customLocationName;
	}

	@Override
	public boolean equals(Object other) {
		if(this != other) {
			if(other instanceof FilterOptions) {
				FilterOptions o = (FilterOptions)other;
				return Double.compare(this.radius, o.radius) == 0
					&& Intrinsics.areEqual(this.filterablesSelected, o.filterablesSelected)
					&& Intrinsics.areEqual(this.bookmarkTypesSelected, o.bookmarkTypesSelected)
					&& this.openNow == o.openNow
					&& Intrinsics.areEqual(this.customLatLng, o.customLatLng)
					&& Intrinsics.areEqual(this.customLocationName, o.customLocationName);
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		long temp = Double.doubleToLongBits(this.radius);
		// Folds the 64-bit pattern of radius into an int by XORing its high and low halves.
		int result = (int)(temp ^ temp >>> 32);
		ArrayList<Filterable> filterables = this.filterablesSelected;
		result = result * 31 + (filterables != null ? filterables.hashCode() : 0);
		ArrayList<Bookmark.Type> bookmarks = this.bookmarkTypesSelected;
		result = result * 31 + (bookmarks != null ? bookmarks.hashCode() : 0);
		result = result * 31 + (this.openNow ? 1 : 0);
		LatLng latLng = this.customLatLng;
		result = result * 31 + (latLng != null ? latLng.hashCode() : 0);
		String locationName = this.customLocationName;
		result = result * 31 + (locationName != null ? locationName.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "FilterOptions(radius=" + this.radius + ", filterablesSelected="
			+ this.filterablesSelected + ", bookmarkTypesSelected="
			+ this.bookmarkTypesSelected + ", openNow=" + this.openNow
			+ ", customLatLng=" + this.customLatLng + ", customLocationName="
			+ this.customLocationName + ")";
	}
}
