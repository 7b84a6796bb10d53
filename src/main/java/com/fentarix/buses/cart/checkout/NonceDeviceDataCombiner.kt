/*
 * Pairs a payment nonce with optional device data, as the combining function for Single.zip.
 */
package com.fentarix.buses.cart.checkout

import app.common.core.Optional
import io.reactivex.functions.BiFunction

object NonceDeviceDataCombiner : BiFunction<String, Optional<String>, Pair<String, Optional<String>>> {

    override fun apply(nonce: String, deviceData: Optional<String>) = nonce to deviceData

}
