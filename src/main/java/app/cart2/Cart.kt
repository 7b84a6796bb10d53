package app.cart2

/**
 * The basket as the server priced it, with the promotion each line got.
 */
data class Cart(val items: List<Item>) {

    data class Item(
        val cartItemId: Int,
        val ticketId: Int,
        val quantity: Int,
        val promotion: PromotionDetails?
    )
}
