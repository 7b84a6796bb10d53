/*
 * Stores DiscountType as a Long: POUND 0, PERCENT 1, FREE_TICKET 2, INVALID 3. Decoding any other
 * number throws IllegalArgumentException.
 */
package app.journey.activation

import com.fentarix.data.cart.model.DiscountType
import com.squareup.sqldelight.ColumnAdapter

internal class PromotionTypeConverter : ColumnAdapter<DiscountType, Long> {
    /**
     * These numbers are persisted, so renumbering a constant would silently change the meaning of
     * rows already written.
     */
    override fun decode(databaseValue: Long): DiscountType {
        return when (databaseValue) {
            0L -> DiscountType.POUND
            1L -> DiscountType.PERCENT
            2L -> DiscountType.FREE_TICKET
            3L -> DiscountType.INVALID
            else -> throw IllegalArgumentException("Illegal promotion type value $databaseValue")
        }
    }

    override fun encode(value: DiscountType): Long {
        return when (value) {
            DiscountType.POUND -> 0
            DiscountType.PERCENT -> 1
            DiscountType.FREE_TICKET -> 2
            DiscountType.INVALID -> 3
        }
    }
}
