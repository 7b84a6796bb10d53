/*
 * Retrofit call that fetches ordered tickets with a GET, passing the caller's Authorization header
 * and a lastUpdated query value.
 */
package com.fentarix.data.ticket;

import com.fentarix.data.ticket.model.OrderedTicketsEntity;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Список купленных билетов
 */
public interface TicketApi {
    @GET("api/tickets/ordered")
    Single<OrderedTicketsEntity> getOrderedTickets(@Header("Authorization") String authHeader, @Query("lastUpdated") String lastUpdated);

}
