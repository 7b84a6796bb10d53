/*
 * Bridges fused location callbacks into an RxJava emitter, sending the most recent location of
 * each result.
 */
package com.fentarix.buses.common.util

import android.location.Location
import app.common.core.Optional
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter

/**
 * Emits the last location of every location result.
 */
class LocationResultCallback(
	private val emitter: ObservableEmitter<Optional<Location>>
) : LocationCallback() {

	override fun onLocationResult(result: LocationResult?) {
		// A null result, or one with no last location, is sent as Empty rather than skipped.
		emitter.onNext(result?.lastLocation?.let { Optional.Some(it) } ?: Optional.Empty)
	}
}
