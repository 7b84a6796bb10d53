/*
 * Holds a required, non-null list of TicketBody entries under the key tickets.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivateTicketBody(
    val tickets: List<TicketBody>,
)
