/*
 * Binds one expired-ticket group row: the zone, a coloured icon, a description with quantity and
 * passenger type, the formatted expiry date and two price views. All data come from a
 * RecentTicketItem built by TicketListBuilder, and taps go to the shared TicketListClickListener.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.appendWithBullet
import app.util.londonZone
import app.util.toInstantFromUtc
import com.fentarix.buses.common.util.TicketIconView
import com.fentarix.buses.tickets.purchase.base.PricePickerView
import com.fentarix.buses.tickets.purchase.base.PriceView
import com.fentarix.buses.tickets.purchasedtickets.PurchasedTicketsItem.RecentTicketItem
import com.fentarix.buses.tickets.purchasedtickets.TicketListAdapter.TicketListClickListener
import com.goeastanglia.bus.R
import org.threeten.bp.format.DateTimeFormatter

class TicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  private val zoneText: TextView = itemView.findViewById(R.id.zone)
  private val descriptionText: TextView = itemView.findViewById(R.id.description)
  private val expiredDaysText: TextView = itemView.findViewById(R.id.expired_days)
  private val ticketIconView: TicketIconView = itemView.findViewById(R.id.ticket_icon)
  private val pricePickerView: PricePickerView = itemView.findViewById(R.id.price_picker)
  private val priceView: PriceView = itemView.findViewById(R.id.price_view)

  /**
   * Expiry is held as UTC; bind converts it to an instant, and this formatter prints it in the
   * London zone as day, short month name and year.
   */
  private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy").withZone(londonZone)

  fun bind(item: RecentTicketItem, clickListener: TicketListClickListener) {
    zoneText.text = item.zone

    ticketIconView.showIcon()
    ticketIconView.showTicketColor(item.ticketColor)

    val description = SpannableStringBuilder()

    // The quantity prefix appears only for groups with more than one wallet item, so three ids
    // give a description starting with "3x ".
    if (item.walletItemIds.count() > 1) {
      description.append("${item.walletItemIds.count()}x ")
    }

    // The passenger label comes first, and the product label is appended after it through
    // appendWithBullet.
    description.append(item.passengerType.label)

    description.appendWithBullet(item.product.displayLabel)

    descriptionText.text = description

    expiredDaysText.text = itemView.context.getString(
      R.string.purchased_tickets_text_expired,
      dateFormatter.format(item.expiryDate.toInstantFromUtc())
    )

    itemView.setOnClickListener {
      // walletItemIds is never empty for rows from buildTicketGroups, so first() gives one ticket
      // of the group for the product selection.
      clickListener
        .onProductSelected(item.walletItemIds.first(), item.groupingId, item.zone)
    }

    // Both price views take the same PricePickerInfo and listener.
    pricePickerView.bind(
      item.pricePickerInfo, clickListener
    )
    priceView.bind(
      item.pricePickerInfo, clickListener
    )
  }

}
