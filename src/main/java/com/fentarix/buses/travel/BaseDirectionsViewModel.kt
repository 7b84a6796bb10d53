/*
 * Backs a journey directions screen shown in a map bottom sheet, keeping one immutable ViewState
 * in LiveData that every update replaces through copy. setUp stores the parameter and seeds names
 * and departure time, and loadJourney later fills in mapped steps, route polylines, legs and the
 * buy-tickets flag. loadStopsForCode fills the selected stop with its departures. One-shot outputs
 * such as stop details, first polylines and activation state go out through SingleLiveEvent
 * fields. setUp must run before loadJourney, and addTrip or removeTrip need a journey already
 * loaded.
 */
package com.fentarix.buses.travel

import androidx.lifecycle.MutableLiveData
import app.common.core.Optional
import app.common.core.Resource
import app.account.AccountRepository
import app.address.AddressRepository
import app.stop.model.Departure
import app.core.data.favorites.EditFavoritesUseCase
import app.journey.JourneyRepository
import app.stop.repository.Stop
import app.stop.repository.StopRepository
import app.inject.map.AddressGeocoder
import core.modules.domain.location.usecase.LocationUseCase
import app.util.wrapResult
import app.format.ActivationState
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel.SheetState
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.journeyplanner.MapViewModel
import com.fentarix.buses.journeyplanner.bottomsheet.BottomSheetErrorItem
import com.fentarix.buses.journeyplanner.bottomsheet.EmptyResponseItem
import com.fentarix.buses.journeyplanner.bottomsheet.EmptyStateItem
import com.fentarix.buses.journeyplanner.bottomsheet.toStopDepartureItem
import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsParameter
import com.fentarix.buses.travel.directions.DirectionStep
import com.fentarix.buses.travel.directions.JourneyStepsMapper
import com.fentarix.buses.travel.preview.JourneyPolylineComposer
import com.fentarix.buses.travel.preview.JourneyPreviewParameter
import com.fentarix.buses.travel.route.PolylineSegment
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng
import com.fentarix.domain.journey.model.Journey
import com.fentarix.domain.journey.model.JourneyLeg
import com.fentarix.domain.journey.model.JourneyMode
import com.google.android.gms.maps.model.MarkerOptions
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.LocalDateTime

/**
 * Keeps the first six dependencies for its own work and hands the remaining ones straight to the
 * base bottom-sheet view model.
 */
open class BaseDirectionsViewModel(
        private val journeyRepository: JourneyRepository,
        private val journeyItemComposer: JourneyStepsMapper,
        private val journeyPolyLineComposer: JourneyPolylineComposer,
        private val stopRepository: StopRepository,
        private val editFavoritesUseCase: EditFavoritesUseCase,
        private val accountRepository: AccountRepository,
        remoteConfiguration: FeatureFlags,
        locationUseCase: LocationUseCase,
        geocoderRepository: AddressGeocoder,
        appPreferences: AppPreferences,
        addressRepository: AddressRepository)
    : BaseMapBottomSheetViewModel(remoteConfiguration, locationUseCase, geocoderRepository, addressRepository, appPreferences) {

    /**
     * Assigned only by setUp; loadJourney reads it, so calling loadJourney first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parameter: JourneyPreviewParameter

    /**
     * Read once at construction, so later flag changes do not affect this instance; when false,
     * loadJourney always sets showBuyTickets to false.
     */
    val buyTicketsEnabled = remoteConfiguration.isBuyTickets

    val viewState = MutableLiveData<ViewState>()
    /**
     * Overwritten on every successful loadJourney; updateJourneyItems force-unwraps it.
     */
    var journey: Journey? = null
    val stopDetailsEvents = SingleLiveEvent<StopDetailsParameter>()
    val journeyItemsEvents = MutableLiveData<List<ActiveTicket>>()
    /**
     * Emitted only on the first successful load, so a repeated loadJourney refreshes the polylines
     * in ViewState without sending this event again.
     */
    val polylineEvents = SingleLiveEvent<List<PolylineSegment>>()
    val mapEvents = SingleLiveEvent<ActivationState>()

    private var journeyLoaded = false

    /**
     * Seeds a non-null ViewState, because every later update copies viewState.value and would stay
     * null without it.
     */
    init {
        sheetState.value = SheetState.CollapsedState
        viewState.value = ViewState(showBuyTickets = buyTicketsEnabled)
    }

    fun onFavoriteClicked() {

    }

    /**
     * Adds the code of the currently selected stop, or null when no stop is selected.
     */
    fun openStopDetails(stopId: String?, journeyRef: String) {
        stopDetailsEvents.value = StopDetailsParameter(
                journeyRef,
                stopId,
                viewState.value?.selectedStop?.code)
    }

    fun clearSelectedStop() {
        viewState.value = viewState.value?.copy(selectedStop = null)
    }

    /**
     * The entries set lives on the mapper, so adding a trip id changes how the next map call
     * builds the items; it fails with a NullPointerException if no journey has loaded yet.
     */
    fun addTrip(tripId: String) {
        journeyItemComposer.entries += tripId
        updateJourneyItems()
    }

    fun removeTrip(tripId: String) {
        journeyItemComposer.entries -= tripId
        updateJourneyItems()
    }

    /**
     * Skips equal values so observers get no repeated emission; for example, setting 14f twice
     * updates the state only once.
     */
    fun setZoomLevel(zoomLevel: Float) {
        val state = viewState.value
        if (state == null || zoomLevel != state.zoomLevel) {
            viewState.value = viewState.value?.copy(zoomLevel = zoomLevel)
        }
    }

    /**
     * Missing names become empty strings and a missing departure time becomes the current time.
     */
    open fun setUp(parameter: JourneyPreviewParameter) {
        this.parameter = parameter
        viewState.value = viewState.value?.copy(
                originName = parameter.originName ?: "",
                destinationName = parameter.destinationName ?: "",
                departureDateTime = parameter.departureDateTime ?: LocalDateTime.now())
    }

    /**
     * The repository call runs without a subscribeOn here, and results are delivered on the
     * post-execution scheduler, with errors going to onError.
     */
    fun loadJourney() {
        journeyRepository.getJourney(parameter.journeyId)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({ journey ->
                    this.journey = journey
                    val polyLineSegments = journeyPolyLineComposer.createRoutes(journey)
                    val journeyItems = journeyItemComposer.map(
                            journey,
                            parameter.originName ?: "",
                            parameter.destinationName ?: "")

                    // Guards the one-shot polyline event so the map gets its first route only
                    // once.
                    if (!journeyLoaded) {
                        polylineEvents.value = polyLineSegments
                        journeyLoaded = true
                    }

                    // With the flag on, buying shows when the journey has any valid ticket id or
                    // every leg is WALK; for example, no ticket ids and legs WALK, WALK gives
                    // true, while one BUS leg gives false.
                    viewState.value = viewState.value?.copy(
                            journeyItems = journeyItems,
                            polylines = polyLineSegments,
                            legs = journey.legs,
                            showBuyTickets = if (!buyTicketsEnabled) false else journey.tickets.validTicketIds.isNotEmpty() ||
                                    journey.legs.all { it.transportMode == JourneyMode.WALK })
                }, ::onError)
                .disposeOnCleared()
    }

    /**
     * Re-maps using the names held in ViewState, whereas loadJourney uses the names from the
     * parameter.
     */
    private fun updateJourneyItems() {
        val journey = journey!!
        val journeyItems = journeyItemComposer.map(journey, viewState.value?.originName
                ?: "", viewState.value?.destinationName ?: "")
        viewState.value = viewState.value?.copy(journeyItems = journeyItems)
    }

    /**
     * Both the stop lookup and the filtered departures must succeed for zip to emit a pair;
     * wrapResult turns the stream into Loading, Success or Error resources.
     */
    fun loadStopsForCode(code: String) {

        Single.zip(
                stopRepository.observeStopByCode(code),
                stopRepository.getDepartures(code).map { stops ->
                    // Departures with a negative delay are left out
                    stops.filter { (it.delay ?: 0L) >= 0L }
                },
                // Zips together stop and departures to allow the information to be acted on together
                BiFunction { stop: Optional<Stop>, departures: List<Departure> ->
                    Pair(stop, departures)
                }
        )
                .wrapResult { onError(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                        { resource ->

                            val diffables: List<Diffable> = when (resource) {
                                is Resource.Loading -> listOf(EmptyStateItem)
                                is Resource.Success -> resource.data.second.toStopDepartureItem().ifEmpty {
                                    // Shows an explicit empty-response row when no departure is
                                    // left after filtering.
                                    listOf(EmptyResponseItem)
                                }
                                is Resource.Error -> listOf(BottomSheetErrorItem(resource.exception, null, true))
                            }

                            // Counts the departures that survived the delay filter; it is null
                            // while loading and 0 on error.
                            val numberOfStops: Int? = when (resource) {
                                is Resource.Loading -> null
                                is Resource.Success -> resource.data.second.size
                                is Resource.Error -> 0
                            }

                            // The stop comes from the Optional and is null unless the load
                            // succeeded.
                            val stop = when(resource){
                                is Resource.Success -> resource.data.first.value
                                else -> null
                            }

                            // Builds a fresh selected stop on every resource, filling missing stop
                            // fields with empty strings, false and LatLng(0.0, 0.0).
                            viewState.value = viewState.value?.copy(
                                    selectedStop = MapViewModel.SelectedStop(
                                            MarkerOptions(),
                                            stop?.name ?: "",
                                            stop?.bearing ?: "",
                                            stop?.indicator ?: "",
                                            code,
                                            stop?.isFavourite ?: false,
                                            null,
                                            diffables,
                                            numberOfStops,
                                            stop?.location ?: LatLng(0.0, 0.0),
                                            selectedPlace?.location
                                    )
                            )
                        },
                        ::onError).disposeOnCleared()
    }

    /**
     * Immutable snapshot of the screen; every change goes through copy and is posted as a new
     * value.
     */
    data class ViewState(
            val originName: String = "",
            val destinationName: String = "",
            val departureDateTime: LocalDateTime = LocalDateTime.now(),
            val journeyItems: List<Diffable> = listOf(),
            val polylines: List<PolylineSegment> = listOf(),
            val zoomLevel: Float = 0f,
            val direction: DirectionStep = DirectionStep.LoadingStep,
            val errorMessage: String? = null,
            val hasNextDirection: Boolean = true,
            val hasPreviousDirection: Boolean = false,
            val selectedStop: MapViewModel.SelectedStop? = null,
            val legs: List<JourneyLeg> = listOf(),
            val showBuyTickets: Boolean = false
    ) {
        /**
         * A zoom above 13 gives REGULAR, while 13 itself or 12.5 gives SMALL; this getter never
         * returns MEDIUM.
         */
        val detailLevel: DetailLevel
            get() = if (zoomLevel > 13) DetailLevel.REGULAR else DetailLevel.SMALL

        enum class DetailLevel {
            SMALL,
            MEDIUM,
            REGULAR
        }
    }

    /**
     * Writes the state directly with no validation or transition check.
     */
    override fun setSheetState(newState: SheetState) {
        sheetState.value = newState
    }

    /**
     * Returns true when it handles the press itself: a hidden sheet is first brought back to
     * collapsed, and only then is a selected stop cleared.
     */
    override fun handleBackPress(): Boolean {
        if(sheetState.value == SheetState.HiddenState){
            setSheetState(SheetState.CollapsedState)
            return true
        }

        if(viewState.value?.selectedStop != null){
            viewState.value = viewState.value?.copy(selectedStop = null)
            return true
        }
        return false
    }

    /**
     * Takes only the first emitted user value, so later account changes do not re-trigger it, and
     * posts the outcome on mapEvents.
     */
    fun requestFavouriteAction(journeyId: Int) {
        val userObservable = accountRepository.userObservable()
                .firstOrError()
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
        userObservable.subscribe({
            // A missing user is treated like a restricted one and produces ActivationState.Empty.
            val user = if (it is Optional.Some) it.value else null
            // A present user that is not restricted gets the ticket payload for this journey id.
            if (user != null && !user.isRestricted){
                mapEvents.value = ActivationState.ShowTicketPayload(journeyId)
            }else{
                mapEvents.value = ActivationState.Empty
            }
        }, ::onError).disposeOnCleared()

    }

    /**
     * Does nothing when no stop is selected; it picks add or remove from the selected stop's
     * favourite flag rather than from stopId, and leaves ViewState unchanged.
     */
    fun toggleFavouriteStop(stopId: String){
        viewState.value?.selectedStop?.let { selectedStop->
            if(selectedStop.isFavorite){
                editFavoritesUseCase.removeStop(stopId)
            }else{
                editFavoritesUseCase.addStop(stopId)
            }
        }
    }

}
