package com.fentarix.buses.journeyplanner

import app.stop.model.Departure
import com.fentarix.buses.journeyplanner.bottomsheet.StopDepartureItem
import com.fentarix.buses.journeyplanner.bottomsheet.toStopDepartureItem
import io.reactivex.functions.Function

/**
 * Stateless wrapper so toStopDepartureItem can be passed straight to an RxJava map.
 */
object DepartureItemsMapper : Function<List<Departure>, List<StopDepartureItem>> {

    override fun apply(t: List<Departure>): List<StopDepartureItem> = t.toStopDepartureItem()
}
