/*
 * Holds the navigation screen's state and exposes it as LiveData fields and SingleLiveEvent
 * fields. Construction seeds the login state, ticket count and last visited tab. loadData combines
 * account status, ticket categories, ticket count and active-journey state into login and
 * zone-selection state. It also turns journey and wallet streams into planner, journey, logout and
 * active-ticket-count updates. Each loadData subscription is observed on postExecutionThread's
 * scheduler and disposed through disposeOnCleared, while onResume reruns the InitLoader on the io
 * scheduler.
 */
package com.fentarix.buses.navigation

import androidx.lifecycle.MutableLiveData
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import app.common.core.CrashReporter
import app.common.core.Optional
import app.init.InitLoader
import app.journey.JourneyRepository
import app.tickets.repo.TicketRepository
import app.core.domain.tickets.model.Category
import app.ticket.model.UserTicket
import app.ticket.model.isActive
import app.util2.nowUtcLocalDateTime
import app.wallet.ticket.WalletTicketManager
import com.fentarix.buses.common.base.BaseApplication
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.domain.common.AppConfig
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.RxUtils
import com.fentarix.domain.journey.model.JourneyDirections
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function4
import retrofit2.HttpException

/**
 * remotePreferences is not stored as a property, so it can only be read during construction.
 */
class NavigationViewModel(
        private val initUserCases: InitLoader,
        private val appPreferences: AppPreferences,
        private val journeyRepository: JourneyRepository,
        private val walletRepository: WalletTicketManager,
        private val ticketsRepository: TicketRepository,
        private val userStateUseCase: AccountStatusUseCase,
        private val logoutUseCase: LogoutUseCase,
        private val application: BaseApplication,
        remotePreferences: AppConfig
) : BaseViewModel() {

    /**
     * A missing support email becomes an empty string, so getSupportEmail never returns null.
     */
    private val supportEmail = remotePreferences.customerSupportEmail ?: ""

    init {
        // Read at construction; the value is not kept.
        remotePreferences.rti
    }

    private val loginState = MutableLiveData<LoginState>()
    private val ticketCount = MutableLiveData<Int>()
    private val activeJourney = SingleLiveEvent<JourneyDirections>()
    private val zoneSelection = SingleLiveEvent<ZoneSelectionState>()
    private val showJourneyPlanner = SingleLiveEvent<Boolean>()
    private val lastVisitedTabIndex = SingleLiveEvent<Int>()
    private val logoutEvent = SingleLiveEvent<Unit>()

    init {
        // isLoggedIn starts as null rather than false, and isBlocked keeps its default false,
        // until the combined stream first emits or fails.
        loginState.value = LoginState(null)
        // Seeded from the stored tab index that saveLastVisitedTabIndex writes.
        lastVisitedTabIndex.value = appPreferences.lastVisitedTabIndex
        // Stays 0 until the wallet stream delivers its first ticket list.
        ticketCount.value = 0
    }

    fun saveLastVisitedTabIndex(value: Int) {
        // Only persists the index; lastVisitedTabIndex is not updated, so its value is the one
        // read at construction.
        appPreferences.lastVisitedTabIndex = value
    }

    override fun loadData() {
        super.loadData()
        // The status stream starts with the current status, so combineLatest can emit before the
        // first status change.
        val userState = userStateUseCase.observeAccountStatus()
        // Lists are compared with equals, so re-emitting an equal category list does not recompute
        // zone selection.
        val categories = ticketsRepository.observeCategories().distinctUntilChanged()
        // Only the count matters. A list of 3 tickets followed by a different list of 3 tickets
        // emits once.
        val promotedTickets = ticketsRepository.observeAllTickets().map { it.size }
                .distinctUntilChanged()

        val activeJourneyState = journeyRepository.observeHasActiveJourney()
        // combineLatest emits only after all four sources have emitted once, then again whenever
        // any source emits, using the latest value of the others. The destructuring below depends
        // on InitializationResult's field order matching the source order.
        val initialization = Observable.combineLatest(userState, categories,
                promotedTickets, activeJourneyState,
                Function4(::InitializationResult))
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.getScheduler())
                .subscribe({ (userState, categories, numPromotedTickets, hasJourney) ->
                    loginState.value = loginState.value?.copy(isLoggedIn = userState.isActivated,
                            isBlocked = userState.isBlocked)
                    // An activated account gets Restricted whatever the categories, ticket count
                    // or journey state are.
                    if (userState.isActivated) {
                        zoneSelection.value = ZoneSelectionState.Restricted
                    } else {
                        // Example: not activated, no active journey, categories [A] and 0 tickets
                        // gives SelectZone(A.id, A.label). Two categories, one ticket or an active
                        // journey gives Unavailable.
                        if (!hasJourney && categories.size == 1 && numPromotedTickets == 0) {
                            val zone = categories.single()
                            zoneSelection.value = ZoneSelectionState.SelectZone(zone.id, zone.label)
                        } else {
                            zoneSelection.value = ZoneSelectionState.Unavailable
                        }
                    }
                },
                        { e ->
                            if (e is HttpException && e.code() == 401) {
                                // Only a 401 triggers logout, and errors from the logout call are
                                // reported separately.
                                RxUtils.subscribe(logoutUseCase.logout()) { CrashReporter.reportError(it) }
                            }
                            // An error ends this RxJava subscription, so login and zone state stop
                            // updating until loadData subscribes again.
                            loginState.value = loginState.value?.copy(isLoggedIn = false, isBlocked = false)
                            CrashReporter.reportError(e)
                        }
                )
        initialization.disposeOnCleared()


        // This is a separate subscription to the same journey flag, so the planner updates
        // independently of the combined stream.
        val journeyPlanner = journeyRepository.observeHasActiveJourney()
                .observeOn(postExecutionThread.getScheduler())
                .subscribe({
                    // Observers get true when there is no active journey, so the planner shows.
                    showJourneyPlanner.call(!it)
                }, ::onError)
        journeyPlanner.disposeOnCleared()

        val activeJourneys = journeyRepository.activeJourneyObservable
                .observeOn(postExecutionThread.getScheduler())
                .subscribe({ optionalActiveJourney ->
                    if (optionalActiveJourney is Optional.Some) {
                        // Only Some values are forwarded, so an empty Optional leaves the last
                        // journey event in place.
                        activeJourney.call(optionalActiveJourney.value!!)
                    }
                }, ::onError)
        activeJourneys.disposeOnCleared()


        val userTickets = walletRepository.observeUserTickets()
                .observeOn(postExecutionThread.getScheduler())
                .subscribe({ responseTickets: List<UserTicket> ->
                    if (responseTickets.isNotEmpty() && !appPreferences.hasToken()) {
                        logoutEvent.call(Unit)
                    }
                    // One timestamp is taken per list, so every ticket is judged against the same
                    // instant.
                    val nowUtc = nowUtcLocalDateTime()
                    ticketCount.value = responseTickets.filter { ticket: UserTicket ->
                        ticket.isActive(nowUtc)
                    }.size
                    // The flag is set on every emission, including an empty list.
                    appPreferences.hasSeenTicketsOverlay = true
                }, ::onError)
        userTickets.disposeOnCleared()

    }

    fun getSupportEmail(): String {
        return supportEmail
    }

    fun getLastVisitedTabIndex(): SingleLiveEvent<Int> {
        return lastVisitedTabIndex
    }

    /**
     * These getters return the mutable holders themselves, so callers can also write values.
     */
    fun getLoginState(): MutableLiveData<LoginState> {
        return loginState
    }

    fun getTicketCount(): MutableLiveData<Int> {
        return ticketCount
    }

    fun getActiveJourney(): SingleLiveEvent<JourneyDirections> {
        return activeJourney
    }

    fun getShowJourneyPlanner(): SingleLiveEvent<Boolean> {
        return showJourneyPlanner
    }

    fun getZoneSelection(): SingleLiveEvent<ZoneSelectionState> {
        return zoneSelection
    }

    fun getLogoutEvent(): SingleLiveEvent<Unit> {
        return logoutEvent
    }

    /**
     * Both flags are nullable, so a null isLoggedIn can mean the status is not known yet.
     */
    data class LoginState(
            val isLoggedIn: Boolean? = false,
            val isBlocked: Boolean? = false
    )

    /**
     * The fields are filled positionally by Function4, in the order status, categories, ticket
     * count, journey flag.
     */
    private data class InitializationResult(
            val userState: AccountStatusUseCase.AccountStatus,
            val categories: List<Category>,
            val numPromotedTickets: Int,
            val hasActiveJourney: Boolean
    )

    sealed class ZoneSelectionState {
        object Restricted : ZoneSelectionState()
        object Unavailable : ZoneSelectionState()
        /**
         * The id and label come from the single category found in loadData.
         */
        data class SelectZone(val categoryId: Int, val categoryLabel: String?) : ZoneSelectionState()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, off the main thread, and its errors go to CrashReporter.
        val load = initUserCases.load(application)
                .subscribeOn(Schedulers.io())
        RxUtils.subscribe(load, CrashReporter::reportError)

    }
}
