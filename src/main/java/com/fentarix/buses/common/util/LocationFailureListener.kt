package com.fentarix.buses.common.util

import android.location.Location
import app.common.core.Optional
import com.google.android.gms.tasks.OnFailureListener
import io.reactivex.ObservableEmitter

/**
 * Passes a failure to request location updates on to the emitter.
 */
internal class LocationFailureListener(private val emitter: ObservableEmitter<Optional<Location>>) : OnFailureListener {

	override fun onFailure(exception: Exception) {
		timber.log.Timber.d(exception, "Failed to observe location")
		// This error ends the stream for every current subscriber of the shared observable.
		emitter.onError(exception)
	}
}
