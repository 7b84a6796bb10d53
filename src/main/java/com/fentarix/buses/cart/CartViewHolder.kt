package com.fentarix.buses.cart

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart2.UserCartItem
import app.util.formatCurrency
import app.util.toVisibility
import com.goeastanglia.bus.R

/**
 * One ticket in the basket: its name, price (with the promotion price when a code applies) and
 * the restriction the user is asked to confirm.
 */
class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val labelView: TextView = itemView.findViewById(R.id.label)
    private val priceView: TextView = itemView.findViewById(R.id.price)
    private val originalPriceView: TextView = itemView.findViewById(R.id.original_price)
    private val restrictionView: TextView = itemView.findViewById(R.id.restriction)

    private lateinit var item: UserCartItem

    /**
     * The row last bound; reading it before the first bind throws.
     */
    fun item(): UserCartItem = item

    fun bind(item: UserCartItem, isSelected: Boolean) {
        this.item = item
        val ticket = item.ticket
        nameView.text = ticket.ticketName
        labelView.text = ticket.ticketLabel
        labelView.visibility = (!ticket.ticketLabel.isNullOrEmpty()).toVisibility()

        val price = ticket.price ?: 0.0
        val discountedPrice = ticket.discountedPrice
        priceView.text = (discountedPrice ?: price).formatCurrency
        // The full price is struck through beside a promotion price.
        originalPriceView.visibility = (discountedPrice != null && discountedPrice != price).toVisibility()
        originalPriceView.text = price.formatCurrency
        originalPriceView.paintFlags = originalPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        restrictionView.visibility = (ticket.restricted == true && !ticket.restrictedMessage.isNullOrEmpty()).toVisibility()
        restrictionView.text = ticket.restrictedMessage

        iconView.setImageResource(if (isSelected) R.drawable.ic_selected else R.drawable.ic_ticket)
        itemView.isSelected = isSelected
    }
}
