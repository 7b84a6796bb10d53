/*
 * Pulls the bus list out of a response, giving an empty list when buses is null.
 */
package com.fentarix.buses.journeyplanner

import com.fentarix.data.bus.BusEntity
import com.fentarix.data.bus.BusResponse
import io.reactivex.functions.Function

object BusesMapper : Function<BusResponse, List<BusEntity>> {

    override fun apply(t: BusResponse): List<BusEntity> {
        return t.buses.orEmpty()
    }
}
