/*
 * Maps each incoming Long tick to the fixed bounds given to the constructor, ignoring the tick's
 * value.
 */
package com.fentarix.buses.journeyplanner

import app.common.core.Optional
import com.google.android.gms.maps.model.LatLngBounds
import io.reactivex.functions.Function

class BoundsOptionalMapper(
        private val boundsOptional: Optional<LatLngBounds>
) : Function<Long, Optional<LatLngBounds>> {

    override fun apply(t: Long): Optional<LatLngBounds> = boundsOptional
}
