/*
 * Holds one cart row cut down to its item id, ticket id and two optional prices, read through the
 * interface and built by the nested implementation. That implementation adds value equality, a
 * matching hash and a multi-line text form, all over the same four fields, so equal rows work as
 * interchangeable map keys or set members.
 */
package app.cart.db.api

interface SelectAllMinimal {
    class SelectAllMinimalImpl(
        override val cartItemId: Int,
        override val ticketId: Int,
        override val price: Double?,
        override val discountedPrice: Double?
    ) : SelectAllMinimal {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectAllMinimalImpl) return false

            if (cartItemId != other.cartItemId) return false
            if (ticketId != other.ticketId) return false
            // Doubles are compared with equals(), not IEEE 754
            if (price as Any? != other.price as Any?) return false
            if (discountedPrice as Any? != other.discountedPrice as Any?) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields in a fixed order with factor 31, counting null as 0. For ids 1 and
            // 2 with both prices null, the result is 31713.
            var result = cartItemId
            result = 31 * result + ticketId
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (discountedPrice?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = """
        |SelectAllMinimal.Impl [
        |  cartItemId: $cartItemId
        |  ticketId: $ticketId
        |  price: $price
        |  discountedPrice: $discountedPrice
        |]
        """.trimMargin()
    }

    val cartItemId: Int
    val ticketId: Int
    val price: Double?
    val discountedPrice: Double?
}
