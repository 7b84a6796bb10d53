/*
 * Describes a stored ticket as an interface of column values, an Impl that holds them plus two
 * LocalDateTime activation bounds that the interface does not expose, and a ColumnAdapters holder.
 * Impl gives value-based equals, hashCode and toString over all twenty fields, activation bounds
 * included. ColumnAdapters groups the adapters that turn the two activation times and the colors
 * list into String column values.
 */
package app.cart.db.api

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

interface Ticket {

    val id: Int
    val passengerTypeId: Int

    val groupingId: Int
    val productId: Int
    val name: String?
    val label: String?
    val price: Double
    /**
     * availableFrom and availableTo stay as raw strings, unlike activateFrom and activateTo, which
     * Impl holds as parsed LocalDateTime values.
     */
    val availableFrom: String?
    val availableTo: String?
    val expiry: Long
    val isPurchasable: Boolean
    val isPromoted: Boolean
    val isMultiActivation: Boolean
    /**
     * Nullable, so null is a third state apart from true and false; equals compares it as its own
     * value and hashCode maps it to 0.
     */
    val restricted: Boolean?
    val restrictedMessage: String?
    val ticketTypeIdentifier: String?
    val colors: List<String>
    val colorAngle: Int?

    class Impl(
        override val id: Int,
        override val passengerTypeId: Int,
        override val groupingId: Int,
        override val productId: Int,
        override val name: String?,
        override val label: String?,
        override val price: Double,
        override val availableFrom: String?,
        override val availableTo: String?,
        val activateFrom: LocalDateTime?,
        val activateTo: LocalDateTime?,
        override val expiry: Long,
        override val isPurchasable: Boolean,
        override val isPromoted: Boolean,
        override val isMultiActivation: Boolean,
        override val restricted: Boolean?,
        override val restrictedMessage: String?,
        override val ticketTypeIdentifier: String?,
        override val colors: List<String>,
        override val colorAngle: Int?,

    ) : Ticket {
        // Only another Impl can be equal, so a different Ticket implementation with identical
        // interface values compares unequal. The two activation fields also take part, although
        // the interface does not show them.
        override fun equals(other: Any?): Boolean {

            if (this === other) return true

            if (other is Impl)
                // price uses compareTo rather than ==, so NaN equals NaN and 0.0 differs from
                // -0.0. This matches Double.hashCode below and keeps equal objects hashing alike.
                return id == other.id
                        && passengerTypeId == other.passengerTypeId
                        && groupingId == other.groupingId
                        && productId == other.productId
                        && name == other.name
                        && label == other.label
                        && price.compareTo(other.price) == 0
                        && availableFrom == other.availableFrom
                        && availableTo == other.availableTo
                        && activateFrom == other.activateFrom
                        && activateTo == other.activateTo
                        && expiry == other.expiry
                        && isPurchasable == other.isPurchasable
                        && isPromoted == other.isPromoted
                        && isMultiActivation == other.isMultiActivation
                        && restricted == other.restricted
                        && restrictedMessage == other.restrictedMessage
                        && ticketTypeIdentifier == other.ticketTypeIdentifier
                        && colors == other.colors
                        && colorAngle == other.colorAngle


            return false

        }

        // Folds the same fields that equals compares, in the same order, with the usual
        // multiply-by-31 step. A null counts as 0 and a Boolean as 1 or 0, so equal Impls give
        // equal hashes; Int overflow wraps silently.
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + passengerTypeId
            result = 31 * result + groupingId
            result = 31 * result + productId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (label?.hashCode() ?: 0)
            result = 31 * result + price.hashCode()
            result = 31 * result + (availableFrom?.hashCode() ?: 0)
            result = 31 * result + (availableTo?.hashCode() ?: 0)
            result = 31 * result + (activateFrom?.hashCode() ?: 0)
            result = 31 * result + (activateTo?.hashCode() ?: 0)
            result = 31 * result + expiry.hashCode()
            result = 31 * result + (if (isPurchasable) 1 else 0)
            result = 31 * result + (if (isPromoted) 1 else 0)
            result = 31 * result + (if (isMultiActivation) 1 else 0)
            result = 31 * result + (restricted?.hashCode() ?: 0)
            result = 31 * result + (restrictedMessage?.hashCode() ?: 0)
            result = 31 * result + (ticketTypeIdentifier?.hashCode() ?: 0)
            result = 31 * result + colors.hashCode()
            result = 31 * result + (colorAngle?.hashCode() ?: 0)
            return result
        }

        // trimMargin strips everything up to each leading '|', which leaves one "field: value"
        // line per property under the header line.
        override fun toString() = """
        |Ticket.Impl [
        |  id: $id
        |  passengerTypeId: $passengerTypeId
        |  groupingId: $groupingId
        |  productId: $productId
        |  name: $name
        |  label: $label
        |  price: $price
        |  availableFrom: $availableFrom
        |  availableTo: $availableTo
        |  activateFrom: $activateFrom
        |  activateTo: $activateTo
        |  expiry: $expiry
        |  purchasable: $isPurchasable
        |  promoted: $isPromoted
        |  isMultiActivation: $isMultiActivation
        |  restricted: $restricted
        |  restrictedMessage: $restrictedMessage
        |  ticketTypeIdentifier: $ticketTypeIdentifier
        |  colors: $colors
        |  colorAngle: $colorAngle""".trimMargin()

    }

    /**
     * The string forms are defined by the adapters passed in; LocalDateTimeConverter and
     * StringListConverter have matching type signatures.
     */
    class ColumnAdapters(
        val activateFromAdapter: ColumnAdapter<LocalDateTime, String>,
        val activateToAdapter: ColumnAdapter<LocalDateTime, String>,
        val colorsAdapter: ColumnAdapter<List<String>, String>,
    )
}
