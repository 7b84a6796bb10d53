/*
 * Holds the route-search screen's state: the chosen endpoints and time in departureInfo, and the
 * result rows in routeItems, both exposed as LiveData. Each setter replaces departureInfo with an
 * edited copy, and does nothing useful until setLocations has created it, since every setter keeps
 * a null value null. searchForRoutes reads that state, runs the departure or arrival search on the
 * io scheduler, and turns the journeys into rows grouped by day. Recent journeys go through
 * editRecentJourneysUseCase, on demand through addRecentJourney and again in onStop.
 */
package com.fentarix.buses.journeyplanner.selectroute

import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.JourneyPlannedParameter
import app.util2.toUtcLocalDateTime
import app.journey.JourneyUseCase
import app.core.domain.recent.EditRecentJourneysUseCase
import app.core.domain.recent.RecentJourney
import app.util.isEqualDate
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.toParcelableLatLng
import com.fentarix.buses.journeyplanner.selectroute.search.JourneySearchType
import com.fentarix.buses.journeyplanner.selectroute.search.SearchParameter
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.Journey
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.Instant

class SelectRouteViewModel(
  private val getJourneysFromLocationsUseCase: JourneyUseCase,
  private val editRecentJourneysUseCase: EditRecentJourneysUseCase
) : BaseViewModel() {

  private val departureInfo: MutableLiveData<DepartureInfo>
  private val routeItems: MutableLiveData<List<Diffable>>
  /**
   * Handle of the search in flight; it is disposed before each new search so that a slow earlier
   * result cannot overwrite the newer one.
   */
  private var searchDisposable: Disposable? = null

  init {
    departureInfo = MutableLiveData()
    routeItems = MutableLiveData()
  }

  /**
   * Builds the stored entry with a "from - to" title from both location names; the two
   * epoch-millisecond values both come from the current clock, while the journey time is converted
   * with toUtcLocalDateTime.
   */
  private fun buildRecentJourney(departureInfo: DepartureInfo): RecentJourney {
    return RecentJourney(
      "${departureInfo.departureLocation.name} - ${departureInfo.arrivalLocation.name}",
      departureInfo.departureLocation.name,
      departureInfo.departureLocation.location,
      departureInfo.arrivalLocation.name,
      departureInfo.arrivalLocation.location,
      Instant.now().toEpochMilli(),
      departureInfo.instant.toUtcLocalDateTime(),
      Instant.now().toEpochMilli()
    )
  }

  /**
   * Copies name, id, coordinates and the current-location flag field by field into a Location.
   */
  private fun toLocation(parameter: SelectRouteParameter.LocationParameter) =
    Location(parameter.name, parameter.id, parameter.location, parameter.isUsersCurrentLocation)

  /**
   * Reports the result count and the time mode as "depart" or "arrive"; the two fixed "atco"
   * strings are passed as given.
   */
  private fun trackJourneysPlanned(journeys: List<Journey>, departureInfo: DepartureInfo) {
    val departOrArrive = when (departureInfo.departOrArrive) {
      DepartOrArrive.DEPART -> "depart"
      DepartOrArrive.ARRIVE -> "arrive"
    }
    AnalyticsTracker.logJourneyPlanned(
      AnalyticsEvent.JOURNEY_PLANNER_JOURNEY_PLANNED, JourneyPlannedParameter(
        journeys.size.toString(),
        "atco",
        "atco",
        departOrArrive
      )
    )
  }

  /**
   * Replaces the whole list with a single error row, dropping any earlier results or loading row.
   */
  private fun emitError(e: Throwable) {
    routeItems.value = listOf(ErrorItem(e))
  }

  /** Changes the route departure location. */
  fun setDepartureLocation(parameter: NewLocationParameter) {
    // run on a null value yields null, so before setLocations has been called this writes null
    // back and the edit is lost.
    departureInfo.value = departureInfo.value?.run {
      // A missing id falls back to fallbackId, and to an empty string if that is null too.
      val id = parameter.id ?: parameter.fallbackId.orEmpty()
      copy(
        departureLocation = Location(
          parameter.name,
          id,
          parameter.location,
          parameter.isUsersCurrentLocation
        )
      )
    }
  }

  /**
   * Starts a fresh DepartureInfo, whose defaults reset the time to now and the mode to DEPART;
   * call this before the other setters.
   */
  fun setLocations(parameter: SelectRouteParameter) {
    departureInfo.value =
      DepartureInfo(
        toLocation(parameter.departureLocation),
        toLocation(parameter.arrivalLocation)
      )
  }

  /** Changes the time of the route. */
  fun setDepartureTime(
    instant: Instant,
    departOrArrive: DepartOrArrive
  ) {
    // Logged before the update, so the event is sent even when departureInfo is still null and
    // nothing changes.
    AnalyticsTracker.logTimeTravel(
      when (departOrArrive) {
        DepartOrArrive.DEPART -> "depart"
        DepartOrArrive.ARRIVE -> "arrive"
      }
    )
    departureInfo.value = departureInfo.value?.run {
      copy(
        instant = instant,
        departOrArrive = departOrArrive
      )
    }
  }

  /** Changes the route arrival location. */
  fun setArrivalLocation(parameter: NewLocationParameter) {
    // Same null rule and id fallback as setDepartureLocation, applied to the arrival side.
    departureInfo.value = departureInfo.value?.run {
      val id = parameter.id ?: parameter.fallbackId.orEmpty()
      copy(
        arrivalLocation = Location(
          parameter.name,
          id,
          parameter.location,
          parameter.isUsersCurrentLocation
        )
      )
    }
  }

  /**
   * Runs the use case on the calling thread; with no departureInfo set it does nothing.
   */
  fun addRecentJourney() {
    departureInfo.value?.apply {
      editRecentJourneysUseCase.add(buildRecentJourney(this))
    }
  }

  /** Returns information about the user's selected route options. */
  fun getDepartureInfo(): MutableLiveData<DepartureInfo> =
    departureInfo

  /**
   * The field text is the arrival's displayName or empty, and the departure's name and coordinates
   * go along as the other end; with no departureInfo every value is empty or null.
   */
  fun getEndSearchParameter(): SearchParameter {
    val values = departureInfo.value
    return SearchParameter(
      values?.arrivalLocation?.displayName ?: "",
      JourneySearchType.END,
      values?.departureLocation?.name,
      values?.departureLocation?.location?.toParcelableLatLng()
    )
  }

  /**
   * Mirror of getEndSearchParameter: the departure text, with the arrival as the other end.
   */
  fun getStartSearchParameter(): SearchParameter {
    val values = departureInfo.value
    return SearchParameter(
      values?.departureLocation?.displayName ?: "",
      JourneySearchType.START,
      values?.arrivalLocation?.name,
      values?.arrivalLocation?.location?.toParcelableLatLng()
    )
  }

  /** Returns the list items of the found routes. */
  fun getRouteItems(): MutableLiveData<List<Diffable>> =
    routeItems

  /** Searches for routes using the current [DepartureInfo]. */
  fun searchForRoutes() {
    val startLatLng = departureInfo.value?.departureLocation?.location
    val endLatLng = departureInfo.value?.arrivalLocation?.location
    // A missing endpoint coordinate shows the no-results row at once rather than starting a
    // search.
    if (departureInfo.value == null || startLatLng == null || endLatLng == null) {
      routeItems.value = listOf(NoResultsItem)
      return
    }
    // The check above returned when this was null; the local copy keeps the async mapping on this
    // search's values even if the LiveData changes later.
    val departureInfo = departureInfo.value!!
    searchDisposable?.dispose()
    // The loading row replaces earlier results until the search delivers or fails.
    routeItems.value = listOf(LoadingItem)
    val search = when (departureInfo.departOrArrive) {
      DepartOrArrive.DEPART -> getJourneysFromLocationsUseCase.searchByDeparture(
        startLatLng,
        endLatLng,
        departureInfo.instant
      )
      DepartOrArrive.ARRIVE -> getJourneysFromLocationsUseCase.searchByArrival(
        startLatLng,
        endLatLng,
        departureInfo.instant
      )
    }
    // The mapping, analytics call included, runs on the io scheduler, and results arrive on
    // postExecutionThread's scheduler, where routeItems is set.
    searchDisposable = search
      .map { journeys ->
        trackJourneysPlanned(journeys, departureInfo)
        // groupBy keeps first-seen order. For a search on UTC date D, journeys at 23:30 on D and
        // 00:15 on D+1 give [23:30 row, D+1 header, 00:15 row]: the group for D carries no header.
        val listItems = journeys
          .map { it.toDepartureItem() }
          .groupBy { it.departureTime.toLocalDate().atStartOfDay() }
          .flatMap { (key, value) ->
            // Journeys on a day other than the searched one get a date header
            val header = mutableListOf<Diffable>()
            // The searched time as a UTC date-time, checked against each group's midnight key.
            val currentDate = departureInfo.instant.toUtcLocalDateTime()
            if (!key.isEqualDate(currentDate)) {
              header.add(DateHeaderItem(key))
            }
            header.plus(value)
          }
        // An empty journey list yields an empty list here, which the subscriber turns into the
        // no-results row.
        listItems
      }
      .subscribeOn(Schedulers.io())
      .observeOn(postExecutionThread.scheduler)
      .subscribe(
        { journeys ->
          if (journeys.isEmpty()) routeItems.value = listOf(NoResultsItem)
          else routeItems.value = journeys
        },
        { e ->
          timber.log.Timber.d(e, "searchForRoutes failed")
          // e.message may be null; the error row is shown either way.
          AnalyticsTracker.logError(AnalyticsEvent.JOURNEY_PLANNER_ERROR, e.message)
          emitError(e)
        }
      )
      .also { addDisposable(it) }
  }

  /** Swaps the arrival and departure locations of the route. */
  fun switchLocations() {
    // Logged even when departureInfo is null and nothing is swapped.
    AnalyticsTracker.logEvent(AnalyticsEvent.JOURNEY_PLANNER_SWITCH_LOCATIONS)
    departureInfo.value = departureInfo.value?.run {
      copy(
        departureLocation = arrivalLocation,
        arrivalLocation = departureLocation
      )
    }
  }

  /**
   * Calls save rather than add, on whatever thread invokes it, which is the io scheduler when
   * started from onStop.
   */
  private fun saveRecentJourney() {
    departureInfo.value?.apply {
      editRecentJourneysUseCase.save(buildRecentJourney(this))
    }
  }

  override fun onStop() {
    super.onStop()
    // Moves saving to the io scheduler; failures go to onError, and the disposable is tracked with
    // the others.
    Completable.fromAction { saveRecentJourney() }
      .subscribeOn(Schedulers.io())
      .subscribe({}, ::onError)
      .also { addDisposable(it) }
  }

  /** User selections for the route search. */
  data class DepartureInfo(
    /** The departure location */
    val departureLocation: Location,
    /** The arrival location */
    val arrivalLocation: Location,
    /** The time, which is either a departure or an arrival time as specified by [departOrArrive] */
    val instant: Instant = Instant.now(),
    /** Whether [instant] is a departure or an arrival time */
    val departOrArrive: DepartOrArrive = DepartOrArrive.DEPART
  )

  /**
   * location may be null, in which case searchForRoutes shows no results instead of searching.
   */
  data class Location(
    val name: String,
    val id: String,
    val location: LatLng?,
    val isUsersCurrentLocation: Boolean = false
  ) {
    /** The name to show, empty for the user's current location. */
    val displayName: String get() = if (isUsersCurrentLocation) "" else name
  }
}
