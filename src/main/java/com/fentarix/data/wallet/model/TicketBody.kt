/*
 * Pairs a wallet id with the time it was activated.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass
import org.threeten.bp.LocalDateTime

/**
 * activatedAt is a LocalDateTime, so it carries no zone or offset.
 */
@JsonClass(generateAdapter = true)
data class TicketBody(val walletId      : String,
                      val activatedAt   : LocalDateTime)
