/*
 * Drives the home screen: it tracks location, loads places near the current or a custom location
 * with the selected filters, and publishes progress messages, locations, results, resets and
 * errors on a BehaviorSubject that the fragment exposes. subscribeToLocation waits for a first
 * fix, or for five seconds, before the first load through reloadList. loadList clears
 * awaitingLocation, so later fixes only update the location. Results that come from cache trigger
 * a second fetch through loadNewResults, which offers newer results through a snack bar.
 * filterSettings is shared by every fetch, and each load disposes the one before it, so a stale
 * response cannot be delivered after a newer request.
 */
package com.fendetix.coffeeworking.ui.home.main;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.model.LatLng;
import com.fendetix.base.mvp.holder.presenter.BasePresenter;
import com.fendetix.coffeeworking.App;
import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.components.LocationTracker;
import com.fendetix.coffeeworking.components.ProgressSnackBar;
import com.fendetix.recycler.util.Optional;
import com.fendetix.coffeeworking.data.PlaceRepository;
import com.fendetix.coffeeworking.data.models.place.Filterable;
import com.fendetix.coffeeworking.data.models.place.PlaceViewModel;
import com.fendetix.coffeeworking.ui.result_list.FilterOptions;
import com.fendetix.coffeeworking.util.FeedbackDialogs;
import com.fendetix.coffeeworking.util.GeoUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<HomeView> {
	/** Events emitted from this presenter */
	private BehaviorSubject events = BehaviorSubject.create();

	/**
	 * Each handle is disposed before its slot is reused, so at most one location stream, one load
	 * and one newer-results check are live at a time.
	 */
	private Disposable locationDisposable, newResultsDisposable, reloadDisposable;

	private FilterOptions filterSettings;

	/**
	 * Set once a settings resolution has been offered, so later resolvable errors load without
	 * location instead of prompting again.
	 */
	private boolean locationErrorShown;
	private boolean permissionRequested = false;
	private LatLng lastLocation;
	/**
	 * True until the first load starts. While it is set, the first location fix or a timeout
	 * triggers the load, and the progress message says that location is being retrieved.
	 */
	private boolean awaitingLocation = true;

	public HomePresenter() {
		filterSettings = new FilterOptions();
	}

	@SuppressLint("MissingPermission")
	public void subscribeToLocation(final Fragment fragment) {

		if (awaitingLocation) {
			emitMessageRes(R.string.progress_retrieving_location);
		}

		// Ensure existing location listener is disposed
		if (locationDisposable != null && !locationDisposable.isDisposed()) {
			locationDisposable.dispose();
		}

		// Check we have location permission
		if (!LocationTracker.hasLocationPermission(fragment.getActivity())) {
			Log.d(TAG, "Missing location permission..");

			if (!permissionRequested) {
				// 1002 must match the request code that HomeFragment checks in
				// onRequestPermissionsResult.
				LocationTracker.requestLocationPermission(fragment, 1002);

				// Prevent requesting multiple times
				permissionRequested = true;
			}
			return;
		}

		Log.d(TAG, "Has location permission, subscribing..");

		LocationTracker locationTracker = App.getInstance().getLocationComponent(fragment);

		if (locationTracker == null) {
			Log.e(TAG, "RxLocationManager was null?!");
			return;
		}

		Observable<Optional<Location>> observable = locationTracker.getLocationObservable().observeOn(AndroidSchedulers
                .mainThread());

		if (awaitingLocation) {
			// The timeout covers the first item and each gap after it. On expiry, the fallback
			// loads without location if still waiting and then subscribes again; by then loadList
			// has cleared awaitingLocation, so the new stream has no timeout. If the same fallback
			// fires on a later five-second gap, it only resubscribes.
			observable = observable.timeout(5, TimeUnit.SECONDS, observer -> {
				if (awaitingLocation) {
					// Timed out, load without location
					Log.d(TAG, "Location search timed out..");
					reloadList(fragment.getActivity());
				}
				subscribeToLocation(fragment);
			});
		}

		locationDisposable = observable
				.doOnError(throwable -> {
					if (throwable instanceof ResolvableApiException) {
						// Location settings not satisfied, maybe resolvable?
						// Attempt to resolve, may have already previously been rejected..
						if (!locationErrorShown) {
							getView().resolveLocationError((ResolvableApiException) throwable);
							locationErrorShown = true;
						} else {
							Log.d(TAG, "Resolvable exception found but was previously rejected..");

							// Load anyway
							if (awaitingLocation) {
								reloadList(fragment.getActivity());
							}
						}
					}
				})
				.onErrorReturn(throwable -> {
					// Only ResolvableApiException is absorbed. Any other error is rethrown wrapped
					// and ends in the error handler below.
					if (!(throwable instanceof ResolvableApiException)) {
						throw new RuntimeException(throwable);
					}
					// Return an empty update on resolvable exception
					return new Optional<>(null);
				})
                .subscribe(locationUpdate -> {
					// If update is empty, skip and continue to subscribe
					if (locationUpdate.isAbsent()) {
						Log.d(TAG, "Location was empty..");
					} else {
						Log.d(TAG, "Location updated..");
						// Kept so that later loads without a custom location search near this
						// point.
						lastLocation = new LatLng(locationUpdate.get().getLatitude(), locationUpdate.get().getLongitude());
						emitLocation(lastLocation);

						// Load only once
						if (awaitingLocation) {
							reloadList(fragment.getActivity());
						}
					}
				}, throwable -> {
					throwable.printStackTrace();
					// The timeout went with the stream, so load without location if still waiting
					if (awaitingLocation) {
						reloadList(fragment.getActivity());
					}
				});

		addDisposable(locationDisposable);
	}

	private void emitLocation(LatLng location) {
		events.onNext(new LocationEvent(location));
	}

	private void emitMessageRes(@StringRes int stringRes) {
		events.onNext(new MessageEvent(stringRes));
	}

	private void emitMessage(String message) {
		events.onNext(new MessageEvent(message));
	}

	private void emitReset() {
		events.onNext(new ResetEvent());
	}

	public void reloadList(Context context) {
		loadList(context, false);
	}

	public void refreshList(Context context) {
		loadList(context, true);
	}

	private void loadList(Context context, boolean refresh) {
		// Cleared before anything else, so location fixes that arrive during this load do not
		// start another one.
		awaitingLocation = false;
		Log.v(TAG, "Reload list called..");

		// Disposing both the previous load and any pending newer-results check keeps an older
		// response from overriding this one.
		if (reloadDisposable != null && !reloadDisposable.isDisposed()) {
			reloadDisposable.dispose();
		}

		if (newResultsDisposable != null && !newResultsDisposable.isDisposed()) {
			newResultsDisposable.dispose();
		}

		if (refresh) {
			emitMessageRes(R.string.progress_refreshing_results);
		} else {
			// The message follows the same precedence as the location choice below: a custom
			// location wins over the last fix, and with neither the search runs without a
			// location.
			if (filterSettings.getCustomLatLng() != null) {
				emitMessage(context.getString(R.string.progress_searching_near_custom, filterSettings.getCustomLocationName()));
			} else if (lastLocation != null) {
				emitMessageRes(R.string.progress_searching_nearby);
			} else {
				emitMessageRes(R.string.progress_searching_places_location_unknown);
			}
		}

		// Decide which location to use
		final LatLng searchLocation;
		if (filterSettings.getCustomLatLng() != null) {
			// Location is custom
			searchLocation = filterSettings.getCustomLatLng();
		} else {
			// Location is current
			searchLocation = lastLocation;
		}

		// The delay runs before the switch to the main thread, so results reach subscribers on the
		// main thread no sooner than two seconds after subscribing.
		reloadDisposable = fetchPlaces(context, searchLocation, false)
				.delay(2, TimeUnit.SECONDS) // Wait at least 2 seconds for loading progress to display
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
					Log.v(TAG, "Reload list returned..");
					// The order of events matters: the search location comes first, then a reset,
					// then either the places list or a no-results error with a feedback action.
					if (searchLocation != null) {
						emitLocation(searchLocation);
					}

					// Reset presenter events
					emitReset();

                    if (result.places.isEmpty()) {
                        // Failed to return at least one result
						emitError(R.string.error_no_results, true, R.string.empty_results_cta, () ->
								FeedbackDialogs.showNoResultsDialog(context));
                    } else {
						events.onNext(result.places);
					}

                    if (result.fromCache) {
                        // Fire refresh request if results came from cache
                        loadNewResults(context, result.places);
                    }
                }, throwable -> {
					// Any failure resets and then shows a generic error with no button.
					throwable.printStackTrace();
					emitReset();
					emitError(R.string.error_generic, false, 0, null);
				});

		addDisposable(reloadDisposable);
	}

	/**
	 * Fetch place results again, these will be discarded if identical to old results
	 */
	private void loadNewResults(Context context, List<PlaceViewModel> oldResults) {
		if (newResultsDisposable != null && !newResultsDisposable.isDisposed()) {
			newResultsDisposable.dispose();
		}

		// Uses the same location rule as loadList, read again now in case the settings have
		// changed since then.
		LatLng searchLocation = filterSettings.getCustomLatLng() != null ? filterSettings.getCustomLatLng(): lastLocation;

		newResultsDisposable = fetchPlaces(context, searchLocation, true)
                .map(result -> {
					// Only show new results if there is a change to show
					result.places.removeAll(oldResults);
					// For example, old [A, B] and fresh [A, B, C] leave [C], which becomes [C, A,
					// B]; fresh [A, B] or [A] leaves nothing, so no snack bar is shown. Matching
					// relies on the place models' equals.
					if (!result.places.isEmpty()) {
						result.places.addAll(oldResults);
					}
					return result.places;
				}).observeOn(AndroidSchedulers.mainThread())
                .subscribe(newResults -> {
					if (!newResults.isEmpty()) {
						// The merged list is pushed to the events only when the user taps the
						// snack bar action.
						getView().showSnackBar(R.string.snack_newer_results, R.string.snack_refresh, () -> events.onNext(newResults)
						);
					} else {
						Log.v(TAG, "No new results from server..");
					}
				}, throwable -> {
					throwable.printStackTrace();
					emitReset();
					emitError(R.string.error_generic, false, 0, null);
				});

		addDisposable(newResultsDisposable);
	}

	/**
	 * Chooses one of four repository queries by whether any filter is selected and whether a
	 * location is known. It then applies the open-now filter and the distance sort in place on
	 * each emitted list.
	 */
	private Observable<PlaceRepository.PlaceResult> fetchPlaces(Context context, LatLng searchLocation, boolean refresh) {
		Observable<PlaceRepository.PlaceResult> result;
		if (filterSettings.getFilterablesSelected().isEmpty() && filterSettings.getBookmarkTypesSelected().isEmpty()) {
			// No filters applied, fetch places with locations if available
			if (searchLocation != null) {
				result = PlaceRepository.getNearbyPlaces(context, searchLocation.latitude, searchLocation.longitude, filterSettings.getRadius(), refresh);
			} else {
				result = PlaceRepository.getPlaces(context, refresh);
			}
		} else {
			// Filters are applied, fetch filtered places with locations if available
			if (searchLocation != null) {
				result = PlaceRepository.getFilteredNearbyPlaces(context, searchLocation.latitude, searchLocation.longitude, filterSettings.getRadius(), filterSettings.getFilterablesSelected(), filterSettings.getBookmarkTypesSelected(), refresh);
			} else {
				result = PlaceRepository.getFilteredPlaces(context, filterSettings.getFilterablesSelected(), filterSettings.getBookmarkTypesSelected(), refresh);
			}
		}

		// Filter open now
		if (filterSettings.isOpenNow()) {
			result = result.doOnNext(placeResult -> {
				// Removing shifts later items left, so i and count step back to recheck the item
				// now at i. For [open, closed, open], the closed place at index 1 is removed, and
				// the loop next reads the second open place at index 1.
				for (int i = 0, count = placeResult.places.size(); i < count; i++) {
					if (!placeResult.places.get(i).isOpenNow()) {
						placeResult.places.remove(i);
						i--;
						count--;
					}
				}
			});
		}

		// Sort results based on closest distance
		result = result.doOnNext(placeResult -> {
			GeoUtils.DistanceUnit distanceUnit = PlaceRepository.getDistanceUnit();
			Collections.sort(placeResult.places, (place1, place2) -> {
                // Without a location every pair compares equal, and since Collections.sort is
                // stable, the repository order is kept.
                if (searchLocation != null) {
					return Double.compare(
					GeoUtils.distance(place1.getLatLng().getLat(), place1.getLatLng().getLng(),
							searchLocation.latitude, searchLocation.longitude, distanceUnit),

					GeoUtils.distance(
							place2.getLatLng().getLat(), place2.getLatLng().getLng(),
							searchLocation.latitude, searchLocation.longitude, distanceUnit));
				} else {
					return 0;
				}
			});
		});

		// Subscription happens on the computation scheduler, so callers move to the main thread
		// themselves before touching the view.
		return result.subscribeOn(Schedulers.computation());
	}

	/**
	 * Errors travel as events like everything else, so subscribers see them in order after the
	 * reset that precedes them.
	 */
	private void emitError(int message, boolean cancellable, int buttonRes, ProgressSnackBar.ActionListener listener) {
		// Emit event showing snack bar with details
		events.onNext(new SnackBarEvent(message, cancellable, buttonRes, listener));
	}

	/**
	 * Raw BehaviorSubject carrying LocationEvent, MessageEvent, ResetEvent, SnackBarEvent and
	 * place lists; a new subscriber gets the latest of these first.
	 */
	public BehaviorSubject getEvents() {
		return events;
	}

	/**
	 * The open-now chip also clears the flag, because fetchPlaces filters by isOpenNow rather than
	 * by the selected set. The reload then runs with the reduced filters.
	 */
	public void removeFilter(Context context, Filterable filterable) {
		filterSettings.getFilterablesSelected().remove(filterable);
		if (filterable == Filterable.OPEN_NOW) {
			filterSettings.setOpenNow(false);
		}
		reloadList(context);
	}

	/**
	 * Same as reloadList; the fragment calls it after location permission is denied.
	 */
	public void reload(Context context) {
		reloadList(context);
	}

	/**
	 * Replaces the settings object outright and shows its chips; loading with the new settings is
	 * left to the caller.
	 */
	public void setFilterSettings(FilterOptions filterSettings) {
		this.filterSettings = filterSettings;
		getView().showFilters(filterSettings.getFilterablesSelected());
	}

	public FilterOptions getFilterSettings() {
		return filterSettings;
	}

	public static class LocationEvent {
		private final LatLng location;

		public LocationEvent(LatLng location) {
			this.location = location;
		}

		public LatLng getLocation() {
			return location;
		}
	}

	public static class ResetEvent {}

	/**
	 * Carries either a string resource or literal text; a resource of 0 marks the text form.
	 */
	public static class MessageEvent {
		private final String messageText;
		private final int messageRes;

		public MessageEvent(int stringRes) {
			this.messageRes = stringRes;
			this.messageText = null;
		}

		public MessageEvent(String message) {
			this.messageRes = 0;
			this.messageText = message;
		}

		/** Resolve as string using given context */
		public String resolveText(Context context) {
			// For example, a MessageEvent built from R.string.progress_searching_nearby resolves
			// through the context, while one built from a String returns that text as it is.
			return messageRes != 0 ? context.getString(messageRes): messageText;
		}
	}

	/**
	 * Holds what emitError passes for a snack bar: the message resource, the cancellable flag, the
	 * button text resource and the action to run.
	 */
	public static class SnackBarEvent extends RuntimeException {
		private final int message;
		public final boolean cancellable;
		public final int buttonText;
		public final ProgressSnackBar.ActionListener action;

		public int getMessageRes() {
			return message;
		}

		public SnackBarEvent(int message, boolean cancellable, int buttonText, ProgressSnackBar.ActionListener action) {
			this.message = message;
			this.cancellable = cancellable;
			this.buttonText = buttonText;
			this.action = action;
		}
	}
}
