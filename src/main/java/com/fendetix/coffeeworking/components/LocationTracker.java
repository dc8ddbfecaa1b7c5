/*
 * Shares the device's location from the fused location provider as an Observable of
 * Optional<Location>. A BehaviorSubject replays the latest location to each new subscriber. A
 * subscriber count starts provider updates on the first subscribe and removes them when the last
 * subscription ends. Starting also sets a three-second fallback to the last known location and
 * runs a settings check whose resolvable failure reaches subscribers as an error. The callback and
 * the fallback both route positions through updateLocation, which drops repeated coordinates.
 */
package com.fendetix.coffeeworking.components;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.fendetix.coffeeworking.R;
import com.fendetix.recycler.util.Optional;
import com.fendetix.recycler.util.permission.PermissionHelper;

import java.util.concurrent.TimeUnit;

public class LocationTracker {

	private static final String TAG = "i";

	private final FusedLocationProviderClient fusedClient;
	/**
	 * The last location passed to subscribers; it may be null. It is used to skip repeats and is
	 * returned by getLastLocation.
	 */
	private Location lastLocation;
	private Observable<Optional<Location>> locationObservable;
	private BehaviorSubject<Optional<Location>> locationSubject;
	private int subscriberCount;

	private Disposable timerDisposable;

	/**
	 * Takes locationResult.getLastLocation() when present, else the first entry of getLocations().
	 * A result with neither is dropped and leaves the pending timer running.
	 */
	private LocationCallback locationCallback = new LocationCallback() {

		// A null result is ignored.
		@Override public void onLocationResult(LocationResult locationResult) {
			if (locationResult == null) {
				return;
			}

			if (locationResult.getLastLocation() != null) {
				updateLocation(locationResult.getLastLocation());
			} else if (locationResult.getLocations().size() > 0) {
				updateLocation(locationResult.getLocations().get(0));
			} else {
				return;
			}

			// A delivered update cancels the fallback, so the last known location is not queried.
			if (timerDisposable != null && !timerDisposable.isDisposed()) {
				timerDisposable.dispose();
			}
		}
	};

	private Context context;



	/**
	 * The observable is built here, but no provider updates start until something subscribes.
	 */
	public LocationTracker(Context context) {
		this.context = context;
		fusedClient = LocationServices.getFusedLocationProviderClient(context);

		createObservable();
	}

	private void createObservable() {
		locationSubject = BehaviorSubject.create();
		// Counting subscribes and ends (disposal or error) makes the first subscriber start updates
		// and the last end stop them. An unbalanced count would leave updates running or never start them.
		locationObservable = locationSubject.doOnSubscribe(__ -> {
			subscriberCount++;
			Log.d(TAG, "Something subscribed, " + subscriberCount + " total..");
			if (subscriberCount == 1) {
				startLocationUpdates();
			}
		})
			.subscribeOn(AndroidSchedulers.mainThread())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally(() -> {
				subscriberCount--;
				Log.d(TAG, "Something unsubscribed, " + subscriberCount + " remaining..");
				if (subscriberCount == 0) {
					stopLocationUpdates();
				}
			});
	}

	@SuppressLint("MissingPermission")
	private void startLocationUpdates() {
		Log.d(TAG, "Subscribing to location updates..");

		// Fetch the last known location if no update arrives within three seconds
		timerDisposable = Observable.timer(3L, TimeUnit.SECONDS)
			.subscribe(l -> {
				fusedClient.getLastLocation().addOnSuccessListener(location -> {
					// Got last known location
					updateLocation(location);
					if (location != null) {
						Log.d(TAG, "last known location got..");
					} else {
						Log.d(TAG, "last known location null..");
					}
				});
			}, e -> e.printStackTrace());


		LocationRequest locationRequest = new LocationRequest();
		// Updates are requested every 20 seconds and accepted no more often than every 15 seconds.
		locationRequest.setInterval(20_000L);
		locationRequest.setFastestInterval(15_000L);
		locationRequest.setPriority(102);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
			.addLocationRequest(locationRequest);

		// Begin by checking if the device has the necessary location settings.
		LocationServices.getSettingsClient(context).checkLocationSettings(builder.build()).addOnSuccessListener(locationSettingsResponse -> {
			if (locationSettingsResponse.getLocationSettingsStates().isLocationUsable()) {
				Log.d(TAG, "Location is usable..");
			} else {
				Log.d(TAG, "Location isn't usable..");
			}
		}).addOnFailureListener(e -> {
			// Only failures of type ResolvableApiException reach subscribers, and only when
			// getSubject().hasObservers() holds. Any
			// other failure is dropped without notice.
			if (!(e instanceof ResolvableApiException)) {
				return;
			}

			if (getSubject().hasObservers()) {
				getSubject().onError(e);
				// The error ends that subject, so later subscribers get a fresh one
				createObservable();
			}
		});

		// With a null Looper, callbacks run on the calling thread's Looper, which is the main
		// thread given the subscribeOn above.
		fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
	}

	private void stopLocationUpdates() {
		Log.d(TAG, "Unsubscribing from location updates..");

		if (fusedClient != null) {
			fusedClient.removeLocationUpdates(locationCallback);
		}
	}

	private void updateLocation(Location location) {
		// Only exact latitude and longitude are compared, so a new fix at identical coordinates
		// but different accuracy is dropped. A null location is always emitted and sets
		// lastLocation to null, so the next non-null fix is always emitted.
		if (lastLocation != null && location != null && lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
			return;
		}

		lastLocation = location;

		// Emits on whichever subject is current, which is the replacement one after a settings
		// error.
		getSubject().onNext(new Optional<>(location));
	}

	private BehaviorSubject<Optional<Location>> getSubject() {
		return locationSubject;
	}

	/**
	 * Returns the observable from the latest createObservable call; after a settings error, a
	 * caller still holding the earlier reference stays on the ended one.
	 */
	public Observable<Optional<Location>> getLocationObservable() {
		return locationObservable;
	}

	public static boolean hasLocationPermission(Context context) {
		return PermissionHelper.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Returns the last value given to subscribers, which is null before any location arrives or
	 * after a null fallback.
	 */
	public Location getLastLocation() {
		return lastLocation;
	}

	public static void requestLocationPermission(Fragment fragment, int requestCode) {
		// When fine location is already granted this does nothing, so calling it repeatedly does
		// not show the dialog again.
		if (!PermissionHelper.hasPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
			PermissionHelper.requestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION, requestCode,
				R.string.permission_location_message,
				R.style.AppTheme_Dialog,
				R.string.permission_location_title,
				R.string.permission_accept,
				R.string.permission_reject
			);
		}
	}
}
