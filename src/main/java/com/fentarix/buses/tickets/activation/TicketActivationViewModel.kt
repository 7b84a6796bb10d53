/*
 * Drives the ticket activation screen: selectTicket pushes a wallet item id into a subject, and
 * stateObservable switches to streams of that ticket, its carnet siblings and its related tickets.
 * loadData combines that data with the account, a one-second clock and a loading flag, asks
 * TicketActivationCalculator to summarize it, and publishes Loading, Success or Error to
 * stateLiveData on postExecutionThread. No Success appears until selectTicket has supplied an id,
 * whichever of the two runs first. activateTicket and refreshWallet run on the io scheduler and
 * report through loadingSubject, loadingLiveData and errorEvents; loadData also starts a
 * background wallet sync every 30 seconds, and every subscription is handed to disposeOnCleared.
 */
package com.fentarix.buses.tickets.activation

import androidx.lifecycle.MutableLiveData
import app.common.core.Optional
import app.account.AccountRepository
import app.account.model.ActivatedTicket
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.PassengerType
import app.ticket.model.QrCode
import app.ticket.model.TicketColor
import app.ticket.model.UserTicket
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.tickets.activation.factories.TicketActivationCalculator
import com.fentarix.buses.tickets.activation.factories.TicketActivator
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit

class TicketActivationViewModel(
    private val walletRepository: WalletTicketManager,
    private val activateTicketUseCase: TicketActivator,
    private val accountRepository: AccountRepository,
    private val ticketActivationStateUseCase: TicketActivationCalculator
) : BaseViewModel() {
    /**
     * Screen state, set to Loading by loadData and then fed by the combined state stream.
     */
    private val stateLiveData: MutableLiveData<TicketActivationState> = MutableLiveData()
    /**
     * Refresh progress; refreshWallet copies the current value, so before loadData sets it the
     * copy is skipped and null is posted.
     */
    private val loadingLiveData: MutableLiveData<WalletViewState> = MutableLiveData()
    /**
     * One-shot errors from activateTicket, separate from the Error state in stateLiveData.
     */
    private val errorEvents: SingleLiveEvent<Throwable> = SingleLiveEvent()
    /**
     * As a BehaviorSubject it replays the last selection when the state stream subscribes, so
     * selectTicket may be called before loadData.
     */
    private val identifierSubject = BehaviorSubject.create<TicketActivationIdentifier>()
    /**
     * Loading input for the calculator; starts false and only activateTicket's success writes it,
     * setting true.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    /**
     * distinctUntilChanged ignores reselecting the same id, and switchMap drops the previous
     * ticket's streams when a new id arrives; replay(1).refCount() shares one upstream and hands
     * the last data to a new subscriber.
     */
    private val stateObservable: Observable<TicketActivationData> = identifierSubject
        .distinctUntilChanged()
        .switchMap { identifier ->
            val walletItemId = identifier.walletItemId
            // Shared so the combineLatest input and the carnet lookup below use one wallet
            // subscription per selection.
            val sharedTicketObservable = walletRepository.observeUserTicket(walletItemId)
                .replay(1)
                .refCount()
                .distinctUntilChanged()

            // Tickets outside a carnet have no group, so an empty map is emitted for them
            val groupedTicketsByCarnetIdObservable = sharedTicketObservable
                .map(TicketIdMapper)
                .distinctUntilChanged()
                .switchMap { ticketIdOptional ->
                    ticketIdOptional.value?.let { walletRepository.observeWalletItemsByCarnet(it) }
                        ?: Observable.just(emptyMap())
                }

            // combineLatest waits for a first value from all three sources, then emits fresh data
            // whenever any of them changes.
            Observable
                .combineLatest(
                    sharedTicketObservable.distinctUntilChanged(),
                    groupedTicketsByCarnetIdObservable.distinctUntilChanged(),
                    walletRepository.observeRelatedTickets(walletItemId),
                    ActivationDataZipper
                )
        }.replay(1).refCount()

    /**
     * When activation completes the loading flag goes true; a failure goes to both errorEvents and
     * onError.
     */
    fun activateTicket(ticketId: Int) {
        activateTicketUseCase.activateTicket(ticketId)
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                {
                    // A change here makes the combined stream in loadData recompute Success at
                    // once.
                    loadingSubject.onNext(true)
                },
                {
                    errorEvents.value = it
                    onError(it)
                }
            )
            .disposeOnCleared()
    }

    fun selectTicket(ticketId: Int) {
        // A new id restarts the per-ticket streams; the same id again is ignored.
        identifierSubject.onNext(TicketActivationIdentifier(walletItemId = ticketId))
    }

    override fun loadData() {
        super.loadData()

        // Set synchronously, so observers see Loading before the background stream emits.
        stateLiveData.value = TicketActivationState.Loading
        loadingLiveData.value = WalletViewState()

        // Recomputes on each change of account, ticket data or loading flag, and once a second
        // from the interval (first tick without delay), so the active QR code and activation
        // status follow the clock; with data unchanged, ticks five seconds apart yield two Success
        // values whose time fields differ by five seconds. Any error is sent to onError and
        // replaced by a final Error state, after which the stream completes and stops updating.
        Observable
            .combineLatest(
                accountRepository.userObservable().distinctUntilChanged(),
                stateObservable.distinctUntilChanged(),
                Observable
                    .interval(
                        0L,
                        1L,
                        TimeUnit.SECONDS
                    )
                    .share()
                    .map(NowSupplier),
                loadingSubject.distinctUntilChanged(),
                Function4<Optional<ActivatedTicket>, TicketActivationData, LocalDateTime, Boolean, TicketActivationState> { userOptional, ticketActivationData, now, loading ->
                    val activationState = ticketActivationStateUseCase.summarizeActivation(
                        ticketActivationData.originalTicket,
                        ticketActivationData.groupedTicketsByCarnetId,
                        ticketActivationData.multiActivatedTickets,
                        now,
                        loading
                    )
                    // accountId is null when the user Optional is empty.
                    TicketActivationState.Success(
                        userTicket = activationState.primaryTicket,
                        passengersForPrimaryTicket = activationState.passengersForPrimaryTicket,
                        ticketsInGroup = activationState.ticketsInGroup,
                        availableTicketsForActivationInGroup = activationState.availableTicketsForActivationInGroup,
                        availableTicketsForActivation = activationState.availableTicketsForActivation,
                        accountId = userOptional.value?.id?.toString(),
                        time = now
                    )
                }
            )
            .doOnError { onError(it) }
            .onErrorReturn(ErrorToStateMapper)
            .startWith(TicketActivationState.Loading)
            .observeOn(postExecutionThread.scheduler)
            .subscribeOn(Schedulers.io())
            .subscribe({ stateLiveData.value = it }, ::onError)
            .disposeOnCleared()

        // Refresh the wallet in the background every 30 seconds
        Observable
            .interval(30, TimeUnit.SECONDS)
            .flatMapCompletable {
                // Failures are reported and swallowed by onErrorComplete so one failed sync does
                // not end the loop; the first sync runs after 30 seconds.
                walletRepository
                    .syncUserTickets()
                    .doOnError(::onError)
                    .onErrorComplete()
            }
            .subscribe(NoOpAction, ::onError)
            .disposeOnCleared()
    }

    /**
     * Only activateTicket errors; stream errors arrive as Error states instead.
     */
    fun getErrors(): SingleLiveEvent<Throwable> = errorEvents

    fun getStateLiveData(): MutableLiveData<TicketActivationState> = stateLiveData

    fun getLoadingLiveData(): MutableLiveData<WalletViewState> = loadingLiveData

    /**
     * Manual sync; unlike the background loop, a failure here is not swallowed but goes to
     * onError.
     */
    fun refreshWallet() {
        walletRepository
            .syncUserTickets()
            .observeOn(postExecutionThread.scheduler)
            .doOnSubscribe {
                // postValue delivers the update asynchronously on the main thread; copy keeps the
                // other WalletViewState fields.
                loadingLiveData.postValue(loadingLiveData.value?.copy(isLoading = true))
            }
            .doOnTerminate {
                // doOnTerminate runs on completion or error, so the flag clears either way, but
                // not if the subscription is disposed first.
                loadingLiveData.postValue(loadingLiveData.value?.copy(isLoading = false))
            }
            .subscribeOn(Schedulers.io())
            .subscribe(WalletRefreshLogger, ::onError)
            .disposeOnCleared()
    }
    /**
     * Data-class equality lets distinctUntilChanged skip a repeated selection.
     */
    internal data class TicketActivationIdentifier(val walletItemId: Int)

    /**
     * Rebuilt by ActivationDataZipper on each change; equality lets distinctUntilChanged drop
     * identical snapshots.
     */
    internal data class TicketActivationData(
        val originalTicket: UserTicket,
        val groupedTicketsByCarnetId: Map<String, List<UserTicket>>,
        val multiActivatedTickets: List<UserTicket>
    )

    /**
     * Only Success carries ticket data, built from the calculator's summary.
     */
    sealed class TicketActivationState {
        object Loading : TicketActivationState()

        data class Error(val t: Throwable) : TicketActivationState()

        /**
         * Fields are fixed at construction, so time-dependent values refresh only because a new
         * Success is built on every tick.
         */
        data class Success(
            val walletItemId: Int,
            val ticketId: Int,
            val carnetId: String?,
            val productName: String,
            val passengerType: PassengerType,
            val validityLabel: String,
            val qrCode: QrCode?,
            val expiryDate: LocalDateTime,
            val activatedAt: LocalDateTime?,
            val passengersForPrimaryTicket: Int,
            val ticketsInGroup: Int,
            val isMultiActivation: Boolean,
            val availableTicketsForActivationInGroup: Int,
            val availableTicketsForActivation: Int,
            val ticketColor: TicketColor,
            val accountId: String?,
            val product: UserTicket.Product,
            val time: LocalDateTime,
            val ticketState: UserTicket.ActivationStatus
        ) : TicketActivationState() {
            /**
             * QR code and activation status are looked up for time, so the same ticket can give
             * different Success values at different ticks.
             */
            constructor(
                userTicket: UserTicket,
                passengersForPrimaryTicket: Int,
                ticketsInGroup: Int,
                availableTicketsForActivationInGroup: Int,
                availableTicketsForActivation: Int,
                accountId: String?,
                time: LocalDateTime
            ) : this(
                walletItemId = userTicket.walletItemId,
                ticketId = userTicket.ticketId,
                carnetId = userTicket.carnetId,
                productName = userTicket.product.name,
                passengerType = userTicket.passengerType,
                validityLabel = userTicket.product.displayLabel,
                qrCode = userTicket.findActiveQrCode(time),
                expiryDate = userTicket.expiryDate,
                activatedAt = userTicket.activatedAt,
                passengersForPrimaryTicket = passengersForPrimaryTicket,
                ticketsInGroup = ticketsInGroup,
                isMultiActivation = userTicket.isMultiActivation,
                availableTicketsForActivationInGroup = availableTicketsForActivationInGroup,
                availableTicketsForActivation = availableTicketsForActivation,
                ticketColor = userTicket.ticketColor,
                accountId = accountId,
                product = userTicket.product,
                time = time,
                ticketState = userTicket.getActivationStatus(time)
            )
        }
    }
}
