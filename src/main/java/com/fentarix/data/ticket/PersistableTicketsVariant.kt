package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersistableTicketsVariant(
    val variantId: Int,
    val label: String?,
    val groupId: Int?,
    val groupLabel: String?
)
