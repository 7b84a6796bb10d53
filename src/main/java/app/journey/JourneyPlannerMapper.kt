/*
 * Turns a planner response into a Journey. The journey header is copied, and every location is
 * built through mapLocation: journey endpoints, leg endpoints, stops and segment endpoints. Each
 * leg maps its transport mode one to one onto JourneyMode. All value adjustments happen in mapLeg,
 * and nested lists that are absent stay null rather than becoming empty.
 */
package app.journey

import app.data.mapper.EntityMapper
import com.fentarix.data.journey.model.JourneyLegEntity
import com.fentarix.data.journey.model.LocationEntity
import com.fentarix.data.journey.model.PlannerData
import com.fentarix.data.journey.model.SegmentEntity
import com.fentarix.data.journey.model.TransportMode
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyLocation
import com.fentarix.domain.journey.model.JourneyMode
import com.fentarix.domain.journey.model.JourneyRoute
import com.fentarix.domain.journey.model.JourneySegment
import com.fentarix.domain.journey.model.JourneyTickets
import java.util.UUID
import kotlin.math.max

/**
 * Maps a planner result into a Journey. Tickets are reduced to the valid ids and the preferred ones.
 */
class JourneyPlannerMapper : EntityMapper<PlannerData, Journey> {
    /**
     * The journey's duration is copied as is, unlike leg durations. Legs keep their order, and
     * ticket ids are passed through unfiltered.
     */
    override fun map(from: PlannerData) = Journey(
            id = from.journey.id,
            startTime = from.journey.startTime,
            endTime = from.journey.endTime,
            startPoint = mapLocation(from.journey.startPoint),
            endPoint = mapLocation(from.journey.endPoint),
            duration = from.journey.durationMin,
            distance = from.journey.distance,
            polyline = from.journey.polyline,
            legs = from.journey.legs.map { mapLeg(it) },
            tickets = JourneyTickets(
                    validTicketIds = from.tickets.validTicketIds,
                    preferredTicketIds = from.tickets.preferredTicketIds
            )
    )

    private fun mapLeg(from: JourneyLegEntity): JourneyLeg {
        // Adjusts a few values. A duration of 0 becomes 1 through max. A route colour "FF00AA"
        // becomes "#ff00aa". A null line still gives a JourneyRoute, but with all fields null. A
        // missing tripId gets a fresh random UUID, so mapping the same data twice gives different
        // ids.
        return JourneyLeg(
                startTime = from.startTime,
                startPoint = mapLocation(from.startPoint),
                endTime = from.endTime,
                endPoint = mapLocation(from.endPoint),
                transportMode = mapMode(from.transportMode),
                duration = max(1, from.durationMin),
                distance = from.distance,
                platform = from.numberOfStops,
                line = JourneyRoute(
                        route = from.line?.route,
                        color = from.line?.routeColor?.let { "#${it.lowercase()}" },
                        textColor = from.line?.routeTextColor?.let { "#${it.lowercase()}" },
                        longName = from.line?.routeLongName,
                        shortName = from.line?.routeShortName
                ),
                headSign = from.headSign,
                tripId = from.tripId ?: UUID.randomUUID().toString(),
                stops = from.stops?.map { mapLocation(it) },
                segments = from.segments?.map { mapSegment(it) }
        )
    }

    private fun mapLocation(from: LocationEntity): JourneyLocation {
        // A missing name becomes an empty string, so name is never null. Coordinates and
        // times are copied unchanged.
        return JourneyLocation(
                name = from.name ?: "",
                location = LatLng(
                        from.latitude.toDouble(),
                        from.longitude.toDouble()),
                stopId = from.stopId,
                scheduledArrival = from.scheduledArrival,
                expectedArrival = from.expectedArrival,
                scheduledDeparture = from.scheduledDeparture,
                expectedDeparture = from.expectedDeparture
        )
    }

    /**
     * Both endpoints go through mapLocation, so a missing name becomes an empty string here too.
     * The other fields are copied unchanged.
     */
    private fun mapSegment(segmentEntity: SegmentEntity): JourneySegment {
        return JourneySegment(
                description = segmentEntity.description,
                startPoint = mapLocation(segmentEntity.startPoint),
                endPoint = mapLocation(segmentEntity.endPoint),
                distance = segmentEntity.distance,
                polyline = segmentEntity.polyline,
                streetName = segmentEntity.streetName
        )
    }

    /**
     * This when is an expression with no else branch, so every TransportMode value needs its own
     * branch. Adding a value without mapping it here stops compilation.
     */
    private fun mapMode(mode: TransportMode) = when (mode) {
        TransportMode.WALK -> JourneyMode.WALK
        TransportMode.BUS -> JourneyMode.BUS
        TransportMode.TRAM -> JourneyMode.TRAM
        TransportMode.BICYCLE -> JourneyMode.BICYCLE
        TransportMode.CAR -> JourneyMode.CAR
        TransportMode.SUBWAY -> JourneyMode.SUBWAY
        TransportMode.RAIL -> JourneyMode.RAIL
        TransportMode.FERRY -> JourneyMode.FERRY
        TransportMode.CABLE_CAR -> JourneyMode.CABLE_CAR
        TransportMode.GONDOLA -> JourneyMode.GONDOLA
        TransportMode.FUNICULAR -> JourneyMode.FUNICULAR
        TransportMode.TRANSIT -> JourneyMode.TRANSIT
        TransportMode.LEG_SWITCH -> JourneyMode.LEG_SWITCH
        TransportMode.AIRPLANE -> JourneyMode.AIRPLANE
    }
}
