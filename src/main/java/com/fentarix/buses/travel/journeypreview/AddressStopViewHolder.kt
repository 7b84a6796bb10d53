/*
 * Binds a journey-preview row for an address stop. It sets the stop name, shows the stop time
 * converted from UTC to the device's zone as HH:mm, and picks an icon by the stop's position.
 */
package com.fentarix.buses.travel.journeypreview

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.utcToSystemDefaultZone
import com.fentarix.buses.travel.journeypreview.model.AddressStop
import com.fentarix.buses.travel.journeypreview.model.JourneyStepType
import com.goeastanglia.bus.R
import org.threeten.bp.format.DateTimeFormatter

internal class AddressStopViewHolder(view: View) : StopViewHolder(view) {

    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    private val originName: TextView = itemView.findViewById(R.id.origin_name)
    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val departureTime: TextView = itemView.findViewById(R.id.departure_time)

    /**
     * A stop at the END position gets the checkmark, and every other position gets the address
     * circle.
     */
    private fun chooseIcon(addressStop: AddressStop): Drawable? {
        return itemView.context.getDrawable(
            if (addressStop.position == JourneyStepType.Position.END) {
                R.drawable.ic_route_checkmark
            } else {
                R.drawable.ic_route_address_circle
            }
        )
    }

    fun bindAddressStop(addressStop: AddressStop) {
        super.bindStop(addressStop)
        originName.text = addressStop.name
        // With no time the ?. chain yields null, which leaves the field empty instead of showing
        // an unknown label.
        departureTime.text = addressStop.time
            ?.utcToSystemDefaultZone()
            ?.format(timeFormatter)
        icon.setImageDrawable(chooseIcon(addressStop))
    }
}
