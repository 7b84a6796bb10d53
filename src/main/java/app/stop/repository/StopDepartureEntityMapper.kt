package app.stop.repository

import app.stop.model.Departure
import com.fentarix.data.stop.StopDepartureEntity

class StopDepartureEntityMapper {

    /**
     * The server sends line colours as bare hex ("E4003B"); they get the "#" Color.parseColor
     * needs, lowercased as the journey planner's are. A missing colour stays empty.
     */
    fun toDomain(departures: List<StopDepartureEntity>): List<Departure> = departures.map {
        Departure(
            journeyRef = it.journeyRef,
            lineNumber = it.lineNumber,
            destinationName = it.destinationName,
            routeColor = it.routeColor?.let { color -> "#${color.lowercase()}" } ?: "",
            routeTextColor = it.routeTextColor?.let { color -> "#${color.lowercase()}" } ?: "",
            monitored = it.monitored,
            delay = it.delay?.toLong(),
            departureTime = it.departureTime,
            minutesUntilDeparture = it.minutesUntilDeparture.toLong()
        )
    }
}
