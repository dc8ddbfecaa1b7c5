/*
 * Lists four filter sections, each under a text heading: wifi quality, plugpoint and capacity as
 * sections of enum values, and coffee rating as a rating bar. onRatingUpdated builds them from the
 * current UserRating, seeding each with its stored value, or with null (0.0 for the bar) when
 * there is none. onItemSelected receives a section index and a value and casts the value by that
 * index. It writes the value into the UserRating when there is one, then passes it to the
 * FilterListener when there is one. The index constants tie the two sides together.
 */
package com.fendetix.coffeeworking.components;

import android.content.Context;
import android.widget.RatingBar;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.data.models.place.Capacity;
import com.fendetix.coffeeworking.data.models.place.Plugpoint;
import com.fendetix.coffeeworking.data.models.place.WifiQuality;
import com.fendetix.coffeeworking.data.models.user.UserRating;

public final class FilterSelectorAdapter extends RatingSelectorAdapter<FilterSelectorAdapter.FilterListener> {

	/**
	 * Indexes must stay distinct and consecutive from zero, since onItemSelected and the
	 * selectors are keyed by them; COFFEE_RATING ends at 3.
	 */
	private static final int WIFI_QUALITY = 0;
	/**
	 * Each index is the previous one plus one, giving 0, 1, 2 and 3.
	 */
	private static final int PLUGPOINT = WIFI_QUALITY + 1;
	private static final int CAPACITY = PLUGPOINT + 1;
	private static final int COFFEE_RATING = CAPACITY + 1;

	/**
	 * Passed for the plugpoint and capacity sections; the wifi section passes 3 directly.
	 */
	private static final int SPAN_COUNT = 4;
	public static final Companion Companion = new Companion();

	public interface FilterListener extends ChangeListener {
		/**
		 * The value is a WifiQuality, Plugpoint, Capacity or Float depending on the section, so a
		 * receiver must check its type.
		 */
		void onFilterValue(Object value);
	}

	/**
	 * Exposes the coffee rating index to the rating bar's listener, which reaches it through
	 * Companion.
	 */
	public static final class Companion {
		public final int getCoffeeRatingIndex() {
			return FilterSelectorAdapter.getCoffeeRatingIndex();
		}
		private Companion() {
		}
	}

	/**
	 * An index outside 0 to 3 does nothing. The cast follows the index, so a value of the wrong
	 * type throws ClassCastException, while a null value passes the cast and is stored and
	 * reported as null. The rating is updated before the listener is called, so a listener holding
	 * the same UserRating already sees the new value.
	 */
	@Override
	public <T> void onItemSelected(int index, T value) {
		FilterListener changeListener;
		if (index == WIFI_QUALITY) {
			WifiQuality wifiQuality = (WifiQuality) value;

			UserRating rating = getUserRating();
			if (rating != null) {
				rating.setWifiQuality(wifiQuality);
			}

			changeListener = getChangeListener();
			if (changeListener != null) {
				changeListener.onFilterValue(wifiQuality);
			}

		} else if (index == PLUGPOINT) {
			Plugpoint plugpoint = (Plugpoint) value;

			UserRating rating = getUserRating();
			if (rating != null) {
				rating.setPlugpoint(plugpoint);
			}

			changeListener = getChangeListener();
			if (changeListener != null) {
				changeListener.onFilterValue(plugpoint);
			}

		} else if (index == CAPACITY) {
			Capacity capacity = (Capacity) value;

			UserRating rating = getUserRating();
			if (rating != null) {
				rating.setCapacity(capacity);
			}

			changeListener = getChangeListener();
			if (changeListener != null) {
				changeListener.onFilterValue(capacity);
			}

		} else if (index == COFFEE_RATING) {
			Float coffeeRating = (Float) value;

			UserRating rating = getUserRating();
			if (rating != null) {
				rating.setCoffeeRating(coffeeRating);
			}

			changeListener = getChangeListener();
			if (changeListener != null) {
				changeListener.onFilterValue(coffeeRating);
			}

		}
	}

	@Override
	public void onRatingUpdated() {
		add(new GenericBaseAdapter.TextViewModel(getContext().getString(R.string.label_filter_wifi_quality)));
		UserRating wifiRating = getUserRating();
		// Each section calls getUserRating again and checks it for null on its own; with no
		// rating, the section gets null as its current value.
		addSection(WIFI_QUALITY, 3, WifiQuality.values(), WifiQuality.UNKNOWN, wifiRating != null ? wifiRating.getWifiQuality() : null);
		add(new GenericBaseAdapter.TextViewModel(getContext().getString(R.string.label_filter_plugpoint)));
		UserRating plugpointRating = getUserRating();
		addSection(PLUGPOINT, SPAN_COUNT, Plugpoint.values(), Plugpoint.UNKNOWN, plugpointRating != null ? plugpointRating.getPlugpoint() : null);
		add(new GenericBaseAdapter.TextViewModel(getContext().getString(R.string.label_filter_capacity)));
		UserRating capacityRating = getUserRating();
		addSection(CAPACITY, SPAN_COUNT, Capacity.values(), Capacity.UNKNOWN, capacityRating != null ? capacityRating.getCapacity() : null);
		add(new GenericBaseAdapter.TextViewModel(getContext().getString(R.string.label_filter_coffee_rating)));
		UserRating coffeeUserRating = getUserRating();
		Float coffeeRating;
		float coffeeRatingValue;
		// With no rating or no coffee value the bar starts at 0.0.
		if (coffeeUserRating != null && (coffeeRating = coffeeUserRating.getCoffeeRating()) != null) {
			coffeeRatingValue = coffeeRating;
		} else {
			coffeeRatingValue = 0.0F;
		}
		// The bar's listener selects under the index from Companion, which is COFFEE_RATING, the
		// same index this row is built with.
		add(new GenericBaseAdapter.RatingViewModel(COFFEE_RATING, coffeeRatingValue, new RatingBar.OnRatingBarChangeListener() {
			@Override
			public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Boxed to Float to match the cast in the COFFEE_RATING branch of onItemSelected.
				selectItem(FilterSelectorAdapter.Companion.getCoffeeRatingIndex(), Float.valueOf(rating));
			}
		}));
	}

	/**
	 * userId and rating go only to the superclass constructor.
	 */
	public FilterSelectorAdapter(final Context context, final String userId, final UserRating rating) {
		super(context, userId, rating);
	}

	public static final int getCoffeeRatingIndex() {
		return COFFEE_RATING;
	}
}
