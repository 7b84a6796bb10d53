package app.cart2

/**
 * Data class equality lets distinctUntilChanged in observeCartState skip unchanged item lists.
 */
data class CartState(val cartItems: List<CartItem>) {

  /**
   * Returns the number of undiscounted items for the given ticket id
   */
  fun countUndiscountedItems(ticketId: Int) =
      cartItems.filter { it.ticketId == ticketId }
          .filter { !it.hasDiscount() }
          .size


  /**
   * Returns the number of items (discounted or undiscounted) for the given ticket id
   */
  fun countItemsForTicket(ticketId: Int) =
      cartItems.filter { it.ticketId == ticketId }
          .size

  data class CartItem(
      val id: Int,
      val ticketId: Int,
      val price: Double,
      val discountedPrice: Double?) {

    /**
     * Any non-null discountedPrice counts as a discount, even one equal to price.
     */
    fun hasDiscount() = (discountedPrice != null)

    override fun toString(): String {
      return "Item(id=$id, ticketId=$ticketId, price=$price, discountedPrice=$discountedPrice)"
    }
  }
}
