/*
 * Binds a walking leg of a journey preview by filling its one description view with the walk's
 * distance and minutes through a formatted string resource.
 */
package com.fentarix.buses.travel.journeypreview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.travel.journeypreview.model.WalkSegment
import com.goeastanglia.bus.R

internal class WalkSegmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val description: TextView = view.findViewById(R.id.description)

    fun bindWalkSegment(busStop: WalkSegment) {
        description.text = itemView.context.getString(
            R.string.journey_preview_walk_direction, busStop.distance, busStop.minutes
        )
    }
}
