package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

/**
 * One colour of a ticket's gradient, "#rrggbb".
 */
@JsonClass(generateAdapter = true)
data class CatalogueColorEntity(val value: String)
