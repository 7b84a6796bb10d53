package com.fentarix.data.ticket

import com.squareup.moshi.JsonClass

/**
 * dayRollover is the London time a day ticket's day ends at, as the server sends it.
 */
@JsonClass(generateAdapter = true)
data class PersistableTicketsValidity(
    val validityId: Int,
    val label: String?,
    val dayRollover: String?
)
