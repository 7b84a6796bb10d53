/*
 * Holds a cart row reduced to a ticket id and an optional price, with value equality, a matching
 * hash and a text form supplied by the nested implementation.
 */
package app.cart.db.api

interface SelectAllWithoutDiscountType {
    class SelectAllWithoutDiscountTypeImpl(
        override val ticketId: Int,
        override val price: Double?
    ) : SelectAllWithoutDiscountType {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectAllWithoutDiscountTypeImpl) return false

            if (ticketId != other.ticketId) return false
            // Doubles are compared with equals(), not IEEE 754
            if (price as Any? != other.price as Any?) return false

            return true
        }

        override fun hashCode(): Int {
            // For ticket 5 with a null price, the hash is 31 * 5 + 0 = 155.
            var result = ticketId
            result = 31 * result + (price?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = """
        |SelectAllWithoutDiscountType.Impl [
        |  ticketId: $ticketId
        |  price: $price
        |]
        """.trimMargin()
    }

    val ticketId: Int
    val price: Double?
}
