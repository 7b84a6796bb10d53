/*
 * Wraps a single required email string for JSON serialisation with Moshi.
 */
package com.fentarix.data.account.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckEmailBody(val email: String)
