/*
 * Defines a wallet item row that links an item id to a ticket id, together with activation state,
 * an activated count for the ticket group, optional carnet and gift fields and an activation start
 * time. The activation details are held wrapped in Encryptable. The Impl class supplies value
 * equality, a hash over the same ten fields and a multi-line toString. The adapters holder
 * supplies the column conversions for the two dates, the activation status and the wrapped
 * activation details.
 */
package app.cart.db.api

import app.journey.activation.Encryptable
import com.fentarix.data.wallet.ActivationDetails
import com.fentarix.data.wallet.ActivationStatus
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.LocalDateTime

interface WalletItem {
    /**
     * The interface lists ticketId before id, but the Impl constructor takes id first, so
     * positional arguments must follow the constructor order.
     */
    val ticketId: Int
    val id: Int
    val activationDetails: Encryptable<ActivationDetails>
    val activationStatus: ActivationStatus?
    val ticketGroupActivatedCount: Int
    val activateFrom: LocalDateTime?
    val carnetId: String?
    val giftRestricted: Boolean?
    val giftedToRecipientId: Int?
    val giftedFromDate: LocalDateTime?

    class WalletItemImpl(
            override val id: Int,
            override val ticketId: Int,
            override val carnetId: String?,
            override val ticketGroupActivatedCount: Int,
            override val activateFrom: LocalDateTime?,
            override val giftedFromDate: LocalDateTime?,
            override val giftRestricted: Boolean?,
            override val giftedToRecipientId: Int?,
            override val activationStatus: ActivationStatus?,
            override val activationDetails: Encryptable<ActivationDetails>
    ) : app.cart.db.api.WalletItem {
        // Equality needs another WalletItemImpl with all ten fields equal, and the nullable fields
        // match only when both are null or both are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is app.cart.db.api.WalletItem.WalletItemImpl) {
                return this.ticketId == other.ticketId && this.id == other.id &&
                        this.carnetId == other.carnetId &&
                        this.ticketGroupActivatedCount == other.ticketGroupActivatedCount &&
                        this.activateFrom == other.activateFrom &&
                        this.giftedFromDate == other.giftedFromDate &&
                        this.giftRestricted == other.giftRestricted &&
                        this.giftedToRecipientId == other.giftedToRecipientId &&
                        this.activationStatus == other.activationStatus &&
                        this.activationDetails == other.activationDetails
            }
            return false
        }

        override fun hashCode(): Int {
            // Int fields are added directly as their own hash; for id 2, ticketId 7 and a null
            // carnetId the value is 2*31+7 = 69, then 69*31+0 = 2139.
            var result = id
            result = result * 31 + ticketId
            result = result * 31 + carnetId.hashCode()
            result = result * 31 + ticketGroupActivatedCount
            result = result * 31 + activateFrom.hashCode()
            result = result * 31 + giftedFromDate.hashCode()
            result = result * 31 + giftRestricted.hashCode()
            result = result * 31 + giftedToRecipientId.hashCode()
            result = result * 31 + activationStatus.hashCode()
            // activationDetails contributes whatever Encryptable's hashCode returns, and
            // equals above relies on its equals.
            result = result * 31 + activationDetails.hashCode()
            return result
        }

        // The printed label is Wallet_item.Impl, not the class name.
        override fun toString(): String = """
        |Wallet_item.Impl [
        |  id: $id
        |  ticketId: $ticketId
        |  carnetId: $carnetId
        |  ticketGroupActivatedCount: $ticketGroupActivatedCount
        |  activateFrom: $activateFrom
        |  giftedFromDate: $giftedFromDate
        |  giftRestricted: $giftRestricted
        |  giftedToRecipientId: $giftedToRecipientId
        |  activationStatus: $activationStatus
        |  activationDetails: $activationDetails
        |]
        """.trimMargin()
    }

    /**
     * Both dates are converted to and from String values, the status to a Long and the wrapped
     * activation details to a String.
     */
    class WalletItemAdapters(
            val activateFromAdapter: ColumnAdapter<LocalDateTime, String>,
            val giftedFromDateAdapter: ColumnAdapter<LocalDateTime, String>,
            val activationStatusAdapter: ColumnAdapter<ActivationStatus, Long>,
            val activationDetailsAdapter: ColumnAdapter<Encryptable<ActivationDetails>, String>
    )
}
