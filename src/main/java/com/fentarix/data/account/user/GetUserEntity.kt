/*
 * Envelope whose data is a required, non-null UserEntity.
 */
package com.fentarix.data.account.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserEntity(
    val statusCode: Int,
    val success: Boolean,
    val data: UserEntity
)
