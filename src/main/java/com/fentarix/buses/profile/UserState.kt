package com.fentarix.buses.profile

import app.account.model.ActivatedTicket

/**
 * What the profile screen shows: the signed-in account (null when signed out), whether a logout
 * is running, and the link for the info button.
 */
data class UserState(
    val user: ActivatedTicket?,
    val loggingIn: Boolean,
    val infoUrl: String?
)
