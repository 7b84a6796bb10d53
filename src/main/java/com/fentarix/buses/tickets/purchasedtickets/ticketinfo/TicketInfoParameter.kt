package com.fentarix.buses.tickets.purchasedtickets.ticketinfo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The wallet item whose details are shown, with the zone it is valid in (for the zone map and for
 * buying the ticket again).
 */
@Parcelize
data class TicketInfoParameter(
    val walletItemId: Int,
    val zoneId: Int,
    val zoneLabel: String?
) : Parcelable
