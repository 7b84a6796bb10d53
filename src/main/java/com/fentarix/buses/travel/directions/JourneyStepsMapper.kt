/*
 * Turns a Journey into the flat list of Diffable rows shown in the directions list. Walk legs
 * become walk segments, with address rows at the journey's start and end, and each bus leg becomes
 * one BusStep. tripsWithStops, exposed as entries, holds the trip ids whose intermediate stop
 * names are listed; the map function's local entries list is a separate list that shadows it.
 * Checking bookmarked stops blocks on the stop repository, so map waits on that lookup for every
 * bus leg.
 */
package com.fentarix.buses.travel.directions

import app.common.core.Optional
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.travel.journeypreview.model.AddressStop
import com.fentarix.buses.travel.journeypreview.model.BusStep
import com.fentarix.buses.travel.journeypreview.model.JourneyStepType.Position as JourneyStepPosition
import com.fentarix.buses.travel.journeypreview.model.WalkSegment
import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyMode
import io.reactivex.functions.Function

class JourneyStepsMapper(private val stopRepository: StopRepository) {
  /**
   * Callers add or remove trip ids through entries to expand or collapse a trip's stops before the
   * next map call.
   */
  private val tripsWithStops = mutableListOf<String>()
  val entries: MutableList<String>
    get() = tripsWithStops

  private fun walkSegment(leg: JourneyLeg): Diffable {
    return WalkSegment(leg.tripId, leg.distance, type = WalkSegment.Type.WALK, duration = leg.duration)
  }

  private fun busSteps(position: JourneyStepPosition, leg: JourneyLeg): List<Diffable> {
    val steps = mutableListOf<Diffable>()

    val tripId = leg.tripId
    val startStopId = leg.startPoint.stopId
    val startName = leg.startPoint.name
    val endName = leg.endPoint.name
    val start = leg.startTime
    val end = leg.endTime
    val routeNumber = leg.line?.route
    val headSign = leg.headSign
    val backgroundColor = leg.line?.color
    val textColor = leg.line?.textColor
    // A missing platform is reported as 0.
    val platform = leg.platform ?: 0

    // Empty when the trip is not expanded or when the leg has no stops.
    val intermediateStops = if (entries.contains(tripId)) leg.stops?.map { it.name } ?: listOf() else listOf()
    // Blocks until the repository answers. The result is true only for Optional.Some, and false
    // when the stop is absent or startStopId is null.
    val hasBookmarkedStops = startStopId?.let { stopRepository.observeStopByCode(it).map(SuccessPredicate).blockingGet() } ?: false

    steps += BusStep(tripId, startStopId, startName, endName, routeNumber, headSign, backgroundColor, textColor, start, end, platform, intermediateStops, hasBookmarkedStops, position)

    return steps
  }

  private fun walkSteps(position: JourneyStepPosition, leg: JourneyLeg, totalOrigin: String, totalEnd: String): List<Diffable> {
    val steps = mutableListOf<Diffable>()

    // START puts the origin address before the walk, END puts the destination address after it,
    // and MIDDLE gives only the walk.
    when (position) {
      JourneyStepPosition.START -> {
        steps += AddressStop(leg.tripId, totalOrigin, leg.startTime, position)
        steps += walkSegment(leg)
      }
      JourneyStepPosition.MIDDLE -> {
        steps += walkSegment(leg)
      }
      JourneyStepPosition.END -> {
        steps += walkSegment(leg)
        steps += AddressStop(leg.tripId, totalEnd, leg.endTime, position)
      }
    }
    return steps
  }

  fun map(journey: Journey, originName: String, destinationName: String): List<Diffable> {
    val entries: MutableList<Diffable> = mutableListOf()
    val legs = journey.legs
    // mapIndexed is used only for its side effects on entries, and its result is discarded. Each
    // leg's position comes from its index and the last index.
    legs.mapIndexed { i, leg ->
      val journeyStepPosition: JourneyStepPosition = JourneyStepPosition.positionOf(i, legs.size - 1)

      // A one-leg journey always starts with an origin address row, whatever its mode. For
      // example, a single bus leg gives the address row followed by one BusStep.
      if (legs.size == 1) {
        entries += AddressStop(leg.tripId, originName, leg.startTime, JourneyStepPosition.START)
      }

      // Legs in any mode other than WALK or BUS add no rows.
      val legEntries: List<Diffable> = when (leg.transportMode) {
        JourneyMode.WALK -> walkSteps(journeyStepPosition, leg, originName, destinationName)
        JourneyMode.BUS -> busSteps(journeyStepPosition, leg)
        else -> mutableListOf()
      }
      entries.addAll(legEntries)
    }
    return entries
  }

  private object SuccessPredicate : Function<Optional<Stop>, Boolean> {
    override fun apply(input: Optional<Stop>): Boolean {
      return isSuccess(input)
    }

    fun isSuccess(input: Optional<Stop>): Boolean {
      return input is Optional.Some<Stop>
    }
  }

}
