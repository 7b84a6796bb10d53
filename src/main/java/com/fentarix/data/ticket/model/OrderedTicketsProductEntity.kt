/*
 * Holds one ordered ticket product, nesting a variant, a validity and optional validity periods;
 * productId, subscription, whenCanITravel, variant and validity are non-null.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsProductEntity(
    val productId: Int,
    val label: String?,
    val description: String?,
    val quantity: Int?,
    val subscription: Boolean,
    val whenCanITravel: String,
    val passengerCount: Int?,
    val position: Int?,
    val ticketsVariant: OrderedTicketsVariantEntity,
    val ticketsValidity: OrderedTicketsValidityEntity,
    val ticketsValidityPeriods: List<OrderedTicketsValidityPeriodEntity>?
)
