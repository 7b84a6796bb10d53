package com.fentarix.data.account.signupactivate

import com.fentarix.data.account.login.LoginUserInfo
import com.squareup.moshi.JsonClass

/**
 * data has the same shape as a login's, so an activated account carries its token the same way.
 */
@JsonClass(generateAdapter = true)
data class SignUpActivateEntity(
    val success: Boolean,
    val message: String?,
    val data: LoginUserInfo?
)
