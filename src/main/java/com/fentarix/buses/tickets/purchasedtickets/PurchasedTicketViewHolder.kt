/*
 * Fills one purchased-ticket row of a RecyclerView from a
 * PurchasedTicketsItem.PurchasedTicketItem. The child views are looked up once per holder, and
 * each bind sets every text, visibility, background and click listener again, so nothing from an
 * earlier item survives recycling. Whether the ticket is activated drives most choices: status
 * text, button style and target, expiry wording and card backgrounds. Clicks are not handled here
 * but forwarded, with the item's ids, to the TicketListAdapter.TicketListClickListener passed to
 * bind.
 */
package com.fentarix.buses.tickets.purchasedtickets

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.nowInstant
import app.util2.toUtcLocalDateTime
import app.util.appendWithBullet
import app.util.toVisibility
import app.util.daysBetween
import app.util.londonZone
import app.util.toInstantFromUtc
import app.format.createGradientBackground
import com.fentarix.buses.common.util.TicketIconView
import com.goeastanglia.bus.R

class PurchasedTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * card2 and card3 and their content views are extra card layers, shown only when the row
     * groups two or more items (see the end of bind).
     */
    private val card2View = itemView.findViewById<View>(R.id.card2)
    private val card3View = itemView.findViewById<View>(R.id.card3)
    private val mainContentView = itemView.findViewById<View>(R.id.card_main_content)
    private val card2ContentView = itemView.findViewById<View>(R.id.card2_content)
    private val card3ContentView = itemView.findViewById<View>(R.id.card3_content)
    private val zoneText = itemView.findViewById<TextView>(R.id.zone)
    private val activatedText = itemView.findViewById<TextView>(R.id.activated)
    private val descriptionText = itemView.findViewById<TextView>(R.id.description)
    private val validUntilText = itemView.findViewById<TextView>(R.id.valid_until)
    private val showTicketButton = itemView.findViewById<TextView>(R.id.show_ticket)
    private val giftText = itemView.findViewById<TextView>(R.id.gift)
    private val moreActionsImage = itemView.findViewById<ImageView>(R.id.more_actions)
    private val daysText = itemView.findViewById<TextView>(R.id.days)
    private val ticketIconView = itemView.findViewById<TicketIconView>(R.id.ticket_icon)

    /**
     * Both formatters print instants in londonZone, so a UTC expiry of 18:30 in summer prints as
     * 19:30.
     */
    private val timeFormatter = org.threeten.bp.format.DateTimeFormatter.ofPattern("HH:mm").withZone(londonZone)
    private val dateFormatter = org.threeten.bp.format.DateTimeFormatter.ofPattern("dd MMM yyyy").withZone(londonZone)

    fun bind(item: PurchasedTicketsItem.PurchasedTicketItem, clickListener: TicketListAdapter.TicketListClickListener) {
        zoneText.text = item.zone

        // count is the number of wallet items grouped in this row; it only picks singular or
        // plural wording and fills the plural format argument.
        val count = item.walletItemIdsInCarnet.size
        // Branch order sets priority: activated beats received as gift, which beats ready for
        // gifting. For example, an activated item with count 3 gets the multiple-active text with
        // 3 even if it was also received as a gift.
        val text = when {
            item.isActivated && count > 1 -> itemView.context.getString(R.string.purchased_tickets_text_ticket_multiple_active, count)
            item.isActivated -> itemView.context.getString(R.string.purchased_tickets_text_ticket_active)
            item.receivedAsGift && count > 1 -> itemView.context.getString(R.string.purchased_tickets_multiple_received_as_gift, count)
            item.receivedAsGift -> itemView.context.getString(R.string.purchased_tickets_received_as_gift)
            item.isValidForGifting && count > 1 -> itemView.context.getString(R.string.purchased_tickets_text_ticket_multiple_ready_gift_activate, count)
            item.isValidForGifting -> itemView.context.getString(R.string.purchased_tickets_text_ticket_ready_gift_activate)
            count > 1 -> itemView.context.getString(R.string.purchased_tickets_text_ticket_multiple_ready_activate, count)
            else -> itemView.context.getString(R.string.purchased_tickets_text_ticket_ready_activate)
        }

        activatedText.text = text

        // Activated tickets get a white button with black text that calls onSeatCountChanged, the
        // same call as tapping the row; inactive ones get a primary button with white text that
        // starts activation.
        if (item.isActivated) {
            itemView.context.getDrawable(R.drawable.button_background_secondary_small)?.mutate()?.alpha = 95

            showTicketButton.background =
                itemView.context.getDrawable(R.drawable.button_background_white_small)?.mutate()

            showTicketButton.setTextColor(itemView.context.getColor(R.color.black))

            showTicketButton.text = itemView.context.getString(R.string.purchased_tickets_label_show_ticket)

            showTicketButton.setOnClickListener {
                clickListener.onSeatCountChanged(item.walletItemId)
            }
        } else {
            showTicketButton.background =
                itemView.context.getDrawable(R.drawable.button_background_primary_small)?.mutate()

            showTicketButton.setTextColor(itemView.context.getColor(R.color.white))

            showTicketButton.text = itemView.context.getString(R.string.purchased_tickets_label_activate_ticket)

            // The route depends on the activation kind. A multi-activation carnet goes to
            // onSortChanged with its ticketId, another multi-activation ticket goes to
            // onQuantityChanged, and any other ticket goes to onDateSelected.
            showTicketButton.setOnClickListener {
                clickListener.run {
                    if (item.carnetId != null && item.isMultiActivation) {
                        onSortChanged(item.ticketId)
                    } else if (item.isMultiActivation) {
                        onQuantityChanged(item.walletItemId)
                    } else {
                        onDateSelected(item.walletItemId, item.expiryDateAfterActivation)
                    }
                }
            }
        }

        // Tapping anywhere on the row calls onSeatCountChanged with walletItemId, whether or not
        // the ticket is activated.
        itemView.setOnClickListener {
            clickListener.onSeatCountChanged(item.walletItemId)
        }

        ticketIconView.showTicketColor(item.ticketColor)

        val descriptionSpanBuilder = SpannableStringBuilder()

        descriptionSpanBuilder.appendWithBullet(item.passengerType.label)
        descriptionSpanBuilder.appendWithBullet(item.product.displayLabel)

        descriptionText.text = descriptionSpanBuilder

        // now is read once so every branch compares against the same moment; the day checks
        // compare UTC calendar dates, while the printed times use London time.
        val now = nowInstant()
        val todayUtcLocalDateTime = now.toUtcLocalDateTime()

        // Example: now 10 Jan 14:00 UTC and expiry 11 Jan 09:00 UTC miss the same-day branch and
        // match the next one, giving "09:00 tomorrow". Later expiries show a day count from
        // daysBetween when it is at most 7, otherwise the full date.
        val validUntilTextContent = if (item.isActivated) {
            when {
                todayUtcLocalDateTime.toLocalDate() == item.expiryDate.toLocalDate() -> {
                    itemView.context.getString(
                        R.string.purchased_tickets_text_expires_at,
                        timeFormatter.format(item.expiryDate.toInstantFromUtc())
                    )
                }
                todayUtcLocalDateTime.plusDays(1).toLocalDate() == item.expiryDate.toLocalDate() -> {
                    itemView.context.getString(
                        R.string.purchased_tickets_text_expires_at, "${timeFormatter.format(item.expiryDate.toInstantFromUtc())} tomorrow"
                    )
                }
                todayUtcLocalDateTime.daysBetween(item.expiryDate) <= 7 -> {
                    itemView.context.getString(
                        R.string.purchased_tickets_text_expires_in_days,
                        todayUtcLocalDateTime.daysBetween(item.expiryDate).toString()
                    )
                }

                else -> {
                    itemView.context.getString(
                        R.string.purchased_tickets_text_expires, dateFormatter.format((item.expiryDate).toInstantFromUtc())
                    )
                }
            }
        } else {
            // For an inactive ticket, expiryDate is shown as the date to activate by.
            itemView.context.getString(
                R.string.purchased_tickets_text_activate_by,
                dateFormatter.format(item.expiryDate.toInstantFromUtc())
            )
        }

        validUntilText.text = validUntilTextContent

        daysText.text = item.displayDaysValid.toString()
        giftText.visibility = item.isValidForGifting.toVisibility()

        // The gift action passes every id in the group to onIdsSelected, whereas more actions
        // passes one id together with groupingId and zone.
        giftText.setOnClickListener {
            clickListener.onIdsSelected(item.walletItemIdsInCarnet)
        }

        moreActionsImage.setOnClickListener {
            // This uses the last id in the group, and last() throws if walletItemIdsInCarnet is empty.
            clickListener.onProductSelected(item.walletItemIdsInCarnet.last(), item.groupingId, item.zone)
        }

        // One item hides both extra cards, two items show card2 only, and three or more show both.
        card2View.visibility = if (item.walletItemIdsInCarnet.size >= 2) View.VISIBLE else View.GONE
        card3View.visibility = if (item.walletItemIdsInCarnet.size >= 3) View.VISIBLE else View.GONE

        // Inactive rows reset all three content views to white, which clears a gradient left on a
        // recycled holder by an earlier activated item.
        if (item.isActivated) {
            // A separate gradient is built per bind for each of the three content views.
            mainContentView.background = item.ticketColor.createGradientBackground(itemView.context)
            card2ContentView.background = item.ticketColor.createGradientBackground(itemView.context)
            card3ContentView.background = item.ticketColor.createGradientBackground(itemView.context)
        } else {
            mainContentView.setBackgroundResource(R.color.white)
            card2ContentView.setBackgroundResource(R.color.white)
            card3ContentView.setBackgroundResource(R.color.white)
        }
    }
}
