/*
 * Holds one validity period: a required id and recurringDays, plus optional start and end dates
 * and times.
 */
package com.fentarix.data.ticket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderedTicketsValidityPeriodEntity(
    val validityId: Int,
    val recurringDays: String,
    val dateFrom: String?,
    val timeFrom: String?,
    val dateTo: String?,
    val timeTo: String?)
