/*
 * Header row whose text is set once at creation from the stop details header string; it has no
 * bind step.
 */
package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    init {
        val header = view.findViewById<TextView>(R.id.header)
        header.text = view.context.getString(R.string.stop_details_header)
    }
}
