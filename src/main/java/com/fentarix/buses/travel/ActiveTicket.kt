/*
 * Holds one wallet ticket as shown in the active-tickets list, built from a UserTicket at a given
 * time. The secondary constructor keeps now only while the ticket is active, so inactive tickets
 * stay equal across refreshes and only active ones differ as time moves on.
 */
package com.fentarix.buses.travel

import app.ticket.model.TicketColor
import app.ticket.model.UserTicket
import app.ticket.model.isActive
import com.fentarix.buses.common.base.Diffable
import org.threeten.bp.LocalDateTime

data class ActiveTicket(
    val walletItemId: Int,
    val name: String,
    val expiryDate: LocalDateTime,
    val ticketColor: TicketColor,
    val isActivated: Boolean,
    val now: LocalDateTime?
) : Diffable {

    /**
     * isActivated and a non-null now go together here, since both come from the same isActive(now)
     * check.
     */
    constructor(userTicket: UserTicket, now: LocalDateTime) : this(
        walletItemId = userTicket.walletItemId,
        name = userTicket.product.name,
        expiryDate = userTicket.expiryDate,
        ticketColor = userTicket.ticketColor,
        isActivated = userTicket.isActive(now),
        now = if (userTicket.isActive(now)) now else null
    )

    override fun isEqualTo(other: Diffable): Boolean = other is ActiveTicket && other == this

    /**
     * Identity is the wallet item alone, so a changed name or time updates the same row.
     */
    override fun isSameItem(other: Diffable): Boolean = other is ActiveTicket && other.walletItemId == walletItemId
}
