package com.fentarix.buses.cart

import app.cart2.UserCartItem

object CartTotals {

    /**
     * What the rows themselves cost: each row's promotion price where it has one, otherwise the
     * ticket price. A row whose ticket is no longer in the catalogue counts as 0.
     */
    fun totalWithoutDeposit(items: List<UserCartItem>): Double =
        items.sumByDouble { it.ticket.discountedPrice ?: it.ticket.price ?: 0.0 }
}
