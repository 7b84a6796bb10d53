/*
 * Base view holder for journey-preview stop rows; its bindStop has an empty body and does nothing.
 */
package com.fentarix.buses.travel.journeypreview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.travel.journeypreview.model.JourneyStepType

open class StopViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bindStop(stop: JourneyStepType) {}
}
