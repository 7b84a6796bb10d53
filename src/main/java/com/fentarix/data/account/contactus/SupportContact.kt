package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonClass

/**
 * phoneHours has one entry per day of the week; holidays override them on their date.
 */
@JsonClass(generateAdapter = true)
data class SupportContact(
    val emails: List<SupportEmail>,
    val phoneHours: List<PhoneHour>,
    val holidays: List<Holiday>
)
