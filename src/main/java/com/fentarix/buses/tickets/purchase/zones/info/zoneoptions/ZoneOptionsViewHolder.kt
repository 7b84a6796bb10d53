package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.toVisibility
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsListItem.ZoneOptionsItem
import com.goeastanglia.bus.R

class ZoneOptionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: TicketIconView = itemView.findViewById(R.id.icon)
    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val descriptionView: TextView = itemView.findViewById(R.id.description)

    /**
     * The zone last bound; click listeners read these, so a recycled holder reports its current
     * zone. -1 until the first bind.
     */
    var zoneId: Int = -1
        private set
    var zoneLabel: String? = null
        private set

    fun bind(item: ZoneOptionsItem) {
        zoneId = item.zoneId
        zoneLabel = item.label
        labelView.text = item.label
        // The grouping text says what the zone's tickets cover; the area text is the fallback.
        val description = if (item.groupingDescription.isNotEmpty()) item.groupingDescription else item.areaDescription
        descriptionView.text = description
        descriptionView.visibility = description.isNotEmpty().toVisibility()
        iconView.showSvgResult(item.zoneSvg)
        itemView.isSelected = item.isSelected
    }
}
