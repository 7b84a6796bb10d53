/*
 * Fetches journey plans between two coordinates from the planner API, maps them to domain journeys
 * and saves each one as JSON in the local journey view once the request succeeds. Stored journeys
 * are read back by id by decoding that JSON with the Moshi-based adapter. The active journey
 * stream pairs the decoded journey with its stored direction index. Selecting a journey, stepping
 * through its directions and ending it are passed straight to the view, and the ticket and id
 * helpers are built on these streams.
 */
package app.journey

import app.common.core.Optional
import com.fentarix.data.journey.JourneyPlannerApi
import com.fentarix.data.journey.JourneyView
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyDirections
import com.fentarix.domain.journey.model.JourneyJsonAdapter
import com.fentarix.domain.journey.model.JourneyTickets
import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.reactivex.Observable
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

class JourneyRepository(
  private val journeyPlannerApi: JourneyPlannerApi,
  private val journeyEntityMapper: JourneyPlannerMapper,
  private val db: JourneyView,
  private val moshi: Moshi
) {

  /**
   * Built lazily, so every caller shares one mapped stream; an absent stored value becomes
   * Optional.Empty.
   */
  val activeJourneyObservable: Observable<Optional<JourneyDirections>> by lazy {
    db.observeActiveJourney().map { plannedJourney ->
      plannedJourney.value?.let {
        // The !! throws if the stored JSON decodes to null, which turns into an error on the
        // stream.
        val journey = JourneyJsonAdapter(moshi).fromJson(it.journeyJson)!!
        Optional.Some(JourneyDirections(journey, it.currentDirectionIndex))
      } ?: Optional.Empty
    }
  }

  fun getJourneys(
    origin: LatLng,
    destination: LatLng,
    departureTimeUtc: Instant?,
    arrivalTimeUtc: Instant?
  ): Single<List<Journey>> {

    // Coordinates become "lat,lng" strings, so 51.5 and -0.12 give "51.5,-0.12".
    val fromString = "${origin.latitude},${origin.longitude}"
    val toString = "${destination.latitude},${destination.longitude}"

    // Times are shown as London zoned date-times; a null time stays null.
    val departureLondonTime = departureTimeUtc?.let { it.atLondonZone().toString() }
    val arrivalLondonTime = arrivalTimeUtc?.let { it.atLondonZone().toString() }

    // The destination comes first; the formatter is always "json".
    return journeyPlannerApi.planJourney(
      toString,
      "json",
      fromString,
      departureLondonTime,
      arrivalLondonTime
    )
      .map { it.data.toList() }
      .map(journeyEntityMapper::mapList)
      .doAfterSuccess {
        // Runs after downstream has received the list, so subscribers get results before they are
        // saved.
        it.forEach {
          persistJourney(it)
        }
      }
  }

  private fun Instant.atLondonZone() = atZone(ZoneId.of("Europe/London"))

  /**
   * firstOrError takes only the first emitted JSON and signals an error if the stream completes
   * without emitting.
   */
  fun getJourney(journeyId: Int): Single<Journey> {
    return db.observeJourneyJson(journeyId)
      .firstOrError()
      .map { journeyJson -> JourneyJsonAdapter(moshi).fromJson(journeyJson)!! }
  }

  fun startJourney(journeyId: Int) {
    db.selectJourney(journeyId)
  }

  fun observeJourney(journeyId: Int): Observable<Journey> {
    return db.observeJourneyJson(journeyId).map { journeyJson ->
      JourneyJsonAdapter(moshi).fromJson(journeyJson)!!
    }
  }

  fun getActiveTicketIds(): Observable<List<Int>> {
    // Falls back to an empty list when there is no active journey or it has no tickets.
    return activeJourneyObservable.map { it.value?.journey?.tickets?.validTicketIds ?: listOf() }
  }

  fun getActiveJourneyId(): Observable<Optional<Int>> {
    return activeJourneyObservable.map { optional ->
      optional.value?.let { it.journey?.id }?.let { Optional.Some(it) } ?: Optional.Empty
    }
  }

  fun getTicketsForJourney(journeyId: Int): Single<JourneyTickets> {
    return getJourney(journeyId).map { it.tickets }
  }

  fun getTicketIds(journeyId: Int): Single<List<Int>> {
    return getTicketsForJourney(journeyId).map { it.validTicketIds }
  }

  fun observeHasActiveJourney(): Observable<Boolean> {
    return db.observeHasActiveJourney()
  }

  private fun persistJourney(newJourney: Journey) {
    db.saveJourney(newJourney.id, JourneyJsonAdapter(moshi).toJson(newJourney))
  }

  fun endJourney() {
    db.close()
  }

  fun previousDirection() {
    db.previousDirection()
  }

  fun nextDirection() {
    db.nextDirection()
  }
}
