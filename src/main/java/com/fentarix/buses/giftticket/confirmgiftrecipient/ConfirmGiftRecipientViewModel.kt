/*
 * Drives a gift-ticket confirmation screen: it loads the first ticket of a list of wallet item
 * ids, checks whether it can be gifted, and transfers every listed ticket to a chosen recipient.
 * Ids arrive through addWalletItemIds into a behavior subject that replays the latest list.
 * loadData combines the loaded ticket with a loading flag into a ViewState posted to state.
 * confirmRecipient reads the latest ids, transfers, then registers the recipient, and toggles the
 * loading flag so the state stream re-emits; it finishes with a one-shot Dismissed or Error event.
 */
package com.fentarix.buses.giftticket.confirmgiftrecipient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.common.core.CrashReporter
import app.common.core.Optional
import app.account.AccountRepository
import base.lib.domain.wallet.TicketNotFoundError
import base.lib.domain.wallet.NotGiftableError
import app.wallet.ticket.WalletTicketManager
import app.base.data.wallet.model.GiftRecipientRequest
import app.ticket.model.UserTicket
import app.ticket.model.isValidForGifting

import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.giftticket.ParcelableRecipient

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class ConfirmGiftRecipientViewModel(
        private val walletRepository: WalletTicketManager,
        private val accountRepository: AccountRepository
) : BaseViewModel() {

    private val stateLiveData = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = stateLiveData

    private val events = SingleLiveEvent<Event>()
    val eventsLiveData: LiveData<Event> = events

    /**
     * Holds the latest id list for both the state stream and confirmRecipient; nothing is emitted
     * until a list is added, so the screen stays in Loading until then.
     */
    private val walletItemIdsSubject = BehaviorSubject.create<List<Int>>()
    /**
     * Starts at false so combineLatest can emit as soon as the first ticket loads;
     * confirmRecipient sets it true for the length of a transfer.
     */
    private val isLoadingSubject = BehaviorSubject.createDefault(false)

    sealed class Event {
        object Dismissed : Event()
        data class Error(val e: Throwable) : Event()
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class TicketError(val e: Throwable) : ViewState()
        /**
         * quantity is the number of ids, so three ids give 3 even though only the first ticket is
         * loaded; isGiftingTicket carries the loading flag and is true while a transfer runs.
         */
        data class TicketFound(val walletItem: UserTicket, val quantity: Int, val isGiftingTicket: Boolean) : ViewState()
    }

    fun addWalletItemIds(walletItemIds: List<Int>) {
        // An equal list sent again is dropped by distinctUntilChanged in loadData, so the ticket
        // is not reloaded.
        walletItemIdsSubject.onNext(walletItemIds)
    }

    override fun loadData() {
        super.loadData()

        // switchMapSingle drops an in-flight load when a new list arrives. Any error, including
        // first() on an empty list, is turned into a TicketError by onErrorReturn and ends the
        // stream, so later id changes are not seen.
        addDisposable(
                Observable.combineLatest(
                        walletItemIdsSubject
                                .distinctUntilChanged()
                                .switchMapSingle { walletItemIds ->
                                    walletRepository.loadUserTicket(walletItemIds.first())
                                            .map(WalletItemPairMapper(walletItemIds))
                                }
                                .distinctUntilChanged(),
                        isLoadingSubject.distinctUntilChanged(),
                        StateCombiner
                )
                        .startWith(ViewState.Loading as ViewState)
                        .doOnError(CrashReporter::reportError)
                        .onErrorReturn(ToErrorStateMapper)
                        .subscribeOn(Schedulers.io())
                        .observeOn(postExecutionThread.scheduler)
                        .subscribe(
                                stateLiveData::postValue,
                                CrashReporter::reportError
                        )
        )
    }

    /**
     * The recipient is registered only after the transfer completes. The loading flag goes true on
     * subscribe and back to false in doFinally on success or failure, so the state re-emits
     * TicketFound with isGiftingTicket toggled.
     */
    fun confirmRecipient(recipient: ParcelableRecipient) {
        addDisposable(
                Completable.defer {
                    // The ids are read at subscription time, not call time. If none were ever
                    // added, the transfer fails with TicketNotFoundError.
                    walletItemIdsSubject.value?.let { walletItemIds ->
                        walletRepository.transferTickets(walletItemIds, recipient.recipientId)
                    } ?: Completable.error(TicketNotFoundError)
                }
                        .andThen(
                                accountRepository.registerRecipient(
                                        GiftRecipientRequest(
                                                recipient.firstName,
                                                recipient.lastName,
                                                recipient.email,
                                                recipient.recipientId
                                        )
                                )
                                        .doOnError(CrashReporter::reportError)
                                        // A failed registration is only logged; the gift still completes
                                        .onErrorComplete()
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(postExecutionThread.scheduler)
                        .doOnSubscribe {
                            isLoadingSubject.onNext(true)
                        }
                        .doFinally {
                            isLoadingSubject.onNext(false)
                        }
                        .subscribe(
                                { events.post(Event.Dismissed) },
                                {
                                    // Only transfer failures or missing ids reach here, because
                                    // registration errors are swallowed above; they surface once
                                    // through the Error event.
                                    CrashReporter.reportError(it)
                                    events.post(Event.Error(it))
                                }
                        )
        )
    }

    /**
     * Attaches the id list to the loaded ticket so the combiner can count the ids; an empty
     * Optional becomes a null ticket.
     */
    private class WalletItemPairMapper(
            private val walletItemIds: List<Int>
    ) : Function<Optional<UserTicket>, Pair<List<Int>, UserTicket?>> {
        override fun apply(it: Optional<UserTicket>): Pair<List<Int>, UserTicket?> {
            return walletItemIds to it.value
        }
    }

    /**
     * Runs on each new ticket pair or loading change; for example, two ids with a giftable ticket
     * during a transfer give TicketFound(ticket, 2, true).
     */
    private object StateCombiner : BiFunction<Pair<List<Int>, UserTicket?>, Boolean, ViewState> {
        override fun apply(walletItemsPair: Pair<List<Int>, UserTicket?>, isLoading: Boolean): ViewState {
            // A missing ticket maps to TicketNotFoundError, and a ticket that is not giftable maps
            // to NotGiftableError.
            val (walletItemIds, walletItem) = walletItemsPair
            return if (walletItem != null) {
                if (walletItem.isValidForGifting()) {
                    ViewState.TicketFound(walletItem, walletItemIds.size, isLoading)
                } else {
                    ViewState.TicketError(NotGiftableError)
                }
            } else {
                ViewState.TicketError(TicketNotFoundError)
            }
        }
    }

    /**
     * Turns a stream error into a final TicketError state, so the screen shows the error instead
     * of staying in Loading.
     */
    private object ToErrorStateMapper : Function<Throwable, ViewState.TicketError> {
        override fun apply(it: Throwable): ViewState.TicketError {
            return ViewState.TicketError(it)
        }
    }
}
