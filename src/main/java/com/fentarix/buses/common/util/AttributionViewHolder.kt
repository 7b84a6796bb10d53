package com.fentarix.buses.common.util

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * ViewHolder for viewing an attribution.
 */
class AttributionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)
    val urlView: TextView = itemView.findViewById(R.id.url)
    private val licenseView: TextView = itemView.findViewById(R.id.license)

    init {
        // The URL is read from the view's text at click time, so this single listener follows
        // every rebind.
        urlView.setOnClickListener {
            itemView.context.openCustomTab(urlView.text.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(attribution: Attribution) {
        titleView.text = attribution.name
        urlView.text = attribution.url.toString()
        licenseView.text = "${attribution.copyright}\n\n${attribution.license.getLicenseTitle()}"
    }
}
