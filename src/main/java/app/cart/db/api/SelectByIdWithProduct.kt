/*
 * Describes one ticket joined with its product, grouping, passenger label and colour settings,
 * read through the interface and built by the nested implementation. That implementation adds
 * value equality, a hash and a text form. All three also cover groupingIconPath, a property
 * declared only on the implementation, so holders of the interface type cannot read it. Unlike the
 * other cart rows, the ids, the price and the colour list here are non-null.
 */
package app.cart.db.api

interface SelectByIdWithProduct {
    class SelectByIdWithProductImpl(
        override val ticketId: Int,
        override val productId: Int,
        override val groupingId: Int,
        override val ticketPrice: Double,
        override val productLabel: String?,
        override val productDescription: String?,
        override val whenCanITravel: String?,
        override val passengerLabel: String?,
        groupingIconPath: String?,
        override val ticketColor: List<String?>,
        override val ticketColorAngle: Int?
    ) : SelectByIdWithProduct {
        /**
         * This is a plain property set from the constructor parameter, not an override, because
         * the interface declares no such member.
         */
        val groupingIconPath: String? = groupingIconPath

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectByIdWithProductImpl) return false

            if (ticketId != other.ticketId) return false
            if (productId != other.productId) return false
            if (groupingId != other.groupingId) return false
            // compareTo on Double uses a total order, so NaN matches NaN and 0.0 differs from
            // -0.0, in step with ticketPrice.hashCode below.
            if (ticketPrice.compareTo(other.ticketPrice) != 0) return false
            if (productLabel != other.productLabel) return false
            if (productDescription != other.productDescription) return false
            if (whenCanITravel != other.whenCanITravel) return false
            if (passengerLabel != other.passengerLabel) return false
            if (ticketColor != other.ticketColor) return false
            if (ticketColorAngle != other.ticketColorAngle) return false
            if (groupingIconPath != other.groupingIconPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ticketId
            result = 31 * result + productId
            result = 31 * result + groupingId
            result = 31 * result + ticketPrice.hashCode()
            result = 31 * result + (productLabel?.hashCode() ?: 0)
            result = 31 * result + (productDescription?.hashCode() ?: 0)
            result = 31 * result + (whenCanITravel?.hashCode() ?: 0)
            result = 31 * result + (passengerLabel?.hashCode() ?: 0)
            // groupingIconPath is hashed before ticketColor, although equals checks it last. The
            // order does not affect which rows hash alike, but it does fix the resulting number.
            result = 31 * result + (groupingIconPath?.hashCode() ?: 0)
            result = 31 * result + ticketColor.hashCode()
            result = 31 * result + (ticketColorAngle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = """
        |SelectByIdWithProduct.Impl [
        |  ticketId: $ticketId
        |  productId: $productId
        |  groupingId: $groupingId
        |  ticketPrice: $ticketPrice
        |  productLabel: $productLabel
        |  productDescription: $productDescription
        |  whenCanITravel: $whenCanITravel
        |  passengerLabel: $passengerLabel
        |  groupingIconPath: $groupingIconPath
        |  ticketColor: $ticketColor
        |  ticketColorAngle: $ticketColorAngle
        |]
        """.trimMargin()
    }

    val ticketId: Int
    val productId: Int
    val groupingId: Int
    val ticketPrice: Double
    val productLabel: String?
    val productDescription: String?
    val whenCanITravel: String?
    val passengerLabel: String?
    val ticketColor: kotlin.collections.List<String?>
    val ticketColorAngle: Int?
}
