/*
 * Builds an activation summary for a user's ticket. It flattens the tickets grouped by carnet id
 * and picks one ticket to represent them. To do so it sorts by expiry date and wallet item id,
 * then re-sorts by activation rank; because sortedWith is stable, the first sort only breaks ties.
 * Trip counts come from the original ticket's carnet group and its ticket id.
 */
package com.fentarix.buses.tickets.activation.factories

import app.ticket.model.UserTicket
import app.ticket.model.isActive
import app.ticket.model.isAvailableForActivation
import app.ticket.model.isExpired
import org.threeten.bp.LocalDateTime

class TicketActivationCalculator {

    private fun countUsableTickets(
        userTickets: List<UserTicket>,
        now: LocalDateTime
    ): Int {
        return userTickets.count { ticket ->
            ticket.isAvailableForActivation(now)
        }
    }

    private fun pickRepresentativeTicket(
        allTickets: List<UserTicket>,
        originalTicket: UserTicket,
        multiActivation: Boolean,
        now: LocalDateTime
    ): UserTicket? {
        // An expired original ticket is returned at once, and the ranking is skipped.
        if (originalTicket.isExpired(now)) {
            return originalTicket
        }

        // With equal ranks, the earlier expiry wins: of two active tickets expiring at 10:00 and
        // 12:00, the 10:00 one is first.
        return allTickets
            .sortedWith(compareBy(UserTicket::expiryDate, UserTicket::walletItemId))
            .sortedWith(ActivationComparator(multiActivation, now, originalTicket))
            .firstOrNull()
    }

    fun summarizeActivation(
        originalTicket: UserTicket,
        groupedTicketsByCarnetId: Map<String, List<UserTicket>>,
        multiActivatedTickets: List<UserTicket>,
        now: LocalDateTime,
        multiActivation: Boolean
    ): TicketActivationState {
        val allUserTickets = groupedTicketsByCarnetId.values.flatten()

        val representativeTicket = pickRepresentativeTicket(allUserTickets, originalTicket, multiActivation, now)
            ?: originalTicket

        val oldCarnetId = originalTicket.carnetId
        // This counts every ticket in the carnet, whether usable or not, and is 1 when the carnet
        // id has no group.
        val tripsLeft = groupedTicketsByCarnetId[oldCarnetId]?.count() ?: 1
        val trips = countUsableTickets(groupedTicketsByCarnetId[oldCarnetId] ?: listOf(originalTicket), now)
        // When no ticket shares the original's ticketId, only the original ticket is counted.
        val ticketTrips = countUsableTickets(allUserTickets.filter { it.ticketId == originalTicket.ticketId }
            .takeIf { it.isNotEmpty() } ?: listOf(originalTicket), now)
        // The multiActivatedTickets list is used only when the map holds no tickets at all.
        val activeTrips =
            if (allUserTickets.isNotEmpty()) {
                allUserTickets.filter {
                    // This counts activated tickets sharing the representative's expiry date, and
                    // gives zero if the representative was never activated.
                    representativeTicket.activatedAt != null
                        && it.activatedAt != null
                        && representativeTicket.expiryDate == it.expiryDate
                }
            }
            else {
                multiActivatedTickets.filter { ticket ->
                    ticket.isActive(now)
                }
            }.size

        return TicketActivationState(representativeTicket, activeTrips, tripsLeft, trips, ticketTrips)
    }

    // Orders tickets by descending rank, so the highest-ranked ticket comes first.
    class ActivationComparator<T>(
        private val multiActivation: Boolean,
        private val now: LocalDateTime,
        private val originalTicket: UserTicket
    ) : Comparator<T> {
        private fun criteria(t: UserTicket): Int {
            return if (multiActivation) {
                when {
                    // Multi mode ranks tickets as active 3, expired 2, unavailable 0, and any
                    // other 1.
                    t.isActive(now) -> 3
                    t.isExpired(now) -> 2
                    !t.isAvailableForActivation(now) -> 0
                    else -> 1
                }
            } else {
                when {
                    (originalTicket.isActive(now) || originalTicket.isExpired(now)) && t.isActive(now) -> 2
                    !t.isAvailableForActivation(now) -> 0
                    else -> 1
                }
            }
        }

        override fun compare(a: T, b: T): Int {
            val ca: Int = criteria(a as UserTicket)
            val cb: Int = criteria(b as UserTicket)
            return cb.compareTo(ca)
        }
    }
}
