/*
 * Switches a ticket's zone area between an SVG image, a color ring, a loading indicator and an
 * error indicator, next to a separate ticket icon. Each show method sets the visibility of every
 * zone view, so an earlier state never lingers. showSvgResult also hides the ticket icon, so
 * showIcon has to be called after it for the icon to stay visible.
 */
package com.fentarix.buses.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.common.core.Resource
import app.inject.map.SvgResult
import app.util.findView
import app.ticket.model.TicketColor
import com.goeastanglia.bus.R

/**
 * Shows the zone of a ticket, either as an svg or as a color ring.
 * And shows the ticket icon.
 */
class TicketIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
  : ConstraintLayout(context, attrs, defStyleAttr) {
  
  /**
   * Declared before the view properties so the layout's children exist by the time those
   * properties are initialized.
   */
  init {
    inflate(context, R.layout.view_ticket_icon, this)
  }
  
  private val zoneSvg: ImageView by findView(R.id.ticket_icon_zone_svg)
  private val zoneColor: TicketColorRingView by findView(R.id.ticket_icon_zone_color)
  private val zoneLoading: View by findView(R.id.ticket_icon_zone_loading)
  private val zoneError: View by findView(R.id.ticket_icon_zone_error)
  private val ticketIcon: ImageView by findView(R.id.ticket_icon_ticket)
  
  fun showSvgResult(svgResult: Resource<SvgResult?>) {
    zoneColor.visibility = View.GONE
    ticketIcon.visibility = View.GONE
    // A success with null data or a null bitmap shows the error view rather than an empty image.
    if (svgResult is Resource.Success) {
      val drawable = svgResult.data?.bitmap
      zoneSvg.setImageDrawable(drawable)
      zoneSvg.visibility = when(drawable) {
        null -> View.GONE
        else -> View.VISIBLE
      }
      zoneError.visibility = when(drawable) {
        null -> View.VISIBLE
        else -> View.GONE
      }
      zoneLoading.visibility = View.GONE
    } else {
      zoneSvg.visibility = View.GONE
      // A Resource that is neither Loading nor Error leaves every zone view hidden here.
      zoneLoading.visibility = if (svgResult is Resource.Loading) View.VISIBLE else View.GONE
      zoneError.visibility = if (svgResult is Resource.Error) View.VISIBLE else View.GONE
    }
  }
  
  fun showTicketColor(ticketColor: TicketColor) {
    // Leaves the ticket icon's visibility as it was.
    zoneColor.setTicketColor(ticketColor)
    zoneColor.visibility = View.VISIBLE
    zoneSvg.visibility = View.GONE
    zoneLoading.visibility = View.GONE
    zoneError.visibility = View.GONE
  }
  
  fun showIcon() {
    // Only shows the icon; a later showSvgResult call hides it again.
    ticketIcon.visibility = View.VISIBLE
  }
}
