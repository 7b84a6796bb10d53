/*
 * Wallet payload: the wallet items under "items".
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletResponse(val items: List<WalletItemEntity>)
