package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

/**
 * A product's variant, validity and validity periods as stored encrypted in
 * tickets_product.variantAndValidity.
 */
@JsonClass(generateAdapter = true)
data class PersistableVariantAndValidity(
    val groupId: Int?,
    val groupLabel: String?,
    val variant: PersistableTicketsVariant,
    val validity: PersistableTicketsValidity,
    val validityPeriods: List<PersistableTicketsValidityPeriod>?
)
