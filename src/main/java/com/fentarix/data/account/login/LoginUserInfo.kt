/*
 * Login user data: a required activation flag, an optional token and an optional user id.
 */
package com.fentarix.data.account.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginUserInfo(val activated: Boolean,
                         val token: String?,
                         val userId: Int?)
