/*
 * Copies a data-layer Recipient field for field into a ParcelableRecipient so screens can pass it
 * around. It does no checks or transformation, and the interface lists the target type first.
 */
package com.fentarix.buses.giftticket

import app.ticketing.data.gift.model.Recipient
import com.fentarix.domain.common.Converter

class RecipientMapper : Converter<ParcelableRecipient, Recipient> {
    override fun convert(from: Recipient) =
        ParcelableRecipient(
            firstName = from.firstName,
            lastName = from.lastName,
            email = from.email,
            recipientId = from.recipientId
        )
}
