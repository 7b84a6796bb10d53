/*
 * Extension predicates that read a ticket's state from its activation and expiry timestamps, gift
 * fields and group activation count. isActive and isAvailableForActivation build on isExpired and
 * isGiftedAway, and getActivationStatus in UserTicket combines them.
 */
package app.ticket.model

import org.threeten.bp.LocalDateTime

fun UserTicket.isGiftedAway(): Boolean {
    return this.giftedToRecipientId != null
}

fun UserTicket.isActive(now: LocalDateTime): Boolean {
    return this.activatedAt != null && !this.isExpired(now)
}

fun UserTicket.isValidForGifting(): Boolean {
    // Gifting needs an untouched ticket with no group activations that was never gifted either
    // way; a null giftRestricted counts as allowed.
    return (((this.activatedAt == null && this.ticketGroupActivatedCount == 0) && !this.receivedAsGift()) && !this.isGiftedAway()) && this.giftRestricted != true
}

fun UserTicket.isAvailableForActivation(now: LocalDateTime) = this.activatedAt == null && !isExpired(now) && !this.isGiftedAway()

fun UserTicket.receivedAsGift(): Boolean {
    return giftedFromDate != null
}

fun UserTicket.isExpired(now: LocalDateTime): Boolean {
    return this.expiryDate.isBefore(now)
}
