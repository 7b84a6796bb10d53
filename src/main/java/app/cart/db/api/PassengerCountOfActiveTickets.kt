/*
 * Pairs an optional passenger count with optional wrapped activation details, as an interface and
 * a data class whose toString lists both values, either of which may be null.
 */
package app.cart.db.api

import app.journey.activation.Encryptable
import com.fentarix.data.wallet.ActivationDetails

interface PassengerCountOfActiveTickets {
  val activationDetails: Encryptable<ActivationDetails>?

  val passengerCount: Int?

  data class PassengerCountOfActiveTicketsImpl(
    override val passengerCount: Int?,
    override val activationDetails: Encryptable<ActivationDetails>?
  ) : PassengerCountOfActiveTickets {
    override fun toString(): String =
      """
      |PassengerCountOfActiveTickets.Impl [
      |  passengerCount: $passengerCount
      |  activationDetails: $activationDetails
      |]
      """.trimMargin()
  }
}
