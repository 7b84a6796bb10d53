/*
 * Models the rows of the ticket products list as a sealed hierarchy, so the adapter can switch
 * over every case without a fallback. Ticket rows are built from a grouped product plus the
 * current cart state and sort by their position field. Every subtype decides diff identity with
 * full data-class equality.
 */
package com.fentarix.buses.tickets.purchase.products

import app.ticket.model.PassengerType
import app.ticket.model.TicketColor
import com.fentarix.domain.tickets.model.GroupedProduct
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.tickets.purchase.base.PricePickerInfo
import app.cart2.CartState

sealed class TicketProductsItems : Diffable {

    data class TicketItem(
            val ticketId: Int,
            val productId: Int,
            val groupingId: Int,
            val productLabel: String,
            val passengerType: PassengerType,
            val ticketColor: TicketColor,

            val pricePickerInfo: PricePickerInfo,
            val position: Int
    ) : TicketProductsItems(), Comparable<TicketItem> {

        /**
         * Merges the product's four passenger type fields into one PassengerType. It also pairs
         * the ticket id and price with the cart in PricePickerInfo, so the price widgets receive
         * the cart along with the price.
         */
        constructor(ticket: GroupedProduct, cart: CartState) : this(
                ticket.ticketId,
                ticket.productId,
                ticket.groupingId,
                ticket.productLabel,
                PassengerType(ticket.passengerTypeId, ticket.passengerTypeLabel, ticket.passengerTypeDescription, ticket.passengerTypePosition),
                ticket.ticketColor,
                PricePickerInfo(ticket.ticketId, ticket.price, cart),
                ticket.position
        )

        /**
         * Orders by position alone. A ticket at position 2 sorts before one at 5, and two tickets
         * at the same position compare as 0 even if their other fields differ.
         */
        override fun compareTo(other: TicketItem) = compareValues(this.position, other.position)

        /**
         * Whole-value equality means any changed field, including the cart data inside
         * pricePickerInfo, makes this a different item.
         */
        override fun isSameItem(other: Diffable) = this == other
    }

    data class PassengerTypesItem(
            val passengerType: PassengerType,
            val hasMultipleChoices: Boolean
    ) : TicketProductsItems() {
        override fun isSameItem(other: Diffable) = this == other
    }

    data class SectionTitleItem(
            val title: String
    ) : TicketProductsItems() {
        override fun isSameItem(other: Diffable) = this == other
    }
}
