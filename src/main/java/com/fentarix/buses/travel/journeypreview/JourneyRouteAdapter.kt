package com.fentarix.buses.travel.journeypreview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.fentarix.buses.travel.journeypreview.model.AddressStop
import com.fentarix.buses.travel.journeypreview.model.BusStep
import com.fentarix.buses.travel.journeypreview.model.WalkSegment
import com.goeastanglia.bus.R

private const val ADDRESS_STOP = 0
private const val BUS_STEP = 1
private const val WALK_SEGMENT = 2

/**
 * The steps of a planned journey: origin and destination addresses, bus legs and walks, in
 * journey order.
 */
class JourneyRouteAdapter(
    context: Context,
    private val listener: JourneyRouteListener
) : DiffAdapter<RecyclerView.ViewHolder, Diffable>(context) {

    /**
     * Taps on a bus leg: its live journey, its intermediate stops and its boarding stop's
     * departures.
     */
    interface JourneyRouteListener {
        fun openStopDetails(code: String?, journeyRef: String)

        fun addTrip(tripId: String)

        fun removeTrip(tripId: String)

        fun loadStopsForCode(stopId: String)
    }

    private var highlightedStopId: String? = null

    fun updateSteps(steps: List<Diffable>) {
        setItems(steps)
    }

    /**
     * Marks the bus leg boarding at this stop, e.g. the stop picked on the map; null clears it.
     */
    fun highlightStop(stopId: String?) {
        if (highlightedStopId != stopId) {
            highlightedStopId = stopId
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is AddressStop -> ADDRESS_STOP
        is BusStep -> BUS_STEP
        is WalkSegment -> WALK_SEGMENT
        else -> throw NoWhenBranchMatchedException("Could not find item at position $position")
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ADDRESS_STOP -> AddressStopViewHolder(inflater.inflate(R.layout.item_journey_address_stop, parent, false))
            BUS_STEP -> BusStopViewHolder(inflater.inflate(R.layout.item_journey_bus_step, parent, false))
            WALK_SEGMENT -> WalkSegmentViewHolder(inflater.inflate(R.layout.item_journey_walk_segment, parent, false))
            else -> throw IllegalStateException("View type not found: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddressStopViewHolder -> holder.bindAddressStop(items[position] as AddressStop)
            is BusStopViewHolder -> {
                val busStep = items[position] as BusStep
                holder.bindBusStop(busStep, listener)
                holder.itemView.isSelected = busStep.stopId != null && busStep.stopId == highlightedStopId
                // The trip is the bus's journey, so the row opens where that bus is now.
                holder.itemView.setOnClickListener { listener.openStopDetails(busStep.stopId, busStep.tripId) }
            }
            is WalkSegmentViewHolder -> holder.bindWalkSegment(items[position] as WalkSegment)
        }
    }
}
