/*
 * Holds the first and last names sent as a JSON request body.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeNameBody(val firstName: String, val lastName: String)
