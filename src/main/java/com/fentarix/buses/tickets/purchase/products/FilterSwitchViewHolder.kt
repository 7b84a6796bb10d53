package com.fentarix.buses.tickets.purchase.products

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.goeastanglia.bus.R
import androidx.recyclerview.widget.RecyclerView

/**
 * The switch that narrows a ticket list to the tickets valid for the active journey.
 */
class FilterSwitchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val filterSwitch: SwitchCompat = itemView.findViewById(R.id.filter_switch)

    fun bind(label: String, isChecked: Boolean, onCheckedChanged: (Boolean) -> Unit) {
        // The listener is cleared first, so restoring the bound state does not report a toggle.
        filterSwitch.setOnCheckedChangeListener(null)
        // An empty label keeps the layout's own text.
        if (label.isNotEmpty()) {
            filterSwitch.text = itemView.context.getString(R.string.tickets_products_filter_journey_label, label)
        }
        filterSwitch.isChecked = isChecked
        filterSwitch.setOnCheckedChangeListener { _, checked -> onCheckedChanged(checked) }
    }
}
