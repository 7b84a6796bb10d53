/*
 * Backs a ticket-detail bottom sheet by turning a wallet item id and a zone id into observable
 * screen state. setWalletItemId and setZoneId push ids into replaying subjects, and loadData
 * subscribes the two pipelines that read them. The ticket pipeline takes the ticket once, adds the
 * other tickets of its carnet when it has one, and recomputes an activation summary every second
 * and whenever the activating flag changes. The result is mapped to ViewState for
 * viewStateLiveData, and zone map data goes to zoneLiveData. activateTicket raises the activating
 * flag on success so the next summary reflects it.
 */
package com.fentarix.buses.tickets.purchasedtickets.ticketinfo

import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.common.core.Optional
import app.common.core.Resource
import app.util2.nowUtcLocalDateTime
import app.address.AddressRepository
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.PassengerType
import app.ticket.model.TicketColor
import app.ticket.model.UserTicket
import app.ticket.model.isGiftedAway
import app.inject.map.AddressGeocoder
import core.modules.domain.location.usecase.LocationUseCase
import app.util.wrapResult
import app.ticket.zonemap.observe.TicketZoneObservables
import app.ticket.zonemap.observe.TicketZoneObservables.ZoneWithMapData
import com.fentarix.buses.common.base.BaseMapBottomSheetViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.tickets.activation.factories.TicketActivationCalculator
import com.fentarix.buses.tickets.activation.factories.TicketActivationState
import com.fentarix.buses.tickets.activation.factories.TicketActivator
import com.fentarix.domain.common.AppPreferences
import com.fentarix.domain.common.FeatureFlags
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit

class TicketInfoViewModel(
    private val walletRepository: WalletTicketManager,
    private val zonesUseCase: TicketZoneObservables,
    private val activateTicketUseCase: TicketActivator,
    private val ticketActivationStateUseCase: TicketActivationCalculator,
    remoteConfiguration: FeatureFlags,
    locationUseCase: LocationUseCase,
    geocoderRepository: AddressGeocoder,
    addressRepository: AddressRepository,
    appPreferences: AppPreferences
) : BaseMapBottomSheetViewModel(
    remoteConfiguration,
    locationUseCase,
    geocoderRepository,
    addressRepository,
    appPreferences
) {

    /**
     * Starts as Loading, so observers see a loading state until the first summary has been mapped
     * and set.
     */
    val viewStateLiveData = MutableLiveData<Resource<ViewState>>().apply {
        setValue(Resource.Loading())
    }

    val zoneLiveData = MutableLiveData<ZoneWithMapData>()

    /**
     * BehaviorSubject replays the latest id, so an id set before loadData subscribes is still
     * delivered.
     */
    private val walletItemIdSubject = BehaviorSubject.create<Int>()
    private val zoneIdSubject = BehaviorSubject.create<Int>()
    val errorEvent = SingleLiveEvent<Throwable>()
    /**
     * Starts false, so the three-way combineLatest can emit before any activation is attempted.
     */
    private val activatingSubject = BehaviorSubject.createDefault(false)

    private fun observeWalletItem() {
        // distinctUntilChanged keeps a repeated id from building a second ticket stream.
        val observable = walletItemIdSubject.distinctUntilChanged()
            .flatMap { walletItemId ->

                val originalTicketObservable = walletRepository.observeUserTicket(walletItemId)
                    .take(1)
                    .share()
                    .distinctUntilChanged()

                // Tickets of the same carnet are only looked up when the ticket belongs to a carnet
                val associatedCarnetTicketsObservale = originalTicketObservable
                    .map {
                        // The carnet lookup is keyed by the ticket's ticketId, not by carnetId,
                        // and only runs for tickets that carry a carnet.
                        if (it.carnetId != null) {
                            Optional.Some(it.ticketId)
                        } else Optional.Empty
                    }
                    .distinctUntilChanged()
                    .flatMap {
                        val ticketId = it.value
                        if (ticketId != null) {
                            walletRepository.observeWalletItemsByCarnet(ticketId)
                        } else {
                            // A ticket without a carnet still needs one emission here, because
                            // combineLatest emits nothing until every source has emitted once.
                            Observable.just(emptyMap<String, List<UserTicket>>())
                        }
                    }

                // Pairs the ticket with its carnet map; a new carnet map re-emits with the same
                // ticket.
                Observable.combineLatest(
                    originalTicketObservable.distinctUntilChanged(),
                    associatedCarnetTicketsObservale.distinctUntilChanged(),
                    BiFunction { ticket: UserTicket,
                                 carnets: Map<String, List<UserTicket>> ->
                        TicketActivationData(
                            ticket,
                            carnets
                        )
                    }
                )
            }

        // The interval fires at zero delay and then every second, and each tick becomes the
        // current UTC time. Time-dependent parts of the summary are therefore at most one second
        // old.
        val oneSecondTimer = Observable.interval(0L, 1, TimeUnit.SECONDS)
            .share()
            .map { nowUtcLocalDateTime() }

        // Emits only after the ticket data, the first tick and the activating flag are all
        // present. The trailing distinctUntilChanged drops ticks whose summary compares equal to
        // the previous one.
        val observableStateData = Observable.combineLatest(
            observable,
            oneSecondTimer,
            activatingSubject.distinctUntilChanged(),
            Function3 { ticketActivationData: TicketActivationData,
                        calendar: LocalDateTime,
                        isActivating: Boolean ->
                ticketActivationStateUseCase.summarizeActivation(
                    ticketActivationData.originalTicket,
                    ticketActivationData.groupedTicketsByCarnetId,
                    emptyList(),
                    calendar,
                    isActivating
                )
            }
        ).distinctUntilChanged()

        // Errors are passed to onError through the wrapResult callback, and the subscriber's error
        // handler also calls onError.
        val disposable = observableStateData.wrapResult { onError(it) }
            .map { resource: Resource<TicketActivationState> ->
                resource.map {
                    // Narrows the activation summary to the primary ticket and the counts the
                    // sheet shows.
                    ViewState(
                        userTicket = it.primaryTicket,
                        passengersForPrimaryTicket = it.passengersForPrimaryTicket,
                        ticketsInGroup = it.ticketsInGroup,
                        availableTicketsForActivationInGroup = it.availableTicketsForActivationInGroup,
                        availableTicketsForActivation = it.availableTicketsForActivation
                    )
                }
            }
            .observeOn(postExecutionThread.scheduler)
            .subscribeOn(Schedulers.io())
            .subscribe(
                { viewStateLiveData.setValue(it) },
                { onError(it) }
            )

        // Registered with the base class so the subscription is tied to its disposal.
        addDisposable(disposable)
    }

    private fun observeZone() {
        // A new zone id leads to a new lookup, and identical consecutive results are not re-set.
        // Errors only go to CrashReporter, so the sheet receives no error for zone failures, and
        // the stream ends after one.
        val disposable = zoneIdSubject.distinctUntilChanged()
            .flatMap { zoneId ->
                zonesUseCase.observeZoneWithMapData(zoneId)
            }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                { zoneWithMap ->
                    zoneLiveData.setValue(zoneWithMap)
                },
                { CrashReporter.reportError(it) }
            )

        addDisposable(disposable)
    }

    /**
     * Each call creates its own subscription. On success the activating flag becomes true, which
     * triggers a fresh summary. On failure the error goes to the one-shot errorEvent and to
     * onError.
     */
    fun activateTicket(walletItemId: Int) {
        val disposable = activateTicketUseCase
            .activateTicket(walletItemId)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                { activatingSubject.onNext(true) },
                { errorEvent.setValue(it); onError(it) }
            )

        addDisposable(disposable)
    }

    /**
     * Always returns true.
     */
    override fun handleBackPress() = true

    override fun setSheetState(bottomSheetState: SheetState) {
        // postValue lets callers use this from any thread; the value is applied later on the main
        // thread.
        this.sheetState.postValue(bottomSheetState)
    }

    fun setWalletItemId(walletItemId: Int) {
        walletItemIdSubject.onNext(walletItemId)
    }

    fun setZoneId(zoneId: Int) {
        zoneIdSubject.onNext(zoneId)
    }

    /**
     * The sheet is collapsed before the pipelines subscribe; ids already set are picked up because
     * the subjects replay.
     */
    override fun loadData() {
        setSheetState(SheetState.CollapsedState)

        observeZone()
        observeWalletItem()
    }

    /**
     * Flat, comparable snapshot of everything the sheet renders for one ticket.
     */
    data class ViewState(
        val walletItemId: Int,
        val ticketId: Int,
        val carnetId: String?,
        val passengersForPrimaryTicket: Int,
        val ticketsInGroup: Int,
        val isMultiActivation: Boolean,
        val availableTicketsForActivationInGroup: Int,
        val availableTicketsForActivation: Int,
        val validityLabel: String,
        val productDescription: String,
        val whenCanITravel: String,
        val isGiftedAway: Boolean,
        val expiryDate: LocalDateTime,
        val isActivated: Boolean,
        val ticketColor: TicketColor,
        val passengerType: PassengerType,
        val price: Double
    ) {
        /**
         * Copies fields from the ticket and its product. isActivated is derived from activatedAt,
         * so a ticket with any activation time counts as activated.
         */
        constructor(
            userTicket: UserTicket,
            passengersForPrimaryTicket: Int,
            ticketsInGroup: Int,
            availableTicketsForActivationInGroup: Int,
            availableTicketsForActivation: Int
        ) : this(
            userTicket.walletItemId,
            userTicket.ticketId,
            userTicket.carnetId,
            passengersForPrimaryTicket,
            ticketsInGroup,
            userTicket.isMultiActivation,
            availableTicketsForActivationInGroup,
            availableTicketsForActivation,
            userTicket.product.displayLabel,
            userTicket.product.description,
            userTicket.product.whenCanITravel,
            userTicket.isGiftedAway(),
            userTicket.expiryDate,
            userTicket.activatedAt != null,
            userTicket.ticketColor,
            userTicket.passengerType,
            userTicket.product.price
        )
    }

    /**
     * Holds one ticket and the carnet map built for it, until the timer and the activating flag
     * join them in combineLatest.
     */
    private data class TicketActivationData(
        val originalTicket: UserTicket,
        val groupedTicketsByCarnetId: Map<String, List<UserTicket>>
    )
}
