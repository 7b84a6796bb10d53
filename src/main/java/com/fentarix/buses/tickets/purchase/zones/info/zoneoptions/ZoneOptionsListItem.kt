package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import app.common.core.Resource
import app.inject.map.SvgResult
import com.fentarix.buses.common.base.Diffable

/**
 * Rows of the zone lists: a zone to pick, or the loading row shown before the zones arrive.
 */
sealed class ZoneOptionsListItem : Diffable {

    data class ZoneOptionsItem(
        val zoneId: Int,
        val label: String,
        val areaDescription: String,
        val groupingDescription: String,
        val position: Int,
        val zoneSvg: Resource<SvgResult?>,
        val isSelected: Boolean
    ) : ZoneOptionsListItem() {
        /**
         * Matched by zone id, so an icon that finishes loading updates the row in place.
         */
        override fun isSameItem(other: Diffable): Boolean = other is ZoneOptionsItem && other.zoneId == zoneId
    }

    object LoadingItem : ZoneOptionsListItem() {
        override fun isSameItem(other: Diffable): Boolean = other is LoadingItem
    }
}
