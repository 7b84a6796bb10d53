/*
 * Backs the journey preview screen. Most dependencies pass straight through to
 * BaseDirectionsViewModel, which holds the shared directions state. On top of that it adds
 * starting the previewed journey, syncing wallet tickets, and streaming the tickets available for
 * a journey into the journey item events.
 */
package com.fentarix.buses.travel.preview

import app.common.core.CrashReporter
import app.account.AccountRepository
import app.address.AddressRepository
import app.core.data.favorites.EditFavoritesUseCase
import app.journey.JourneyRepository
import app.stop.repository.StopRepository
import app.wallet.ticket.WalletTicketManager
import app.inject.map.AddressGeocoder
import core.modules.domain.location.usecase.LocationUseCase
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.travel.GetAvailableTicketsForActiveJourneyUseCase
import com.fentarix.buses.travel.BaseDirectionsViewModel
import com.fentarix.buses.travel.directions.JourneyStepsMapper
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.subscribeAndLog
import io.reactivex.schedulers.Schedulers

/**
 * Only the journey repository, the wallet manager and the ticket use case are kept here. The
 * others go only to the base class.
 */
class JourneyPreviewViewModel(
    private val journeyRepository: JourneyRepository,
    private val walletRepository: WalletTicketManager,
    private val getAvailableTicketsForActiveJourneyUseCase: GetAvailableTicketsForActiveJourneyUseCase,
    journeyItemComposer: JourneyStepsMapper,
    journeyPolyLineComposer: JourneyPolylineComposer,
    remoteConfiguration: FeatureFlags,
    locationUseCase: LocationUseCase,
    stopRepository: StopRepository,
    editFavoritesUseCase: EditFavoritesUseCase,
    accountRepository: AccountRepository,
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

    init {
        // The preview opens with its bottom sheet collapsed.
        sheetState.value = BaseMapBottomSheetViewModel.SheetState.CollapsedState
    }

    fun startJourney() {
        // Makes the previewed journey the one followed. It does nothing when no journey is
        // loaded.
        journey?.let { journeyRepository.startJourney(it.id) }
    }

    /**
     * Runs the ticket sync on the io scheduler. Nothing is pushed to the screen, and any error is
     * only reported through CrashReporter.
     */
    fun refreshWallet() {
        walletRepository.syncUserTickets()
            .subscribeOn(Schedulers.io())
            .subscribeAndLog(CrashReporter::reportError)
    }

    fun loadAvailableTickets(journeyId: Int) {
        // When buying tickets is not enabled, this does nothing and journeyItemsEvents keeps its
        // current value.
        if (buyTicketsEnabled) {
            // The subscription is registered through addDisposable. Each emission replaces
            // journeyItemsEvents on the post-execution thread, and errors go to onError. Calling
            // this twice leaves two subscriptions that both write.
            addDisposable(getAvailableTicketsForActiveJourneyUseCase.observeActiveTicketsForJourney(journeyId)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({ journeyItemsEvents.value = it }, ::onError))
        }
    }
}
