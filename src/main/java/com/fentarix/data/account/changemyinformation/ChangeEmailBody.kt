/*
 * Holds the single email value sent as a JSON request body.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeEmailBody(val email: String)
