package com.fentarix.data.ticket;

import com.fentarix.data.ticket.model.OrderedTicketsEntity;

import d.b.u;

import l.s.e_2;
import l.s.h_2;
import l.s.q;

/**
 * Список купленных билетов
 */
public interface TicketApi {
    /**
     * The caller passes the whole Authorization header value, and lastUpdated goes as a query
     * parameter.
     */
    @e_2("api/tickets/ordered")
    u<OrderedTicketsEntity> getOrderedTickets(@h_2("Authorization") String authHeader, @q("lastUpdated") String lastUpdated);

}
