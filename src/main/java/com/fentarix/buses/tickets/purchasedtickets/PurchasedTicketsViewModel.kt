/*
 * Drives the purchased-tickets screen by combining wallet tickets, cart state and two refresh
 * flags into list items published through viewState, while one-off outcomes go out through
 * single-fire events. Work is subscribed on the io scheduler and delivered on
 * postExecutionThread's scheduler, and most subscriptions are registered with addDisposable.
 * loadData attaches the wallet-sync subscriber on onUpdateWalletSubject, so onResume's trigger
 * only has an effect once loadData has run. Wallet syncs are started from loadData, onResume and
 * refreshWallet.
 */
package com.fentarix.buses.tickets.purchasedtickets

import androidx.lifecycle.MutableLiveData
import core.modules.domain.location.usecase.LocationUseCase
import app.util.wrapResult
import app.format.ActivationState
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.tickets.activation.factories.TicketActivator
import com.fentarix.buses.tickets.purchase.base.BasePurchaseViewModel
import app.common.core.CrashReporter
import app.common.core.Optional
import app.common.core.Resource
import app.account.AccountRepository
import app.cart2.CartRepository
import com.fentarix.domain.common.FeatureFlags
import com.fentarix.domain.common.subscribeWithErrorHandler
import app.tickets.repo.TicketRepository
import app.core.domain.tickets.model.Category
import core.modules.data.usecase.AccountStatusUseCase
import core.modules.data.usecase.LogoutUseCase
import com.fentarix.buses.tickets.activation.factories.RemoteActivateTicketUseCase
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PurchasedTicketsViewModel(
        private val walletRepository: WalletTicketManager,
        private val ticketListItemComposer: TicketListBuilder,
        private val activateTicketUseCase: TicketActivator,
        private val remoteActivateTicketUseCase: RemoteActivateTicketUseCase,
        private val accountRepository: AccountRepository,
        private val ticketRepository: TicketRepository,
        private val cartRepository: CartRepository,
        locationUseCase: LocationUseCase,
        remoteConfiguration: FeatureFlags,
        userStateUseCase: AccountStatusUseCase,
        logoutUseCase: LogoutUseCase
) : BasePurchaseViewModel(
        cartRepository, locationUseCase, remoteConfiguration,
        accountRepository, userStateUseCase, logoutUseCase
) {

    /**
     * Holds a value from init onward, which refreshWallet relies on when it copies the current
     * state to toggle isRefreshingData.
     */
    val viewState = MutableLiveData<ViewState>()
    val errors = SingleLiveEvent<Throwable>()
    val refreshFailures = SingleLiveEvent<Unit>()
    val activateResults = SingleLiveEvent<ActivationState>()
    val noTicketsEvents = SingleLiveEvent<Unit>()
    val selectZoneInfoEvents = SingleLiveEvent<SelectZoneInfo>()
    /**
     * requestRefresh only ever pushes true, so after distinctUntilChanged only the first request
     * reaches buildItems and later ones change nothing.
     */
    private val refreshRequests = BehaviorSubject.createDefault(false)
    /**
     * Passed to buildItems as its fourth argument; repeating the same value does not rebuild the
     * list because of distinctUntilChanged.
     */
    private val refreshingState = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject keeps no value, so an onNext sent before loadData subscribes is lost.
     */
    private val onUpdateWalletSubject = PublishSubject.create<Unit>()

    init {
        viewState.setValue(
                ViewState(Resource.Loading())
        )
    }

    fun setRefreshing(enabled: Boolean) {
        refreshingState.onNext(enabled)
    }

    /**
     * Success is ignored; a failure is both posted to errors for the screen and passed to onError.
     */
    fun activateTicket(position: Int) {
        addDisposable(activateTicketUseCase.activateTicket(position)
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {},
                        { errors.value = it; onError(it) }
                ))
    }

    override fun loadData() {
        super.loadData()
        // Fire-and-forget sync that is not added to the disposables; its errors only go to the
        // crash reporter.
        walletRepository.syncUserTickets()
                .subscribeOn(Schedulers.io())
                .subscribeWithErrorHandler(CrashReporter::reportError)
        // replay(1).refCount() shares one upstream among subscribers and hands the latest item map
        // to a late subscriber.
        val itemsFromWallet = walletRepository.observeTicketsByCarnet()
                .switchMap(WalletPollingMapper)
                .replay(1).refCount()

        val latestCart = cartRepository.observeCartState()

        // combineLatest waits until every source has emitted once; the two subjects start with
        // false, so the wallet and cart streams gate the first list. Each 10-second tick from
        // WalletPollingMapper reruns buildItems even when the tickets are unchanged.
        addDisposable(Observable.combineLatest(
                itemsFromWallet,
                latestCart,
                refreshRequests.distinctUntilChanged(),
                refreshingState.distinctUntilChanged(),
                Function4(ticketListItemComposer::buildItems)
        )
                .wrapResult(errorBlock = { CrashReporter.reportError(it) })
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { viewState.value = ViewState(it) },
                        {
                            // Reached only by errors that get past wrapResult. The chain is then
                            // terminated, so this list stops updating until loadData runs again.
                            viewState.value = ViewState(Resource.Error(it))
                            onError(it)
                        }
                ))

        // Triggers at 0s, 2s and 6s give syncs at 0s and 6s, since 2s falls inside the 5-second
        // window opened at 0s. switchMapCompletable cancels a sync still running when a newer
        // trigger passes, and errors are completed away so later triggers still work.
        addDisposable(onUpdateWalletSubject
                .throttleFirst(5, TimeUnit.SECONDS)
                .switchMapCompletable {
                    walletRepository.syncUserTickets()
                            .subscribeOn(Schedulers.io())
                            .doOnError(CrashReporter::reportError)
                            .onErrorComplete()
                }
                .subscribe(
                        { Timber.d("Complete updated wallet") },
                        ::onError
                ))
    }

    /**
     * Reads the current user once; any user value other than Some with isRestricted equal to false
     * yields Empty.
     */
    fun checkUserEligibility(type: Int) {
        addDisposable(accountRepository.userObservable().firstOrError()
                .observeOn(postExecutionThread.scheduler)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            activateResults.setValue(
                                    if (it is Optional.Some && it.value.isRestricted == false) {
                                        ActivationState.ShowTicketPayload(type)
                                    } else {
                                        ActivationState.Empty
                                    }
                            )
                        },
                        ::onError
                ))
    }

    override fun onResume() {
        super.onResume()
        // Each resume asks for a wallet sync, subject to the throttle set up in loadData.
        onUpdateWalletSubject.onNext(Unit)
    }

    /**
     * Takes only the first combined snapshot of categories and ticket count. With one category and
     * zero tickets it emits SelectZoneInfo for that category; two categories, or one category with
     * three tickets, give noTicketsEvents.
     */
    fun loadTicketCategories() {
        addDisposable(Observable.combineLatest(
                ticketRepository.observeCategories(),
                ticketRepository.observeAllTickets().map { it.size },
                BiFunction(::TicketsStateResult)
        ).firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .subscribe(
                        { result ->
                            with(result.ticketCategories) {
                                if (this.size == 1 && result.numPromotedTickets == 0) {
                                    // The size check guarantees an element here, so the fallback
                                    // id 0 is not reached from this branch.
                                    selectZoneInfoEvents.setValue(SelectZoneInfo(this.firstOrNull()?.id
                                            ?: 0, this.firstOrNull()?.label))
                                } else {
                                    noTicketsEvents.setValue(Unit)
                                }
                            }
                        },
                        ::onError))
    }

    fun requestRefresh() {
        refreshRequests.onNext(true)
    }

    fun refreshWallet() {
        // Runs without an explicit scheduler, so it executes where the use case itself schedules
        // it.
        addDisposable(remoteActivateTicketUseCase.syncLocallyActivatedTickets()
                .subscribe(
                        { Timber.d("Activated tickets") },
                        CrashReporter::reportError
                ))
        // Not registered with addDisposable. The refreshing flag is set on subscribe and cleared
        // in doFinally, which runs after success, error or disposal.
        walletRepository.syncUserTickets()
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .doOnSubscribe { viewState.value = viewState.value?.copy(isRefreshingData = true) }
                .doFinally { viewState.value = viewState.value?.copy(isRefreshingData = false) }
                .subscribeWithErrorHandler {
                    // Tells the screen the manual refresh failed, separately from the crash report
                    // below.
                    refreshFailures.emit(Unit)
                    CrashReporter.reportError(it)
                }
    }

    /**
     * Items arrive wrapped in Resource so loading and error states share the list's slot.
     */
    data class ViewState(
            val ticketItemsResult: Resource<List<PurchasedTicketsItem>>,
            val isRefreshingData: Boolean = false
    )

    data class SelectZoneInfo(
            val categoryId: Int,
            val categoryLabel: String?
    )

    /**
     * numPromotedTickets is filled with the size of observeAllTickets' list.
     */
    private data class TicketsStateResult(
            val ticketCategories: List<Category>,
            val numPromotedTickets: Int
    )

    // Re-emits the latest wallet items every 10 seconds
    private object WalletPollingMapper :
            Function<Map<String?, List<UserTicket>>, Observable<Map<String?, List<UserTicket>>>> {
        /**
         * For each new wallet map it starts a timer firing at once and then every 10 seconds;
         * switchMap in loadData drops the previous timer when a newer map arrives.
         */
        override fun apply(walletItemsByCarnetId: Map<String?, List<UserTicket>>): Observable<Map<String?, List<UserTicket>>> {
            return Observable
                    .interval(0, 10, TimeUnit.SECONDS).share()
                    .map(CapturedWalletItemsMapper(walletItemsByCarnetId))
        }

        /**
         * Ignores the tick count and always returns the map it captured.
         */
        private class CapturedWalletItemsMapper(val walletItemsByCarnetId: Map<String?, List<UserTicket>>) :
                Function<Long, Map<String?, List<UserTicket>>> {
            override fun apply(interval: Long): Map<String?, List<UserTicket>> {
                return walletItemsByCarnetId
            }
        }
    }

    companion object
}
