package core.modules.domain.location.usecase

import android.location.Location
import app.common.core.Optional
import app.core.data.device.location.LocationEvent
import com.fentarix.buses.common.util.LocationProvider
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.Observable

/**
 * The device location for the view models, read from the one stream [LocationProvider] shares
 * between all of them.
 */
class LocationUseCase(private val locationProvider: LocationProvider) {

    /**
     * Every fix as it arrives. Empty when a result has no location, and a single Empty when the
     * permission is missing.
     */
    fun observe(): Observable<Optional<Location>> = locationProvider.getLocationObservable()

    /**
     * The same fixes as events. A failure the user can fix in the location settings ends the
     * stream with ResolutionRequired instead of an error, so the screen can ask for it; any other
     * failure stays an error.
     */
    fun observeLocation(): Observable<LocationEvent> = observe()
        .map<LocationEvent> { LocationEvent.Update(it.value) }
        .onErrorResumeNext { error: Throwable ->
            if (error is ResolvableApiException) {
                Observable.just(LocationEvent.ResolutionRequired(error))
            } else {
                Observable.error(error)
            }
        }
}
