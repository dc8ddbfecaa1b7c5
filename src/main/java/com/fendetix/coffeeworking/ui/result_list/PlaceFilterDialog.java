/*
 * Bottom-sheet dialog in which the user picks search filters, which are returned as a
 * FilterOptions through OnFilterSelectedListener. Construction binds the views, fills the
 * filterable grid synchronously, sets up the distance seek bar and location input, and starts
 * loading bookmark types in the background. applyOptions pre-fills the controls from earlier
 * options; because bookmark types may arrive later, those options are kept and reapplied once the
 * bookmark grid is built. Pressing done resolves any location picked in the autocomplete, builds
 * the options from the current controls and dismisses the dialog.
 */
package com.fendetix.coffeeworking.ui.result_list;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.auto_complete.LocationAutoComplete;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.Bookmark;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.util.FilterableLookup;
import com.fendetix.coffeeworking.util.GeoUtils;
import com.fendetix.coffeeworking.util.IconTextFormatter;
import com.fendetix.coffeeworking.util.PlaceLookup;

import java.util.ArrayList;
import java.util.List;

public class PlaceFilterDialog extends BottomSheetDialog
	implements View.OnClickListener {

	@BindView(R.id.bookmark_list)
	RecyclerView bookmarkList;
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.distance_seek)
	AppCompatSeekBar distanceSeek;
	@BindView(R.id.distance_seek_label)
	TextView distanceSeekLabel;
	@BindView(R.id.filter_open_now)
	SwitchCompat openNow;
	@BindView(R.id.filter_location)
	LocationAutoComplete filterLocation;
	@BindView(R.id.action_done)
	View actionDone;
	@BindView(R.id.filter_container)
	View container;
	@BindView(R.id.filter_progress)
	View progress;
	@BindView(R.id.filter_progress_text)
	TextView progressLabel;
	@BindView(R.id.bookmark_label)
	TextView bookmarkLabel;
	/**
	 * Location carried over from applied options, used only when no pendingLocation exists.
	 */
	private CustomLocation selectedLocation;
	private FilterOptions options;
	private OnFilterSelectedListener listener;
	private CheckableAdapter<Filterable, FilterableItem> filterableAdapter;
	private CheckableAdapter<Bookmark.Type, BookmarkTypeItem> bookmarkAdapter;
	/**
	 * Autocomplete pick whose coordinates are resolved only when done is pressed.
	 */
	private LocationAutoComplete.LocationItem pendingLocation;

	public PlaceFilterDialog(@NonNull Activity activity) {
		super(activity);
		initialize();
	}

	private void initialize() {
		setupContentView();
		setupFilterList();
		setupDistanceSeek();
		setupLocationInput();

		// Types are loaded off the main thread and handled on it. Progress is hidden on both
		// success and failure; after a failure bookmarkAdapter stays null, which onClick and
		// markBookmarks allow for.
		PlaceRepository
			.getBookmarkTypes()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(types -> {
				populateBookmarks(types);
				hideProgress();
			}, e -> {
				e.printStackTrace();
				hideProgress();
			});
		actionDone.setOnClickListener(this);
	}

	private void populateBookmarks(List<Bookmark.Type> types) {
		GridLayoutManager mgr = new GridLayoutManager(getContext(), 3,
							      LinearLayoutManager.VERTICAL, false);
		bookmarkList.setLayoutManager(mgr);
		bookmarkAdapter = new CheckableAdapter<>(getContext());
		for(Bookmark.Type type : types) {
			bookmarkAdapter.add(new BookmarkTypeItem(type));
		}
		bookmarkList.setAdapter(bookmarkAdapter);

		// List and label are made visible only when at least one type exists. Options applied
		// before the load finished are checked here, because markBookmarks did nothing while the
		// adapter was missing.
		if(!types.isEmpty()) {
			bookmarkList.setVisibility(View.VISIBLE);
			bookmarkLabel.setVisibility(View.VISIBLE);
			if(options != null) {
				markBookmarks(options.getBookmarkTypesSelected());
			}
		}
	}

	private void setupLocationInput() {
		filterLocation.setHint(R.string.filter_location_hint);
		filterLocation.setOnLocationChangedListener(new LocationAutoComplete.LocationChangedListener() {
			@Override
			public void onSelected(LocationAutoComplete.LocationItem item) {
				// Only stored here; the coordinates are looked up in onClick.
				pendingLocation = item;
			}

			@Override
			public void onCleared() {
				// Clearing also drops the location from applied options, so done then sends no
				// custom location.
				selectedLocation = null;
				pendingLocation = null;
				filterLocation.setHint(R.string.filter_location_hint);
			}
		});
	}

	private void setupDistanceSeek() {
		distanceSeek.setMax(20);
		distanceSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Keeps the user off position 0, and the setProgress call re-enters this listener
				// with fromUser false. toRadius also maps 0 to 0.5, so the label comes out the
				// same either way.
				if(fromUser && progress == 0)
					distanceSeek.setProgress(1);

				distanceSeekLabel.setText(getContext().getString(R.string.distance_label,
										 GeoUtils.formatDistance(toRadius(progress),
													 PlaceRepository.getDistanceUnit())));
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {}
		});
		// Starts at the top, 20, which toRadius turns into 10.0.
		distanceSeek.setProgress(20);
	}

	private void setupFilterList() {
		GridLayoutManager mgr = new GridLayoutManager(getContext(), 4,
							      LinearLayoutManager.VERTICAL, false);
		list.setLayoutManager(mgr);
		filterableAdapter = new CheckableAdapter<>(getContext());
		for(Filterable filterableType : FilterableLookup.getFilterables()) {
			filterableAdapter.add(new FilterableItem(filterableType));
		}
		list.setAdapter(filterableAdapter);
	}

	private void setupContentView() {
		setContentView(R.layout.dialog_filter);
		setCancelable(true);
		// Must follow setContentView, because the views are looked up in the content just set.
		ButterKnife.bind(this);
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click does nothing and the dialog stays open.
		if(v.getId() == R.id.action_done && listener != null) {
			showProgress(R.string.progress_filter);
			// Stops an outside tap from dismissing the dialog while the location is resolved.
			setCanceledOnTouchOutside(false);
			Observable<Optional<CustomLocation>> location;
			// A fresh autocomplete pick takes priority over the location from applied options. A
			// pick with a place id needs a place lookup to get coordinates; a pick without one
			// already carries latitude and longitude.
			if(pendingLocation != null) {
				if(pendingLocation.placeId != null) {
					location = PlaceLookup
						.fetchPlaceById(getContext(), pendingLocation.placeId)
						.map(result -> result.isAbsent() ? new Optional<>((CustomLocation)null) :
								  new Optional<>(new CustomLocation(result.get())));
				} else {
					location = Observable.just(new Optional<>(new CustomLocation(pendingLocation)));
				}
			} else {
				location = Observable.just(new Optional<>(selectedLocation));
			}

			// Results are handled on the main thread because they read the dialog's views.
			location.observeOn(AndroidSchedulers.mainThread())
				.subscribe(optional -> {
					ArrayList<Filterable> filterables = filterableAdapter.getCheckedItems();
					ArrayList<Bookmark.Type> bookmarks = bookmarkAdapter != null
						? bookmarkAdapter.getCheckedItems() : new ArrayList<Bookmark.Type>();
					listener.onFilterSelected(new FilterOptions(toRadius(distanceSeek.getProgress()),
										    filterables,
										    bookmarks, openNow.isChecked(),
										    optional.isAbsent() ? null : optional.get().latLng,
										    optional.isAbsent() ? null : optional.get().name));
					dismiss();
				}, e -> {
					// A failed lookup still applies the other filters, just without a custom
					// location.
					e.printStackTrace();
					ArrayList<Filterable> filterables = filterableAdapter.getCheckedItems();
					ArrayList<Bookmark.Type> bookmarks = bookmarkAdapter != null
						? bookmarkAdapter.getCheckedItems() : new ArrayList<Bookmark.Type>();
					listener.onFilterSelected(new FilterOptions(toRadius(distanceSeek.getProgress()),
										    filterables,
										    bookmarks, openNow.isChecked(),
										    null, null));
					dismiss();
				});
		}
	}

	private void showProgress(@StringRes int text) {
		container.setVisibility(View.INVISIBLE);
		progress.setVisibility(View.VISIBLE);
		progressLabel.setText(text);
	}

	private void hideProgress() {
		container.setVisibility(View.VISIBLE);
		progress.setVisibility(View.GONE);
	}

	public PlaceFilterDialog setListener(OnFilterSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	private PlaceFilterDialog markFilterables(List<Filterable> filterables) {
		for(FilterableItem item : filterableAdapter.getItems()) {
			if(filterables.contains(item.getItem())) {
				item.setChecked(true);
			}
		}
		return this;
	}

	private PlaceFilterDialog setDistance(double radius) {
		// Inverse of toRadius: radius 10.0 gives progress 20 and 0.5 gives 1. Fractions are
		// truncated, so 2.3 gives 4.
		distanceSeek.setProgress((int)(radius * 2));
		return this;
	}

	private PlaceFilterDialog setOpenNow(boolean openNow) {
		this.openNow.setChecked(openNow);
		return this;
	}

	/**
	 * The filter grid already exists when this runs, while bookmark checks wait for
	 * populateBookmarks if the types haven't loaded yet. Checks are only ever set, never cleared.
	 */
	public PlaceFilterDialog applyOptions(FilterOptions options) {
		this.options = options;
		markFilterables(options.getFilterablesSelected());
		markBookmarks(options.getBookmarkTypesSelected());
		setDistance(options.getRadius());
		setOpenNow(options.isOpenNow());
		// Name and coordinates become selectedLocation, and the name is shown as the field's hint.
		if(options.getCustomLatLng() != null) {
			selectedLocation = new CustomLocation(options.getCustomLocationName(),
							      options.getCustomLatLng());
			filterLocation.setHint(options.getCustomLocationName());
		}
		return this;
	}

	private PlaceFilterDialog markBookmarks(ArrayList<Bookmark.Type> types) {
		// Nothing can be marked until bookmark types have loaded; populateBookmarks calls this
		// again at that point.
		if(bookmarkAdapter != null && !bookmarkAdapter.isEmpty()) {
			for(BookmarkTypeItem item : bookmarkAdapter.getItems()) {
				if(types.contains(item.getItem())) {
					item.setChecked(true);
				}
			}
		}
		return this;
	}

	private double toRadius(float progress) {
		//Between range (0, 20)
		if(progress == 0) progress++;
		return progress / 20.0 * 10.0;
	}

	/**
	 * Name and coordinates of the search location, built from applied options, a looked-up Place
	 * or an autocomplete item.
	 */
	public static class CustomLocation {

		public final String name;
		public final LatLng latLng;

		public CustomLocation(String name, LatLng latLng) {
			this.name = name;
			this.latLng = latLng;
		}

		public CustomLocation(Place place) {
			this.name = place.getName().toString();
			this.latLng = place.getLatLng();
		}

		public CustomLocation(LocationAutoComplete.LocationItem item) {
			this.name = item.label;
			this.latLng = new LatLng(item.latitude, item.longitude);
		}
	}

	private static class FilterableItem extends CheckableItem<Filterable> {
		public FilterableItem(Filterable filter) {
			super(filter);
		}

		@Override
		public CharSequence getLabel(Context context) {
			return context.getString(getItem().labelResId);
		}
	}

	private static class BookmarkTypeItem extends CheckableItem<Bookmark.Type> {

		public BookmarkTypeItem(Bookmark.Type type) {
			super(type);
		}

		@Override
		public CharSequence getLabel(Context context) {
			return context.getString(getItem().getTextResId());
		}

		@Override
		public CharSequence buildLabel(Context context, CheckBox checkbox) {
			SpannableStringBuilder builder = new SpannableStringBuilder();

			CharSequence label = getLabel(context);
			builder.append(label);
			// For the label "Work" the text becomes "Work  Work", and the span then runs over
			// offsets 0 to 4.
			builder.append("  ").append(label);

			// The icon span covers the first copy of the label
			IconTextFormatter.applyIconSpan(context, builder, getItem().getIconResId(),
							checkbox.getLineHeight(), 0, label.length());
			return builder;
		}
	}

	public interface OnFilterSelectedListener {
		void onFilterSelected(FilterOptions options);
	}
}
