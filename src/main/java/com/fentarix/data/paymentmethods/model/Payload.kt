/*
 * Wraps an Options value that defaults to Options() when omitted.
 */
package com.fentarix.data.paymentmethods.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Payload(val options: Options = Options())
