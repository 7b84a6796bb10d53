/*
 * Turns a wallet item id into a live stream of that ticket for the activation dialog. The id goes
 * into a BehaviorSubject, so `setWalletItemId` may be called before or after `loadData`
 * subscribes. `loadData` switches to the repository stream for the latest id, skips repeated
 * tickets, and posts each ticket to `walletLiveData` on the post-execution scheduler.
 */
package com.fentarix.buses.tickets.activation.singleactivation

import androidx.lifecycle.MutableLiveData

import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket

import com.fentarix.buses.common.base.BaseViewModel

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TicketSingleActivationViewModel(
    private val walletRepository: WalletTicketManager
) : BaseViewModel() {

    val walletLiveData = MutableLiveData<UserTicket>()

    /**
     * Holds only the latest id and replays it to a new subscriber.
     */
    private val walletItemIdSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    fun setWalletItemId(walletItemId: Int) {
        walletItemIdSubject.onNext(walletItemId)
    }

    override fun loadData() {
        super.loadData()

        // Loads the ticket for each distinct wallet item id and publishes it to the live data
        val startStopDisposable: Disposable = walletItemIdSubject
            .distinctUntilChanged()
            .switchMap { walletItemId -> walletRepository.observeUserTicket(walletItemId) }
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(postExecutionThread.scheduler)
            .subscribe(
                Consumer<UserTicket> { walletLiveData.value = it },
                Consumer<Throwable>(::onError)
            )

        // Handed to the BaseViewModel so the subscription can be disposed with it.
        addDisposable(startStopDisposable)
    }

}
