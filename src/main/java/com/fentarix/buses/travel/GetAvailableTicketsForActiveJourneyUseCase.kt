/*
 * Produces streams of the user's purchased tickets usable on a journey, refreshed every second.
 * Ticket IDs come from the active journey or a given journey, skip repeated lists via
 * distinctUntilChanged, and are combined with the wallet's unexpired tickets into an
 * AvailableTicketsResponse. filterTickets keeps tickets whose ID is listed and orders them by
 * activation time. A one-second clock is then combined in, expiry is rechecked, and each ticket is
 * wrapped in an ActiveTicket with that tick's time.
 */
package com.fentarix.buses.travel

import app.util2.nowUtcLocalDateTime
import app.journey.JourneyRepository
import app.wallet.ticket.WalletTicketManager
import app.ticket.model.UserTicket
import app.ticket.model.isExpired
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.threeten.bp.LocalDateTime
import java.util.concurrent.TimeUnit

class GetAvailableTicketsForActiveJourneyUseCase(
    private val journeyRepository: JourneyRepository,
    private val walletRepository: WalletTicketManager,
) {
    data class AvailableTicketsResponse(
        val availableTicketIds: List<Int>,
        val purchasedTickets: List<UserTicket>,
    )

    data class ActiveTicketsResult(
        val userTickets: List<UserTicket>,
        val now: LocalDateTime
    )

    /**
     * Built once per instance on first access, so the expiry cutoff taken in fetchTicketsResponse
     * is the time of that first access.
     */
    private val observeAvailableTicketsForActiveJourney by lazy {
        fetchTicketsResponse(
            journeyRepository.getActiveTicketIds()
                .distinctUntilChanged()
        ).map(this::filterTickets)
    }

    /**
     * Emits at once and then every second, so combineLatest produces its first list without
     * waiting a full second.
     */
    private val repeatSecondsObservable by lazy {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .share()
            .map { nowUtcLocalDateTime() }
    }

    /**
     * Must stay below both lazy properties: initializers run top to bottom, and reading a lazy
     * delegate before it is assigned throws.
     */
    val observeActiveTickets: Observable<List<ActiveTicket>> =
        Observable.combineLatest(
            observeAvailableTicketsForActiveJourney,
            repeatSecondsObservable,
            BiFunction<List<UserTicket>, LocalDateTime, ActiveTicketsResult>(::ActiveTicketsResult)
        ).map(this::createActiveTicket)

    fun observeActiveTicketsForJourney(journeyId: Int): Observable<List<ActiveTicket>> {
        return Observable.combineLatest(
            observeAvailableTickets(journeyId),
            repeatSecondsObservable,
            BiFunction<List<UserTicket>, LocalDateTime, ActiveTicketsResult>(::ActiveTicketsResult)
        ).map(this::createActiveTicket)
    }

    private fun observeAvailableTickets(journeyId: Int): Observable<List<UserTicket>> {
        return fetchTicketsResponse(
            journeyRepository.observeJourney(journeyId)
                .map { it.tickets.validTicketIds }
                .distinctUntilChanged()
        ).map(this::filterTickets)
    }

    private fun fetchTicketsResponse(ticketIds: Observable<List<Int>>): Observable<AvailableTicketsResponse> {
        // Taken once, so this filter does not move with the clock; createActiveTicket rechecks
        // expiry with each tick's time.
        val now = nowUtcLocalDateTime()
        val purchasedTickets = walletRepository.observeUserTickets()
            .map { tickets -> tickets.filter { ticket -> !ticket.isExpired(now) } }

        return Observable.combineLatest(
            ticketIds,
            purchasedTickets,
            BiFunction<List<Int>, List<UserTicket>, AvailableTicketsResponse>(::AvailableTicketsResponse)
        )
    }

    private fun createActiveTicket(result: ActiveTicketsResult): List<ActiveTicket> {
        return result.userTickets
            .filter { !it.isExpired(result.now) }
            .map { ActiveTicket(it, result.now) }
    }

    /**
     * Example: activatedAt values 10:00, 09:00 and null sort to 09:00, 10:00, null.
     */
    private fun filterTickets(response: AvailableTicketsResponse): List<UserTicket> {
        return response.purchasedTickets
            .filter { purchasedTicket -> response.availableTicketIds.contains(purchasedTicket.ticketId) }
            .sortedWith(compareBy(nullsLast()) { it.activatedAt }) // tickets without an activation time go last
    }
}
