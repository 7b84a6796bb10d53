/*
 * Loads and regularly refreshes the stops of one bus journey and maps them to a ViewState for the
 * UI. submitParameter feeds a subject, and onStart subscribes to it. Each new parameter starts
 * polling the repository, and results flow through updateState into the state LiveData. The last
 * successful response is kept in stopRoute and attached to errors. The subscription is disposed on
 * stop, so polling resumes only when onStart runs again.
 */
package com.fentarix.buses.journeyplanner.stopdetails

import androidx.lifecycle.MutableLiveData
import app.util.wrapResult
import app.common.core.Resource
import app.stop.repository.StopRepository
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsAdapter.StopItem
import com.fentarix.data.stop.RouteStop
import com.fentarix.data.stop.StopRouteResponse
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class StopDetailsViewModel(
  private val stopRepository: StopRepository,
  private val remoteConfiguration: FeatureFlags
) : BaseViewModel() {

  val state = MutableLiveData<Resource<ViewState>>()
  /**
   * A BehaviorSubject replays the latest parameter, so one submitted before onStart still starts
   * polling.
   */
  private val parameterSubject: BehaviorSubject<StopDetailsParameter> = BehaviorSubject.create()
  private var stopRoute: StopRouteResponse? = null

  init {
    state.setValue(Resource.Loading())
  }

  fun submitParameter(parameter: StopDetailsParameter) {
    parameterSubject.onNext(parameter)
  }

  override fun onStart() {
    super.onStart()
    val disposable = parameterSubject
      .distinctUntilChanged()
      .switchMap { parameter ->
        // Poll the stop route every 20 seconds.
        Observable.interval(0L, 20000L, TimeUnit.MILLISECONDS)
          .switchMap {
            // The inner switchMap abandons a request still in flight when the next tick fires. The
            // interval's zero delay makes the first load immediate.
            stopRepository.getRouteStopsByJourney(parameter.journeyId)
              .subscribeOn(Schedulers.io())
              .doOnSuccess { stopRoute = it }
              .wrapResult({ stopRoute }, ::onError)
          }
          .onErrorReturn { Resource.Error(it, stopRoute) }
          .observeOn(postExecutionThread.scheduler)
          .doOnNext { updateState(it, parameter.stopCode) }
      }
      .subscribe({}, ::onError)

    disposable.disposeOnStop()
  }

  val location: LatLng
    get() = remoteConfiguration.defaultLocation

  private fun updateState(response: Resource<StopRouteResponse>, stopCode: String?) {
    state.setValue(response.map { stopRoute ->
      val stops: List<RouteStop> = stopRoute.content.stops
      // now comes from the response, and every hasPassed call compares against it.
      val now = stopRoute.content.timeUtc
      val route = stopRoute.content.routeInfo
      val routeColor: String? = route?.routeInformation?.routeColor
      val routeTextColor: String? = route?.routeInformation?.routeTextColor

      // This branch is needed because stops.last() throws on an empty list.
      val stopItems = if (stops.isEmpty()) {
        emptyList()
      } else {
        // zipWithNext pairs each stop with its successor. An item is current when the next stop
        // has passed, and bus is set when this stop has passed but the next has not. The last stop
        // is appended separately. Example: stops A, B, C with only A passed gives bus on A alone.
        stops
          .zipWithNext { stop1, stop2 ->
            StopItem(
              time = stop1.bestDepartureUTC,
              stopName = stop1.stopName,
              isPassed = stop1.hasPassed(now),
              isCurrent = stop2.hasPassed(now),
              isStopCode = stop1.stopAtco == stopCode,
              bus = stop1.hasPassed(now) && !stop2.hasPassed(now),
              location = LatLng(stop1.latitude, stop1.longitude),
              routeColor = routeColor,
              textColor = routeTextColor
            )
          }
          .plus(stops.last().run {
            StopItem(
              time = bestDepartureUTC,
              stopName = stopName,
              isPassed = hasPassed(now),
              isCurrent = false,
              isStopCode = stopAtco == stopCode,
              bus = hasPassed(now),
              location = LatLng(latitude, longitude),
              routeColor = routeColor,
              textColor = routeTextColor
            )
          })
      }

      // Set the current stop.
      var currentStopIndex = 0
      // Counts the leading passed items, giving the index of the first unpassed one. Example:
      // flags true, true, false give 2. If every item has passed, or the list is empty, the index
      // becomes -1.
      for (stopItem in stopItems) {
        if (stopItem.isPassed.not()) {
          break
        }
        currentStopIndex++
      }
      if (currentStopIndex == stopItems.size) {
        currentStopIndex = -1
      }

      ViewState(
        destinationName = route?.destination?.name,
        vehicleRef = route?.vehicleRef,
        lineRef = route?.lineRef,
        stops = stops,
        stopItems = stopItems,
        currentStopIndex = currentStopIndex,
        busLocation = route?.geo?.let { LatLng(it.latitude, it.longitude) },
        busBearing = route?.geo?.bearing,
        routeColor = routeColor,
        textColor = routeTextColor
      )
    })
  }

  data class ViewState(
    val destinationName: String?,
    val vehicleRef: String?,
    val lineRef: String?,
    val stops: List<RouteStop>,
    val stopItems: List<StopItem>,
    val currentStopIndex: Int?,
    val busLocation: LatLng?,
    val busBearing: Int?,
    val routeColor: String?,
    val textColor: String?
  )
}
