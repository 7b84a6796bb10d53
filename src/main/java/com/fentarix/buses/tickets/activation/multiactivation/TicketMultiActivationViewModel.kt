/*
 * Drives a screen that activates several tickets at once, reached either by a carnet ticket id or
 * by a wallet item id. Each selection goes into its own BehaviorSubject, and onStart subscribes to
 * both: each new id loads one snapshot from the wallet manager and maps it to a
 * MultiActivationState. The walletItemSelected flag is checked when each result is delivered, so
 * only the most recently chosen path writes the LiveData. The two activate methods call the
 * activator and move the state through Loading to Finished or Error.
 */
package com.fentarix.buses.tickets.activation.multiactivation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.betweenInMinutes
import app.util2.nowUtcLocalDateTime
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import app.ticket.model.isActive
import app.ticket.model.isAvailableForActivation
import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.buses.tickets.activation.factories.TicketActivator
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime

class TicketMultiActivationViewModel(
    private val walletRepository: WalletTicketManager,
    private val activateTicketUseCase: TicketActivator
) : BaseViewModel() {

    sealed class MultiActivationState {
        object MultiActivationNoTickets : MultiActivationState()
        object MultiActivationLoading : MultiActivationState()
        data class MultiActivation(
            val numTicketsAvailableForActivation: Int,
            val expiryInMinutes: Long,
            val ticketExpiryDate: LocalDateTime
        ) : MultiActivationState()

        object MultiActivationFinished : MultiActivationState()
        data class MultiActivationError(val errorMessage: String?) : MultiActivationState()
    }

    private val mutableState = MutableLiveData<MultiActivationState>()
    val state: LiveData<MultiActivationState> = mutableState

    /**
     * A BehaviorSubject replays its latest id, so a selection made before onStart subscribes is
     * still processed; earlier ids are lost.
     */
    private val ticketIdSubject = BehaviorSubject.create<Int>()
    private val walletItemIdSubject = BehaviorSubject.create<Int>()

    /** Which entry path was selected last; only that path's stream writes the state. */
    private var walletItemSelected = false

    /**
     * Clearing the flag routes results to the carnet stream; a pending wallet-item result
     * delivered afterwards is dropped.
     */
    fun selectTicketId(ticketId: Int) {
        walletItemSelected = false
        ticketIdSubject.onNext(ticketId)
    }

    fun selectWalletItem(walletItemId: Int) {
        walletItemSelected = true
        walletItemIdSubject.onNext(walletItemId)
    }

    /**
     * Activates quantity tickets of the carnet ticketId on the io scheduler; Loading is set on
     * subscription, and the outcome is posted on postExecutionThread.
     */
    fun activateTicket(ticketId: Int, quantity: Int) {
        addDisposable(
            activateTicketUseCase.activateCarnetTickets(
                ticketId = ticketId,
                number = quantity
            )
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .doOnSubscribe { mutableState.value = MultiActivationState.MultiActivationLoading }
                .subscribe({
                    mutableState.value = MultiActivationState.MultiActivationFinished
                }, {
                    // The message can be null, so the error state may carry no text; the base
                    // onError also receives the throwable.
                    mutableState.value = MultiActivationState.MultiActivationError(it.message)
                    onError(it)
                })
        )
    }

    /**
     * Same state contract as activateTicket, but activates by wallet item group.
     */
    fun activateMultipleTickets(walletItemId: Int, quantity: Int) {
        addDisposable(
            activateTicketUseCase.activateTicketsInGroup(
                walletItemId = walletItemId,
                number = quantity
            )
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .doOnSubscribe { mutableState.value = MultiActivationState.MultiActivationLoading }
                .subscribe({
                    mutableState.value = MultiActivationState.MultiActivationFinished
                }, {
                    mutableState.value = MultiActivationState.MultiActivationError(it.message)
                    onError(it)
                })
        )
    }

    override fun onStart() {
        super.onStart()
        // Loading stays visible until a selection produces its first state.
        mutableState.value = MultiActivationState.MultiActivationLoading
        addDisposable(
            ticketIdSubject.flatMapSingle { ticketId ->
                walletRepository.observeWalletItemsByCarnet(ticketId)
                    .firstOrError()
                    .map { groupsByCarnetId -> groupsByCarnetId.flatMap { it.value } }
            }
                .map { tickets ->
                    val now = nowUtcLocalDateTime()
                    // Only the count of tickets activatable now matters for the state; with none,
                    // the screen shows NoTickets whatever else the carnet holds.
                    val availableTickets = tickets.filter { it.isAvailableForActivation(now) }
                    if (availableTickets.isEmpty()) {
                        MultiActivationState.MultiActivationNoTickets
                    } else {
                        // Earliest expiry among active tickets, otherwise computed from the last ticket
                        val ticketExpiryDate = tickets.filter { it.isActive(now) }
                            .minByOrNull { it.expiryDate }
                            ?.expiryDate
                            ?: tickets.last().calculateExpiry(now)

                        // With active tickets expiring at 10:30 and 11:00, ticketExpiryDate is
                        // 10:30. tickets.last() is reached only when no ticket is active, and
                        // tickets is non-empty there because availableTickets was filtered from
                        // it.
                        MultiActivationState.MultiActivation(
                            numTicketsAvailableForActivation = availableTickets.size,
                            expiryInMinutes = now.betweenInMinutes(ticketExpiryDate),
                            ticketExpiryDate = ticketExpiryDate
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .filter { !walletItemSelected }
                .subscribe({
                    // Written only when walletItemSelected is false at delivery time. firstOrError
                    // means later wallet changes do not refresh this state until another id is
                    // selected.
                    mutableState.value = it
                }, ::onError)
        )

        addDisposable(
            walletItemIdSubject.flatMapSingle { walletItemId ->
                val now = nowUtcLocalDateTime()
                // zip emits once both first snapshots arrive, pairing the chosen item with its
                // related tickets. The now used for the availability filter is captured per
                // selection and can differ slightly from the one used in map.
                Single.zip(
                    walletRepository.observeUserTicket(walletItemId).firstOrError(),
                    walletRepository.observeRelatedTickets(walletItemId)
                        .firstOrError()
                        .map { tickets -> tickets.filter { it.isAvailableForActivation(now) } },
                    BiFunction { walletItem: UserTicket, tickets: List<UserTicket> ->
                        walletItem to tickets
                    }
                )
            }
                .map { (walletItem, tickets) ->
                    val now = nowUtcLocalDateTime()
                    if (tickets.isEmpty()) {
                        MultiActivationState.MultiActivationNoTickets
                    } else {
                        // Expiry is computed from the selected item itself, not from the related
                        // tickets, unlike the carnet path.
                        val ticketExpiryDate = walletItem.calculateExpiry(now)
                        MultiActivationState.MultiActivation(
                            numTicketsAvailableForActivation = tickets.size,
                            expiryInMinutes = now.betweenInMinutes(ticketExpiryDate),
                            ticketExpiryDate = ticketExpiryDate
                        )
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(postExecutionThread.scheduler)
                .filter { walletItemSelected }
                .subscribe({
                    // Mirrors the carnet stream: written only while the wallet-item path is the
                    // latest selection.
                    mutableState.value = it
                }, ::onError)
        )
    }
}
