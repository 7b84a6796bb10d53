/*
 * Immutable recipient record with a user id, first and last name, and email.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the JSON adapter for this class.
 */
@JsonClass(generateAdapter = true)
data class RecipientEntity(val userId         : Int,
                           val firstName      : String,
                           val lastName       : String,
                           val email          : String)
