package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo

/**
 * What the zone information sheet shows: a zone, and optionally one ticket of it. Without a
 * ticket the sheet describes the zone alone.
 */
data class ZoneOptionsInfoParameter(
    val zoneId: Int,
    val ticketId: Int?
)
