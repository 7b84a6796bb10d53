/*
 * Pairs a ticket id with its ticket type text; both are required in JSON.
 */
package com.fentarix.data.journey

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyTicketEntity(
    val ticketId: Int,
    val ticketType: String
)
