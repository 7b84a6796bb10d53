/*
 * Holds an optional list of activation results, a required success flag and an optional message.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletActivationWrapperEntity(val data: List<WalletActivationResultEntity>?, val success:Boolean, val message: String?)
