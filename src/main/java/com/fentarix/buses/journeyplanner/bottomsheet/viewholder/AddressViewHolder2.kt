package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * A favourite address or recent journey row of item_search_result, with its favourite checkbox.
 */
open class AddressViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    protected val title: TextView = view.findViewById(R.id.title)
    protected val subtitle: TextView = view.findViewById(R.id.subtitle)
    protected val icon: ImageView = view.findViewById(R.id.icon)
    protected val checkBox: CheckBox = view.findViewById(R.id.favorite)
    private val distanceView: View = view.findViewById(R.id.distance)

    /**
     * Rows report a toggle only when it differs from the item's flag, so restoring that flag here
     * reports nothing.
     */
    fun setChecked(checked: Boolean) {
        // These rows show no distance; a recycled stop row may have left one visible.
        distanceView.visibility = View.GONE
        checkBox.isChecked = checked
    }
}
