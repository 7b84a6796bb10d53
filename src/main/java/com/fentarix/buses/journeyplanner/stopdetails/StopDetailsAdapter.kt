/*
 * Binds the stops of one bus journey into rows through DiffAdapter: each StopItem carries its own
 * time, colours and flags, and StopViewHolder.bind turns them into text, typeface, colours and the
 * bus icon. Only StopItem rows are bound; any other Diffable in items is left as inflated.
 */
package com.fentarix.buses.journeyplanner.stopdetails

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.parseColor
import app.util.utcToSystemDefaultZone
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.common.util.setLayerColors
import com.fentarix.domain.common.LatLng
import com.goeastanglia.bus.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The stops of a bus journey in order, with the bus shown beside the last stop it has passed.
 */
class StopDetailsAdapter(context: Context) : DiffAdapter<StopDetailsAdapter.StopViewHolder, Diffable>(context) {

    /**
     * isCurrent: the bus has left this stop for the next; bus: the bus is between this stop and
     * the next; isStopCode: the stop the user came from.
     */
    data class StopItem(
        val time: LocalDateTime?,
        val stopName: String,
        val isPassed: Boolean,
        val isCurrent: Boolean,
        val isStopCode: Boolean,
        val bus: Boolean,
        val location: LatLng,
        val routeColor: String?,
        val textColor: String?
    ) : Diffable {
        /**
         * Rows match by stop name and position, so a poll that changes a stop's time or flags
         * counts as the same row, while the data class equals compares every field to tell whether
         * that row changed.
         */
        override fun isSameItem(other: Diffable): Boolean =
            other is StopItem && other.stopName == stopName && other.location == location
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder =
        StopViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stop_details_stop, parent, false))

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        (items[position] as? StopItem)?.let(holder::bind)
    }

    class StopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val timeView: TextView = view.findViewById(R.id.time)
        private val nameView: TextView = view.findViewById(R.id.stop_name)
        private val stopIcon: ImageView = view.findViewById(R.id.stop_icon)
        private val busIcon: ImageView = view.findViewById(R.id.bus_icon)

        /**
         * Each holder keeps its own formatter; the time is converted from UTC to the device zone
         * before formatting, so a UTC 13:05 shows as 14:05 under UK summer time.
         */
        private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

        fun bind(stop: StopItem) {
            val context = itemView.context
            timeView.text = stop.time?.utcToSystemDefaultZone()?.format(timeFormatter)
                ?: context.getString(R.string.stop_details_text_no_departure_info)
            nameView.text = stop.stopName
            // The user's stop stands out; passed stops are greyed.
            nameView.setTypeface(null, if (stop.isStopCode) Typeface.BOLD else Typeface.NORMAL)
            val textColor = context.getColor(if (stop.isPassed) R.color.textColorSecondary else R.color.textColorPrimary)
            nameView.setTextColor(textColor)
            timeView.setTextColor(textColor)
            // Route colours come without the leading "#", so one is added here, with R.color.coal
            // as the fallback passed to parseColor.
            setLayerColors(stopIcon, context.parseColor(stop.routeColor?.let { "#$it" }, R.color.coal))
            // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not
            // the bus is beside them.
            busIcon.visibility = if (stop.bus) View.VISIBLE else View.INVISIBLE
        }
    }
}
