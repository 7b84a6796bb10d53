/*
 * Describes an ordered ticket variant: its id, its label, and a duration with its type.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsVariantEntity(
    val variantId: Int,
    val label: String,
    val duration: Int,
    val durationType: String
)
