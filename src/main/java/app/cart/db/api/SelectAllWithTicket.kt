/*
 * Describes a cart row joined with its ticket and discount data: ids, the discount code and its
 * outcome, prices, ticket display details, an availability window and colours. Callers read it
 * through the interface, and the nested implementation builds it. That implementation gives value
 * equality over all 23 constructor fields, a hash built from the same fields and a labelled
 * multi-line text form. Only the three ids and isApplied are non-null, so equality and hashing
 * treat null as a value of its own that matches only null.
 */
package app.cart.db.api

import com.fentarix.data.cart.model.DiscountType

interface SelectAllWithTicket {
    class SelectAllWithTicketImpl(
        override val dbId: Int,
        override val cartItemId: Int,
        override val ticketId: Int,
        override val code: String?,
        override val discountType: DiscountType?,
        override val discountedPrice: Double?,
        override val discountedTotal: Double?,
        override val description: String?,
        override val error: String?,
        override val isApplied: Boolean,
        override val productId: Int?,
        override val price: Double?,
        override val passengerTypeId: Int?,
        override val groupingId: Int?,
        override val ticketName: String?,
        override val ticketLabel: String?,
        override val purchasable: Boolean?,
        override val availableTo: String?,
        override val availableFrom: String?,
        override val colors: List<String?>?,
        override val colorAngle: Int?,
        override val restricted: Boolean?,
        override val restrictedMessage: String?
    ) : SelectAllWithTicket {
        /**
         * Returns false at the first differing field, checked in declaration order. A new field
         * must be added here and in hashCode together, or equal rows could hash apart.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectAllWithTicketImpl) return false

            if (dbId != other.dbId) return false
            if (cartItemId != other.cartItemId) return false
            if (ticketId != other.ticketId) return false
            if (code != other.code) return false
            if (discountType != other.discountType) return false
            // Doubles are compared with equals(), not IEEE 754
            if (discountedPrice as Any? != other.discountedPrice as Any?) return false
            // discountedTotal follows the same boxed rule: a null total matches only null, and 0.0
            // and -0.0 count as different totals.
            if (discountedTotal as Any? != other.discountedTotal as Any?) return false
            if (description != other.description) return false
            if (error != other.error) return false
            // isApplied is a non-null Boolean and compares directly. The nullable flags
            // purchasable and restricted below treat null as a third state.
            if (isApplied != other.isApplied) return false
            if (productId != other.productId) return false
            if (price as Any? != other.price as Any?) return false
            if (passengerTypeId != other.passengerTypeId) return false
            if (groupingId != other.groupingId) return false
            if (ticketName != other.ticketName) return false
            if (ticketLabel != other.ticketLabel) return false
            if (purchasable != other.purchasable) return false
            // availableTo and availableFrom are compared as text, not parsed.
            if (availableTo != other.availableTo) return false
            if (availableFrom != other.availableFrom) return false
            // Lists compare element by element in order, so the same colours in another order
            // differ, and a null list differs from an empty one.
            if (colors != other.colors) return false
            if (colorAngle != other.colorAngle) return false
            if (restricted != other.restricted) return false
            if (restrictedMessage != other.restrictedMessage) return false

            return true
        }

        /**
         * Mixes the same fields as equals with factor 31 and 0 for null. Int arithmetic wraps on
         * overflow rather than failing.
         */
        override fun hashCode(): Int {
            var result = dbId
            result = 31 * result + cartItemId
            result = 31 * result + ticketId
            result = 31 * result + (code?.hashCode() ?: 0)
            result = 31 * result + (discountType?.hashCode() ?: 0)
            result = 31 * result + (discountedPrice?.hashCode() ?: 0)
            result = 31 * result + (discountedTotal?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (error?.hashCode() ?: 0)
            // a flag counts as 1 or 0
            result = 31 * result + (if (isApplied) 1 else 0)
            result = 31 * result + (productId?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (passengerTypeId?.hashCode() ?: 0)
            result = 31 * result + (groupingId?.hashCode() ?: 0)
            result = 31 * result + (ticketName?.hashCode() ?: 0)
            result = 31 * result + (ticketLabel?.hashCode() ?: 0)
            // A nullable Boolean hashes through Boolean.hashCode, which gives 1231 for true and
            // 1237 for false, with 0 only for null. isApplied above uses 1 or 0 instead.
            result = 31 * result + (purchasable?.hashCode() ?: 0)
            result = 31 * result + (availableTo?.hashCode() ?: 0)
            result = 31 * result + (availableFrom?.hashCode() ?: 0)
            // The list hash combines its elements' hashes in order, counting a null element as 0.
            result = 31 * result + (colors?.hashCode() ?: 0)
            result = 31 * result + (colorAngle?.hashCode() ?: 0)
            result = 31 * result + (restricted?.hashCode() ?: 0)
            result = 31 * result + (restrictedMessage?.hashCode() ?: 0)
            return result
        }

        /**
         * trimMargin strips everything up to each leading bar and drops the blank first and last
         * lines, leaving one labelled line per field. Null fields print as null.
         */
        override fun toString(): String = """
        |SelectAllWithTicket.Impl [
        |  dbId: $dbId
        |  cartItemId: $cartItemId
        |  ticketId: $ticketId
        |  code: $code
        |  discountType: $discountType
        |  discountedPrice: $discountedPrice
        |  discountedTotal: $discountedTotal
        |  description: $description
        |  error: $error
        |  isApplied: $isApplied
        |  productId: $productId
        |  price: $price
        |  passengerTypeId: $passengerTypeId
        |  groupingId: $groupingId
        |  ticketName: $ticketName
        |  ticketLabel: $ticketLabel
        |  purchasable: $purchasable
        |  availableTo: $availableTo
        |  availableFrom: $availableFrom
        |  colors: $colors
        |  colorAngle: $colorAngle
        |  restricted: $restricted
        |  restrictedMessage: $restrictedMessage
        |]
        """.trimMargin()
    }

    val dbId: Int
    val cartItemId: Int
    val ticketId: Int
    val code: String?
    val discountType: DiscountType?
    val discountedPrice: Double?
    val discountedTotal: Double?
    val description: String?
    val error: String?
    val isApplied: Boolean
    val productId: Int?
    val price: Double?
    val passengerTypeId: Int?
    val groupingId: Int?
    val ticketName: String?
    val ticketLabel: String?
    val purchasable: Boolean?
    val availableTo: String?
    val availableFrom: String?
    val colors: List<String?>?
    val colorAngle: Int?
    val restricted: Boolean?
    val restrictedMessage: String?
}
