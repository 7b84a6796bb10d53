/*
 * Defines an active-promotion row with an optional code, description and error and an applied
 * flag. The Impl class also holds the discount type, discounted price and discounted total, which
 * can be reached only through the Impl type. All seven fields take part in its equality, hash and
 * toString.
 */
package app.cart.db.api

import com.fentarix.data.cart.model.DiscountType

interface SelectActivePromotions {
    val code: String?
    val description: String?
    val error: String?
    val isApplied: Boolean

    class SelectActivePromotionsImpl(
            override val code: String?,
            val discountType: DiscountType?,
            val discountedPrice: Double?,
            val discountedTotal: Double?,
            override val description: String?,
            override val error: String?,
            override val isApplied: Boolean
    ) : app.cart.db.api.SelectActivePromotions {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only another SelectActivePromotionsImpl can be equal, and the two Double values must
            // both be null or both match.
            if (other is SelectActivePromotionsImpl) {
                return this.code == other.code && this.discountType == other.discountType &&
                        this.discountedPrice == other.discountedPrice && this.discountedTotal ==
                        other.discountedTotal && this.description == other.description &&
                        this.error == other.error && this.isApplied == other.isApplied
            }
            return false
        }

        /**
         * Null fields hash to 0 and the flag adds 1 or 0 at the end, so an instance with every
         * nullable field null hashes to 1 when applied and to 0 when not.
         */
        override fun hashCode(): Int {
            var result = code.hashCode()
            result = result * 31
            result += discountType.hashCode()
            result = result * 31
            result += discountedPrice.hashCode()
            result = result * 31
            result += discountedTotal.hashCode()
            result = result * 31
            result += description.hashCode()
            result = result * 31
            result += error.hashCode()
            result = result * 31
            result += if (isApplied) 1 else 0
            return result
        }

        override fun toString(): String = """
        |SelectActivePromotions.Impl [
        |  code: $code
        |  discountType: $discountType
        |  discountedPrice: $discountedPrice
        |  discountedTotal: $discountedTotal
        |  description: $description
        |  error: $error
        |  isApplied: $isApplied
        |]
        """.trimMargin()
    }
}
