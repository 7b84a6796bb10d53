/*
 * Turns stored ticket grouping rows into Zone values, one per row and in the same order.
 */
package app.tickets.repo

import app.cart.db.api.TicketGrouping
import app.tickets.repo.model.Zone

class GroupingMapper {

    /**
     * The arguments are positional: groupingId lands in zoneId, description in groupingDescription
     * and icon in iconPath, so reordering Zone's fields breaks this mapping.
     */
    fun toDomain(grouping: TicketGrouping) = Zone(
        grouping.groupingId,
        grouping.categoryId,
        grouping.label,
        grouping.description,
        grouping.areaMap,
        grouping.areaDescription,
        grouping.icon,
        grouping.position
    )

    fun toDomain(groupings: List<TicketGrouping>): List<Zone> = groupings.map { toDomain(it) }
}
