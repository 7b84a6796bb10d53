/*
 * Feeds ActiveTicket items into a DiffAdapter list, inflating item_active_ticket rows that wrap an
 * ActiveTicketView. A full bind sets the whole card and a click listener reporting the ticket's
 * walletItemId. When the diff yields a time payload, onBindPayloads only refreshes the countdown.
 * Items of other Diffable types are skipped by both bind paths.
 */
package com.fentarix.buses.travel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.common.util.recycler.DiffAdapter
import com.goeastanglia.bus.R
import org.threeten.bp.LocalDateTime

class ActiveTicketsAdapter(
    context: Context,
    val clickListener: ItemClickListener
) : DiffAdapter<ActiveTicketsAdapter.ActiveTicketViewHolder, Diffable>(context) {

    interface ItemClickListener {
        fun onTicketClick(walletItemId: Int)
    }

    /**
     * The listener is replaced on every full bind, so a recycled row reports the walletItemId of
     * the ticket it now shows.
     */
    private fun bindActiveTicket(ticket: ActiveTicket, holder: ActiveTicketViewHolder) {
        holder.bindTicket(ticket)
        holder.itemView.setOnClickListener { clickListener.onTicketClick(ticket.walletItemId) }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ActiveTicketViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_active_ticket, parent, false)
        return ActiveTicketViewHolder(view)
    }

    // When both tickets are activated and only the current time moved on, the new time is the payload
    override fun getChangePayload(oldItem: Diffable, newItem: Diffable): Any? {
        val oldActiveTicket = oldItem as? ActiveTicket
        val newActiveTicket = newItem as? ActiveTicket

        // Example: two activated copies with now 10:00 and 10:01 give 10:01 as payload; if either
        // copy is not activated, null is returned, so no time-only payload is produced for a card
        // whose layout changes.
        return if (oldActiveTicket != null && newActiveTicket != null
                && oldActiveTicket.now != newActiveTicket.now
                && oldActiveTicket.isActivated && newActiveTicket.isActivated) {
            newActiveTicket.now
        } else {
            null
        }
    }

    override fun onBindViewHolder(holder: ActiveTicketViewHolder, position: Int) {
        val item = items[position] as Diffable
        (item as? ActiveTicket)?.let { bindActiveTicket(it, holder) }
    }

    override fun onBindPayloads(holder: ActiveTicketViewHolder, position: Int, payloads: List<Any>) {
        // An empty payload list returns without touching the row here.
        if (payloads.isEmpty()) return
        // Only the first payload is read, cast to the LocalDateTime that getChangePayload
        // produces; the expiry comes from the current item.
        val item = items[position] as Diffable
        (item as? ActiveTicket)?.let { holder.refreshTimeUntilExpiry(payloads[0] as LocalDateTime, it.expiryDate) }
    }

    class ActiveTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ticketView = itemView.findViewById<ActiveTicketView>(R.id.ticket_view)

        fun bindTicket(availableTicket: ActiveTicket) {
            ticketView.setActiveTicket(availableTicket)
        }

        fun refreshTimeUntilExpiry(now: LocalDateTime, expiryDate: LocalDateTime) {
            ticketView.refreshTimeUntilExpiry(now, expiryDate)
        }
    }
}
