/*
 * Drives the step-by-step directions screen for one journey. setUp loads the journey, turns it
 * into direction steps and shows the step named in the parameter. loadData then follows the active
 * journey and selects its current step on each emission. Next and previous only ask the repository
 * to move, so the shown step changes when the active journey emits back. The directions list and
 * selectedIndex are shared by both subscriptions.
 */
package com.fentarix.buses.travel.directions

import app.common.core.Optional
import app.core.common.util.reportOrThrow
import app.account.AccountRepository
import app.address.AddressRepository
import app.core.data.favorites.EditFavoritesUseCase
import app.journey.JourneyRepository
import app.stop.repository.StopRepository
import app.util.isInRange
import app.inject.map.AddressGeocoder
import core.modules.domain.location.usecase.LocationUseCase
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.travel.GetAvailableTicketsForActiveJourneyUseCase
import com.fentarix.buses.travel.BaseDirectionsViewModel
import com.fentarix.buses.travel.preview.JourneyPolylineComposer
import com.fentarix.buses.travel.preview.JourneyPreviewParameter
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.LatLng

class JourneyDirectionsViewModel(
    private val journeyRepository: JourneyRepository,
    private val getAvailableTicketsForActiveJourneyUseCase: GetAvailableTicketsForActiveJourneyUseCase,
    journeyItemComposer: JourneyStepsMapper,
    journeyPolyLineComposer: JourneyPolylineComposer,
    accountRepository: AccountRepository,
    remoteConfiguration: FeatureFlags,
    locationUseCase: LocationUseCase,
    stopRepository: StopRepository,
    editFavoritesUseCase: EditFavoritesUseCase,
    geocoderRepository: AddressGeocoder,
    addressRepository: AddressRepository,
    appPreferences: AppPreferences
) : BaseDirectionsViewModel(
    journeyRepository,
    journeyItemComposer,
    journeyPolyLineComposer,
    stopRepository,
    editFavoritesUseCase,
    accountRepository,
    remoteConfiguration,
    locationUseCase,
    geocoderRepository,
    appPreferences,
    addressRepository
) {

    /**
     * Index of the current step in directions; it may fall outside the list, in which case no step
     * is shown for it.
     */
    private var selectedIndex = 0

    private var directions: List<DirectionStep> = listOf()

    /**
     * Emits the start location of each newly selected step, null for placeholder steps.
     */
    val routeLocations = SingleLiveEvent<LatLng?>()

    fun setDirections(directions: List<DirectionStep>) {
        this.directions = directions
    }

    /**
     * The navigation flags follow the index even when it is out of range, while the shown step
     * stays the last valid one.
     */
    private fun selectDirectionAt(index: Int) {
        selectedIndex = index
        updateNavigationState(index)
        if (directions.isInRange(index)) {
            routeLocations.emit(directions[index].startLocation)
            viewState.setValue(
                viewState.value?.copy(
                    direction = directions[index]
                )
            )
        }
    }

    private fun updateNavigationState(currentIndex: Int) {
        // With 3 steps, index 0 gives next true and previous false; index 2 gives next false and
        // previous true.
        viewState.setValue(viewState.value?.copy(
            hasNextDirection = currentIndex < directions.size - 1,
            hasPreviousDirection = currentIndex != 0
        ))
    }

    fun selectNext() {
        // The index is not changed here; the repository is asked to advance.
        if (selectedIndex >= directions.size) return
        journeyRepository.nextDirection()
    }

    fun selectPrevious() {
        if (selectedIndex <= 0) return
        journeyRepository.previousDirection()
    }

    override fun setUp(parameter: JourneyPreviewParameter) {
        super.setUp(parameter)
        addDisposable(journeyRepository.getJourney(parameter.journeyId)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                setDirections(it.getDirections())
                selectedIndex = parameter.currentDirectionStep
                if (directions.isInRange(selectedIndex)) {
                    viewState.setValue(viewState.value?.copy(direction = directions[selectedIndex]))
                }
                updateNavigationState(selectedIndex)
            }, ::onError))
    }

    override fun loadData() {
        super.loadData()
        addDisposable(journeyRepository.activeJourneyObservable
            .observeOn(postExecutionThread.scheduler)
            .subscribe({
                // A missing active journey is reported instead of clearing the screen.
                when (it) {
                    is Optional.Some -> selectDirectionAt(it.value!!.currentDirectionStep)
                    else -> reportOrThrow(Throwable("Initialized journey directions but could not observe data model"))
                }
            }, ::onError))

        // Tickets for the active journey are observed only when ticket buying is enabled.
        if (buyTicketsEnabled) {
            addDisposable(getAvailableTicketsForActiveJourneyUseCase.observeActiveTickets
                .observeOn(postExecutionThread.scheduler)
                .subscribe({ journeyItemsEvents.setValue(it) }, ::onError))
        }
    }

    override fun handleBackPress(): Boolean {
        // If the base class does not consume the back press, the journey is ended; either way the
        // press counts as handled.
        if (!super.handleBackPress()) journeyRepository.endJourney()
        return true
    }
}
