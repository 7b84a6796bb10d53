/*
 * Lists the valid ticket ids and the preferred tickets for a journey.
 */
package com.fentarix.domain.journey.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JourneyTickets(
  val validTicketIds: List<Int>,
  val preferredTicketIds: List<PreferredTicket>
)
