/*
 * Defines the rows of a purchased-tickets screen as a sealed hierarchy, each implementing Diffable
 * so two rows can be compared for identity with isSameItem and for content with isEqualTo. Header,
 * loading and filter rows treat any row of their own kind as the same item. Recent and purchased
 * ticket rows are identified by wallet item ids.
 */
package com.fentarix.buses.tickets.purchasedtickets

import app.ticket.model.PassengerType
import app.ticket.model.TicketColor
import app.ticket.model.UserTicket.Product
import com.fentarix.buses.common.base.Diffable
import com.fentarix.buses.tickets.purchase.base.PricePickerInfo
import org.threeten.bp.LocalDateTime

sealed class PurchasedTicketsItem : Diffable {

    data class RecentsHeaderItem(
        val showButton: Boolean
    ) : PurchasedTicketsItem() {
        /**
         * Any two header rows count as the same item, so showButton is the only thing that can
         * differ between matched headers.
         */
        override fun isSameItem(other: Diffable) = other is RecentsHeaderItem
    }

    object LoadingItem : PurchasedTicketsItem() {
        override fun isSameItem(other: Diffable) = other is LoadingItem
    }

    data class RecentTicketItem(
        val itemId: Int,
        val walletItemIds: List<Int>,
        val zone: String,
        val groupingId: Int,
        val ticketId: Int,
        val expiryDate: LocalDateTime,
        val passengerType: PassengerType,
        val product: Product,
        val ticketColor: TicketColor,
        val pricePickerInfo: PricePickerInfo
    ) : PurchasedTicketsItem() {

        /**
         * Data class equality compares all ten constructor fields, pricePickerInfo included.
         */
        override fun isEqualTo(other: Diffable) : Boolean = other == this

        /**
         * Both the wallet id list and itemId must match, so ids [4, 5] with itemId 1 and 2 give
         * two different rows.
         */
        override fun isSameItem(other: Diffable): Boolean =
            (other is RecentTicketItem && other.walletItemIds == walletItemIds && other.itemId == itemId)

    }

    data class FilterSwitchItem(
        val isChecked : Boolean = true,
        val label : String
    ) : PurchasedTicketsItem() {
        /**
         * Any filter switch matches any other, whatever its label or checked state.
         */
        override fun isSameItem(other: Diffable) = other is FilterSwitchItem
    }

    data class PurchasedTicketItem(
            val walletItemId: Int,
            val walletItemIdsInCarnet: List<Int>,
            val ticketId: Int,
            val zone: String,
            val groupingId: Int,
            val carnetId: String?,
            val expiryDate: LocalDateTime,
            val expiryDateAfterActivation: LocalDateTime,
            val displayDaysValid: Int,
            val isActivated: Boolean,
            val isValidForGifting: Boolean,
            val isMultiActivation: Boolean,
            val passengerType: PassengerType,
            val product: Product,
            val ticketColor: TicketColor,
            val receivedAsGift: Boolean
    ) : PurchasedTicketsItem() {

        /**
         * Only the listed fields are compared, so rows that differ only in ticketColor,
         * receivedAsGift or isMultiActivation still count as equal.
         */
        override fun isEqualTo(other: Diffable) : Boolean =
            (other is PurchasedTicketItem &&
                other.walletItemIdsInCarnet == walletItemIdsInCarnet &&
                other.zone == zone &&
                other.expiryDate == expiryDate &&
                other.expiryDateAfterActivation == expiryDateAfterActivation &&
                other.displayDaysValid == displayDaysValid &&
                other.isActivated == isActivated &&
                other.isValidForGifting == isValidForGifting &&
                other.product == product &&
                other.passengerType == passengerType)

        /**
         * Identity rests only on the carnet's wallet id list, so walletItemId, ticketId and
         * carnetId play no part.
         */
        override fun isSameItem(other: Diffable): Boolean =
            (other is PurchasedTicketItem && other.walletItemIdsInCarnet == walletItemIdsInCarnet)

    }
}
