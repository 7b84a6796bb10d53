package com.fentarix.data.ticket.model

import com.fentarix.data.wallet.model.OrderedTicketsTicketerProductEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * One purchasable ticket of a grouping. expiry is how many days an unused ticket keeps;
 * availableFrom/availableTo bound when it is on sale.
 */
@JsonClass(generateAdapter = true)
data class OrderedTicketsCatalogueEntity(
    val id: Int,
    val ticketerProductId: Int,
    val groupingId: Int,
    val productId: Int,
    val name: String,
    val label: String,
    val price: Double,
    val purchasable: Boolean,
    val promoted: Boolean,
    @Json(name = "multiActivation")
    val isMultiActivation: Boolean = false,
    val restricted: Boolean = false,
    val restrictedMessage: String?,
    val expiry: Long,
    val availableFrom: String?,
    val availableTo: String?,
    val activateFrom: LocalDateTime?,
    val activateTo: LocalDateTime?,
    val ticketsCatalogueColours: List<CatalogueColorEntity>?,
    val colourAngle: Int?,
    val ticketsProduct: OrderedTicketsProductEntity,
    val ticketsPassengerType: OrderedTicketsPassengerTypeEntity,
    val ticketsTicketerProduct: OrderedTicketsTicketerProductEntity
)
