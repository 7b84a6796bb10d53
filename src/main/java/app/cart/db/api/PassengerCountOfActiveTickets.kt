package app.cart.db.api

import app.journey.activation.EncryptableValue
import com.fentarix.data.wallet.ActivationDetails

interface PassengerCountOfActiveTickets {
  /**
   * Both fields are nullable, so a row may carry neither a count nor activation details.
   */
  val activationDetails: EncryptableValue<ActivationDetails>?

  val passengerCount: Int?

  data class PassengerCountOfActiveTicketsImpl(
    override val passengerCount: Int?,
    override val activationDetails: EncryptableValue<ActivationDetails>?
  ) : PassengerCountOfActiveTickets {
    // activationDetails is printed through its own toString.
    override fun toString(): String =
      """
      |PassengerCountOfActiveTickets.Impl [
      |  passengerCount: $passengerCount
      |  activationDetails: $activationDetails
      |]
      """.trimMargin()
  }
}
