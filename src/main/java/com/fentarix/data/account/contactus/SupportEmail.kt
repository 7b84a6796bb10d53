/*
 * Holds one support email address as a required string.
 */
package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportEmail(val email: String)
