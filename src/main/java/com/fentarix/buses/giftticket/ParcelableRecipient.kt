/*
 * Holds a gift recipient in a form that can travel in intents and fragment arguments, with the
 * parcel code generated by @Parcelize.
 */
package com.fentarix.buses.giftticket

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ParcelableRecipient(
    val firstName: String,
    val lastName: String,
    val email: String,
    val recipientId: Int
) : Parcelable {
    val fullName get() = "$firstName $lastName"
}
