/*
 * Models every kind of row the ticket category list can show as subtypes of one sealed class. Each
 * subtype implements Diffable's isSameItem to decide whether two rows are the same entry.
 * PromotedTicketItem also overrides isEqualTo with a type check plus data-class equality.
 */
package com.fentarix.buses.tickets.purchase.categories

import app.ticket.model.PassengerType
import app.ticket.model.TicketColor
import app.cart2.CartState
import app.common.core.Resource
import app.inject.map.SvgResult
import app.core.domain.tickets.model.Ticket
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.tickets.purchase.base.PricePickerInfo

sealed class TicketCategoryItem : Diffable {

    /**
     * Because this is a singleton, == here is identity, so it matches only itself.
     */
    object EmptyItem : TicketCategoryItem() {
        override fun isSameItem(other: Diffable): Boolean = this == other
    }

    data class FilterSwitchItem(
        val isChecked: Boolean = true,
        val destination: String
    ) : TicketCategoryItem() {
        /**
         * Any two switch items match, whatever isChecked or destination hold, so a change to
         * either keeps the same entry.
         */
        override fun isSameItem(other: Diffable): Boolean = other is FilterSwitchItem
    }

    data class StaticFilterItem(
        val origin: String,
        val destination: String
    ) : TicketCategoryItem() {
        override fun isSameItem(other: Diffable): Boolean = other is StaticFilterItem
    }

    data class PromotedTicketItem(
        val ticketId: Int,
        val productId: Int,
        val groupingId: Int,
        val productLabel: String,
        val groupingLabel: String,
        val passengerType: PassengerType,
        val ticketColor: TicketColor,
        val pricePickerInfo: PricePickerInfo
    ) : TicketCategoryItem() {

        /**
         * Builds the row from a Ticket. It groups the four passenger-type fields into a
         * PassengerType and pairs the ticket id and price with the cart in a PricePickerInfo.
         */
        constructor(
            ticket: Ticket,
            cart: CartState
        ) : this(
            ticket.ticketId,
            ticket.productId,
            ticket.groupingId,
            ticket.productLabel,
            ticket.groupingLabel,
            PassengerType(
                ticket.passengerTypeId,
                ticket.passengerTypeLabel,
                ticket.passengerTypeDescription,
                ticket.passengerTypePosition),
            ticket.ticketColor,
            PricePickerInfo(ticket.ticketId, ticket.price, cart)
        )

        override fun isEqualTo(other: Diffable): Boolean = other is PromotedTicketItem && other == this

        /**
         * Identity rests on ticketId alone, so a new price or cart state is still the same entry.
         */
        override fun isSameItem(other: Diffable): Boolean =
            other is PromotedTicketItem && other.ticketId == ticketId;
    }

    data class CategoryItem(
        val categoryId: Int,
        val label: String,
        val description: String,
        val position: Int,
        val iconUrl: String?,
        val bitmapResult: Resource<SvgResult?>
    ) : TicketCategoryItem() {
        /**
         * Rows match by categoryId, so a changed label, description or icon result stays the same
         * entry.
         */
        override fun isSameItem(other: Diffable): Boolean =
            other is CategoryItem && categoryId == other.categoryId
    }

    data class BrowseAllTicketsItem(
        val categoryId: Int,
        val categoryLabel: String?
    ) : TicketCategoryItem() {
        /**
         * Uses full equality, so changing categoryLabel from null to a text, for example, makes a
         * different entry.
         */
        override fun isSameItem(other: Diffable): Boolean = this == other
    }

    data class SectionTitleItem(
        val title: String
    ) : TicketCategoryItem() {
        override fun isSameItem(other: Diffable): Boolean = this == other
    }
}
