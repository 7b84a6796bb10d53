/*
 * Holds the current and the new password as two required strings.
 */
package com.fentarix.data.account.changemyinformation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordBody(val currentPassword: String, val newPassword: String)
