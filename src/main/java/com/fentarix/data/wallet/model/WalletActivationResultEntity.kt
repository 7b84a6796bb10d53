/*
 * Holds one wallet's activation outcome: a required walletId and success flag, plus a nullable
 * activatedAt and reason.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletActivationResultEntity(val walletId: String, val success: Boolean, var activatedAt: String?, val reason: String?)
