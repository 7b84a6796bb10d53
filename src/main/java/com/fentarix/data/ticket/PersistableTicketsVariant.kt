package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

/**
 * How long a ticket of the product lasts once activated: duration in durationType units,
 * "minutes" or "days".
 */
@JsonClass(generateAdapter = true)
data class PersistableTicketsVariant(
    val variantId: Int,
    val label: String?,
    val duration: Int,
    val durationType: String
)
