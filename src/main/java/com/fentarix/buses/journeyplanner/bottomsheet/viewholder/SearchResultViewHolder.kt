package com.fentarix.buses.journeyplanner.bottomsheet.viewholder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.goeastanglia.bus.R

/**
 * A stop or address row of item_search_result: icon, name, subtitle and the favourite checkbox.
 */
open class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    protected val nameView: TextView = view.findViewById(R.id.title)
    protected val subtitleView: TextView = view.findViewById(R.id.subtitle)
    protected val iconView: ImageView = view.findViewById(R.id.icon)
    protected val checkBox: CheckBox = view.findViewById(R.id.favorite)

    /**
     * Rows report a toggle only when it differs from the item's flag, so restoring that flag here
     * reports nothing.
     */
    fun setFavorite(favorite: Boolean) {
        checkBox.isChecked = favorite
    }
}
