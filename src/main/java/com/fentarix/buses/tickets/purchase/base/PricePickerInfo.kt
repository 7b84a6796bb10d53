package com.fentarix.buses.tickets.purchase.base

import app.core.domain.cart.CartState
import java.math.BigDecimal

data class PricePickerInfo(val ticketId: Int,
                           val price: BigDecimal,
                           val totalQuantity: Int,
                           val nonDiscountedQuantity: Int) {

    /**
     * totalQuantity comes from isProductInCart(id), and nonDiscountedQuantity from
     * countUndiscountedItems(id).
     */
    constructor(id: Int, price: BigDecimal, cartState: CartState): this(id, price, cartState.isProductInCart(id), cartState.countUndiscountedItems(id))
}
