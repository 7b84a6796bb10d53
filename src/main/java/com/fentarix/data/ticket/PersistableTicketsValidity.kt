package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersistableTicketsValidity(
    val validityId: Int,
    val label: String?,
    val description: String?
)
