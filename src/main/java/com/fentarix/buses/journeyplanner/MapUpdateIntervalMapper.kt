/*
 * Turns one bounds value into a stream that emits it at once and then every 30 seconds, so updates
 * repeat with the same bounds until the stream is disposed.
 */
package com.fentarix.buses.journeyplanner

import app.common.core.Optional
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

object MapUpdateIntervalMapper :
        Function<Optional<LatLngBounds>, Observable<Optional<LatLngBounds>>> {

    override fun apply(boundsOptional: Optional<LatLngBounds>): Observable<Optional<LatLngBounds>> {
        return Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS).map(
                BoundsOptionalMapper(boundsOptional))
    }
}
