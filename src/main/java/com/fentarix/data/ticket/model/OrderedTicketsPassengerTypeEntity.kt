/*
 * Holds one passenger type from ordered-ticket JSON; position may be absent.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsPassengerTypeEntity(
    val passengerTypeId: Int,
    val label: String,
    val description: String,
    val position: Int?
)
