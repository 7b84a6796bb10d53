/*
 * Holds two required, non-null strings, externalId and title.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsTicketerProductEntity(
    val externalId: String,
    val title: String,
)
