/*
 * Bundles a ticket's id and price with the cart's total count for that ticket and how many of
 * those items are undiscounted. The secondary constructor reads both counts from a CartState.
 */
package com.fentarix.buses.tickets.purchase.base

import app.cart2.CartState
import java.math.BigDecimal

data class PricePickerInfo(val ticketId: Int,
                           val price: BigDecimal,
                           val totalQuantity: Int,
                           val nonDiscountedQuantity: Int) {

    /**
     * totalQuantity comes from countItemsForTicket(id), and nonDiscountedQuantity from
     * countUndiscountedItems(id).
     */
    constructor(id: Int, price: BigDecimal, cartState: CartState): this(id, price, cartState.countItemsForTicket(id), cartState.countUndiscountedItems(id))
}
