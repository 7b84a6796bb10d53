package com.fentarix.data.journey

import com.fentarix.domain.journey.model.PreferredTicket
import com.squareup.moshi.JsonClass

/**
 * The tickets valid for a planned journey, the suggested one(s) with price, and each valid
 * ticket's passenger type.
 */
@JsonClass(generateAdapter = true)
data class JourneyTicketsEntity(
    val validTicketIds: List<Int>,
    val preferredTicketIds: List<PreferredTicket>,
    val tickets: List<JourneyTicketEntity>
)
