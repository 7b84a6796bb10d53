package com.fentarix.domain.tickets.model

import app.ticket.model.TicketColor
import java.math.BigDecimal

/**
 * A purchasable ticket of one zone (grouping) with its product label and passenger type.
 */
data class GroupedProduct(
    val ticketId: Int,
    val productId: Int,
    val groupingId: Int,
    val productLabel: String,
    val passengerTypeId: Int,
    val passengerTypeLabel: String,
    val passengerTypeDescription: String,
    val position: Int,
    val price: BigDecimal,
    val icon: String?,
    val ticketColor: TicketColor,
    val passengerTypePosition: Int
)
