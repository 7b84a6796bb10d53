/*
 * Drives the gift-recipient screen by looking up a recipient by email and publishing the state of
 * the ticket being gifted. lookupRecipientByEmail checks the entered email against the signed-in
 * user's address and its format, posts the verdict to emailValidation and, for a valid address,
 * posts the lookup outcome to recipientResults. While a lookup runs, loadingSubject is true.
 * loadData combines that flag with the ticket loaded for the ids given to setWalletItemIds, so
 * TicketFound carries the loading state. Because walletItemIdsSubject is a BehaviorSubject, ids
 * set before loadData are still picked up.
 */
package com.fentarix.buses.giftticket.addgiftrecipient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.core.CrashReporter
import app.common.core.Optional
import app.account.AccountRepository
import base.lib.domain.wallet.NotGiftableError
import base.lib.domain.wallet.TicketNotFoundError
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import app.ticket.model.isValidForGifting
import app.util.validateEmail
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.common.util.FieldValidity
import com.fentarix.buses.common.util.SingleLiveEvent
import com.fentarix.buses.giftticket.ParcelableRecipient
import com.fentarix.buses.giftticket.RecipientMapper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException

class AddGiftRecipientViewModel(
    private val walletRepository: WalletTicketManager,
    private val accountRepository: AccountRepository,
    private val parcelableRecipientMapper: RecipientMapper
) : BaseViewModel() {

    /**
     * quantity is the number of ids passed to setWalletItemIds, although only the ticket for the
     * first id is loaded.
     */
    sealed class TicketState {
        data class TicketFound(val walletItem: UserTicket, val quantity: Int, val isLoadingRecipient: Boolean) :
            TicketState()

        object Idle : TicketState()
        data class TicketError(val e: Throwable) : TicketState()
    }

    private val _ticketState = MutableLiveData<TicketState>()
    val ticketState: LiveData<TicketState> = _ticketState
    sealed class RecipientState {
        data class Success(val recipient: ParcelableRecipient) : RecipientState()
        object RecipientNotFound : RecipientState()
        data class Error(val e: Throwable) : RecipientState()
    }

    private val _recipientResults = SingleLiveEvent<RecipientState>()
    val recipientResults: LiveData<RecipientState> = _recipientResults
    private val _emailValidation = SingleLiveEvent<FieldValidity>()
    val emailValidation: LiveData<FieldValidity> = _emailValidation

    private val walletItemIdsSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    /**
     * Starts at false so that combineLatest in loadData can emit once ids arrive, even if no
     * lookup has been made.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun lookupRecipientByEmail(email: String) {
        val disposable = accountRepository.userObservable().firstOrError().flatMap(Function { userOpt ->
            val userActivatedTicket = userOpt.value
            val userEmail = userActivatedTicket?.email
            // The own-address check runs before format validation, so gifting to yourself is
            // marked INVALID and makes no lookup; the check is skipped when no user or email is
            // present.
            if (!userEmail.isNullOrEmpty() && userEmail == email) {
                _emailValidation.post(FieldValidity.INVALID)
                Single.error<RecipientState>(IllegalArgumentException("Can't gift tickets to your own email address"))
            } else {
                // The validity is posted whatever its value, and only a VALID address goes on to
                // findRecipient.
                if (email.validateEmail().also { _emailValidation.post(it) } == FieldValidity.VALID) {
                    accountRepository.findRecipient(email)
                        .map(Function { recipientOpt ->
                            val recipientPard = recipientOpt.value
                            // An empty lookup result and a recipient the mapper cannot convert
                            // both end as RecipientNotFound.
                            val result = if (recipientPard == null) {
                                RecipientState.RecipientNotFound
                            } else {
                                val retrieved = parcelableRecipientMapper.convert(recipientPard)
                                if (retrieved == null) {
                                    RecipientState.RecipientNotFound
                                } else {
                                    RecipientState.Success(retrieved)
                                }
                            }
                            result
                        }).onErrorResumeNext(
                            Function<Throwable, SingleSource<out RecipientState>> { showRecipientError(it) })
                        .doOnSuccess(Consumer { _recipientResults.post(it) })
                } else {
                    // This error and the own-address one never reach recipientResults; they end in
                    // the subscribe error consumer and go to CrashReporter.
                    Single.error<RecipientState>(IllegalStateException("Invalid email entered, cannot fetch user"))
                }
            }
        })
            .doOnSubscribe(Consumer { loadingSubject.onNext(true) })
            .doFinally(Action { loadingSubject.onNext(false) })
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            // Results reach the UI through recipientResults; only errors are handled here.
            .subscribe(Consumer {}, Consumer { CrashReporter.reportError(it) })
        addDisposable(disposable)
    }

    // HttpException failures become an Error state; any other error keeps failing the chain.
    private fun showRecipientError(it: Throwable) = when (it) {
        is HttpException -> {
            // onErrorResumeNext sits before doOnSuccess, so this Error state is still posted to
            // recipientResults.
            Single.just<RecipientState>(RecipientState.Error(it))
        }
        else -> {
            Single.error<RecipientState>(it)
        }
    }

    fun setWalletItemIds(walletItemIds: List<Int>) = walletItemIdsSubject.onNext(walletItemIds)

    override fun loadData() {
        super.loadData()
        // Each distinct id list switches to loading the ticket for its first id, which drops any
        // earlier pending load. A failed load becomes Optional.Empty and so ends as
        // TicketNotFoundError instead of failing the stream. Repeated id-and-ticket pairs are
        // filtered out.
        val disposable = Observable.combineLatest(
            walletItemIdsSubject.distinctUntilChanged()
                .switchMapSingle(Function { walletItemIds: List<Int> ->
                    walletRepository.loadUserTicket(walletItemIds.first())
                        .onErrorReturnItem(Optional.Empty)
                        .map(Function { walletItemIds to it.value })
                }).distinctUntilChanged(),
            loadingSubject.distinctUntilChanged(),
            BiFunction<Pair<List<Int>, UserTicket?>, Boolean, TicketState> { walletRetrieval, isLoadingRecipient ->
                val walletItemIds = walletRetrieval.first
                // For example, ids [7, 8] with a giftable ticket while a lookup is running give
                // TicketFound(ticket, 2, true). A ticket that fails isValidForGifting gives
                // NotGiftableError.
                walletRetrieval.second?.let {
                    if (it.isValidForGifting()) {
                        TicketState.TicketFound(it, walletItemIds.size, isLoadingRecipient)
                    } else {
                        TicketState.TicketError(NotGiftableError)
                    }
                } ?: TicketState.TicketError(TicketNotFoundError)
            })
            .startWith(TicketState.Idle)
            .doOnError(Consumer { CrashReporter.reportError(it) })
            .onErrorReturn(Function { TicketState.TicketError(it) })
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(Consumer { _ticketState.value = it }, Consumer { CrashReporter.reportError(it) })

        addDisposable(disposable)
    }
}
