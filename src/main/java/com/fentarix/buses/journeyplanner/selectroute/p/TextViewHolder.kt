/*
 * Row holding a single text view, found once; bindText overwrites its text on each bind.
 */
package com.fentarix.buses.journeyplanner.selectroute.p

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView = itemView.findViewById<TextView>(R.id.text)

    fun bindText(text: String) {
        textView.text = text
    }
}
