/*
 * Shows one ActiveTicket as a card with its name and coloured icon, plus either a countdown to
 * expiry on a gradient background or a ready-to-activate prompt. setActiveTicket does a full bind.
 * refreshTimeUntilExpiry only rewrites the countdown text, so callers can tick the clock without
 * rebinding the card.
 */
package com.fentarix.buses.travel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.format.formatDuration
import app.format.createGradientBackground
import app.util.findView
import com.fentarix.buses.common.util.TicketIconView
import com.goeastanglia.bus.R
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

class ActiveTicketView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clickableView: ViewGroup by findView(R.id.active_ticket_clickable_layout)
    private val name: TextView by findView(R.id.name)
    private val timeUntilExpiry: TextView by findView(R.id.time_remaining)
    private val ticketIconView: TicketIconView by findView(R.id.ticket_icon)

    init {
        inflate(context, R.layout.view_active_ticket, this)
    }

    fun setActiveTicket(activeTicket: ActiveTicket) {
        name.text = activeTicket.name
        ticketIconView.showIcon()
        ticketIconView.showTicketColor(activeTicket.ticketColor)

        // now is nullable, so it is checked as well; any ticket lacking either condition falls to
        // the ready-to-activate branch.
        if (activeTicket.isActivated && activeTicket.now != null) {
            updateTimeUntilExpiry(activeTicket.now, activeTicket.expiryDate)
            val backgroundDrawable = activeTicket.ticketColor.createGradientBackground(context)
            clickableView.setBackground(backgroundDrawable)
        } else {
            timeUntilExpiry.text = context.getString(R.string.ticket_activation_text_ready_to_activate)
            // Cleared because rows are recycled and may still carry a previous activated ticket's
            // gradient.
            clickableView.background = null
        }
    }

    fun refreshTimeUntilExpiry(now: LocalDateTime, expiryDate: LocalDateTime) {
        updateTimeUntilExpiry(now, expiryDate)
    }

    private fun updateTimeUntilExpiry(now: LocalDateTime, expiryDate: LocalDateTime) {
        // Whole seconds from now to expiry, e.g. 10:00:00 to 10:05:30 gives 330; the value turns
        // negative once expiry has passed.
        val remainingDuration = now.until(expiryDate, ChronoUnit.SECONDS)
        val formattedDuration = formatDuration(remainingDuration)
        timeUntilExpiry.text = formattedDuration
    }
}
