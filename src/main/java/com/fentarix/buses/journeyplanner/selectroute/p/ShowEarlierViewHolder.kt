package com.fentarix.buses.journeyplanner.selectroute.p

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "show earlier" row of the route options. It has nothing to bind: the text is fixed.
 */
class ShowEarlierViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind() {
    }
}
