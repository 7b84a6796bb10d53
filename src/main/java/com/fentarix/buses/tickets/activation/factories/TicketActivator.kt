/*
 * Chooses which wallet tickets to activate for three entry points: a single ticket, tickets from
 * carnets, and tickets related to a wallet item. Each path loads the current tickets and narrows
 * them to those available for activation. It hands them to the local use case, then, via andThen,
 * runs the remote sync. The sync swallows its own errors, so these Completables fail only on
 * loading or local activation errors.
 */
package com.fentarix.buses.tickets.activation.factories

import app.util2.nowUtcLocalDateTime
import app.core.domain.activation.RemoteActivationUseCase
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import app.ticket.model.isActive
import app.ticket.model.isAvailableForActivation
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase.ActivationError
import io.reactivex.Completable
import io.reactivex.functions.Function
import org.threeten.bp.LocalDateTime

class TicketActivator(
    private val localActivateTicketUseCase: LocalActivateTicketUseCase,
    private val remoteActivateTicketUseCase: RemoteActivationUseCase,
    private val walletRepository: WalletTicketManager
) {

    /**
     * A carnet ticket is activated through activateCarnetTickets with a count of 1. The selector
     * may pick a different ticket of that carnet. That branch already ends with its own sync, and
     * this andThen runs another after it.
     */
    fun activateTicket(walletItemId: Int): Completable {
        return walletRepository.loadUserTicket(walletItemId)
            .flatMapCompletable { ticketOptional ->
                val tickets = ticketOptional.value

                if (tickets != null) {
                    if (tickets.carnetId != null) {
                        activateCarnetTickets(tickets.ticketId, 1)
                    } else {
                        localActivateTicketUseCase.activate(listOf(tickets), activationTime = null)
                    }
                } else {
                    Completable.error(ActivationError.NoTicketFound)
                }
            }
            .andThen(remoteActivateTicketUseCase.syncLocallyActivatedTickets())
    }

    fun activateCarnetTickets(ticketId: Int, number: Int): Completable {
        // firstOrError uses the current snapshot and errors if the stream completes without
        // emitting.
        return walletRepository.observeWalletItemsByCarnet(ticketId)
            .firstOrError()
            .map(CarnetTicketsSelector(count = number))
            .flatMapCompletable { (tickets, activationTime) ->
                localActivateTicketUseCase.activate(tickets, activationTime)
            }
            .andThen(remoteActivateTicketUseCase.syncLocallyActivatedTickets())
    }

    /**
     * Returns up to count available tickets, taken first from carnets with the most activated
     * tickets. It pairs them with the latest expiry among currently active tickets across all
     * carnets, or null when none is active. For example, active tickets expiring 10:15 and 11:00
     * give 11:00.
     */
    private class CarnetTicketsSelector(private val count: Int) :
        Function<Map<String, List<UserTicket>>, Pair<List<UserTicket>, LocalDateTime?>> {

        override fun apply(ticketsByCarnetId: Map<String, List<UserTicket>>): Pair<List<UserTicket>, LocalDateTime?> {
            val now = nowUtcLocalDateTime()

            // sortedWith is stable, so carnets with equal counts keep the map's iteration order.
            val tickets = ticketsByCarnetId
                .entries
                .sortedWith(TicketCarnetComparator())
                .map { carnetTickets ->
                    carnetTickets.value
                }
                .flatten()
                .filter { ticket ->
                    ticket.isAvailableForActivation(now)
                }
                .take(count)

            val activationTime = ticketsByCarnetId
                .values
                .flatten()
                .filter { ticket ->
                    ticket.isActive(now)
                }
                .map { ticket ->
                    ticket.expiryDate
                }
                .maxOrNull()

            return Pair(tickets, activationTime)
        }

        // Orders carnets by the number of tickets with an activation date, highest first.
        class TicketCarnetComparator<T> : Comparator<T> {
            override fun compare(o: T, o1: T): Int {
                val secondCount = (o1 as Map.Entry<String, List<UserTicket>>).value
                    .count {
                        it.activatedAt != null
                    }
                val firstCount = (o as Map.Entry<String, List<UserTicket>>).value
                    .count {
                        it.activatedAt != null
                    }
                // Comparing the second count to the first reverses the order. For example, o with
                // 1 activated and o1 with 3 gives a positive result, so o sorts after o1.
                return secondCount.compareTo(firstCount)
            }
        }
    }

    /**
     * If fewer than number tickets are available, all of them are activated. An empty list still
     * passes the account check and then completes.
     */
    fun activateTicketsInGroup(walletItemId: Int, number: Int): Completable {
        return walletRepository.observeRelatedTickets(walletItemId)
            .firstOrError()
            .map(ActivatableTicketsFilter.instance)
            .flatMapCompletable { tickets ->
                localActivateTicketUseCase.activate(tickets.take(number), null)
            }
            .andThen(remoteActivateTicketUseCase.syncLocallyActivatedTickets())
    }

    private class ActivatableTicketsFilter : Function<List<UserTicket>, List<UserTicket>> {

        override fun apply(tickets: List<UserTicket>): List<UserTicket> {
            // The clock is read once per ticket, unlike the single instant used by
            // CarnetTicketsSelector.
            return tickets.filter { userTicket ->
                userTicket.isAvailableForActivation(nowUtcLocalDateTime())
            }
        }

        companion object {
            /**
             * The filter holds no state, so one shared instance serves every call.
             */
            val instance = ActivatableTicketsFilter()
        }
    }
}
