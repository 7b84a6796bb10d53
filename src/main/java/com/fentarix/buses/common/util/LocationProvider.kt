/*
 * Turns fused location updates into one shared RxJava stream of optional locations. Because the
 * stream is deferred, the fine-location permission is checked only when the stream is first
 * subscribed. replay(1).refCount() gives later subscribers the latest value at once, and removes
 * the update request when the last one leaves.
 */
package com.fentarix.buses.common.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import app.common.core.Optional
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

/**
 * Provides the device location, shared between all subscribers.
 */
class LocationProvider(
	private val context: Context,
	private val fusedLocationProviderClient: FusedLocationProviderClient
) {

	companion object {

		private const val LOCATION_INTERVAL_MILLIS = 2 * 60 * 1000L // 2 minutes
	}

	/**
	 * Updates are requested about every 120000 ms, but are accepted no faster than every 60000 ms.
	 */
	private val locationRequest = LocationRequest()
		.setInterval(LOCATION_INTERVAL_MILLIS)
		.setFastestInterval(LOCATION_INTERVAL_MILLIS / 2)
		.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

	@SuppressLint("MissingPermission")
	private val locationObservable : Observable<Optional<Location>> = Observable.defer<Optional<Location>> {
		if (hasLocationPermission()) {
			Observable.create(ObservableOnSubscribe<Optional<Location>> { emitter ->
				val callback = LocationResultCallback(emitter)
				// The subscribing thread's Looper is passed, so that thread decides where
				// callbacks are delivered.
				fusedLocationProviderClient.requestLocationUpdates(locationRequest, callback, Looper.myLooper())
					.addOnFailureListener(LocationFailureListener(emitter))
				emitter.setCancellable(object : Cancellable {
					override fun cancel() {
						timber.log.Timber.d("Cancelling observing location")
						// The same callback is removed on dispose; with refCount, this happens
						// after the last subscriber leaves.
						fusedLocationProviderClient.removeLocationUpdates(callback)
					}
				})
			})
		} else {
			timber.log.Timber.d("Can't observe location, permission not granted")
			// Without permission, one Empty is emitted and then the stream completes.
			Observable.just<Optional<Location>>(Optional.Empty)
		}
	}.replay(1).refCount()

	private fun hasLocationPermission(): Boolean =
		androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
			PackageManager.PERMISSION_GRANTED

	/**
	 * Starts observing location.
	 */
	fun getLocationObservable(): Observable<Optional<Location>> = locationObservable
}
