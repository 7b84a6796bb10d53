/*
 * Wraps the list of ticket categories found under a single "data" key.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsEntity(val data:List<OrderedTicketsCategoryEntity>)
