/*
 * Declares the ticket table's SQLDelight queries: typed Query results for one ticket by id, a
 * ticket with its product, the tickets of a grouping, joined TicketData, passenger counts filtered
 * by activation status and trip, and promoted tickets, plus insertTicket and clear.
 */
package app.cart.db.api

import com.fentarix.data.wallet.ActivationStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Extending Transacter lets a caller run clear() and a batch of insertTicket calls inside one
 * transaction.
 */
interface TicketDataSource : Transacter {
  fun selectById(id: Int): Query<Ticket>

  fun selectByIdWithProduct(id: Int): Query<SelectByIdWithProduct>

  fun selectByGrouping(groupingId: Int): Query<TicketOptionRecord>

  fun selectTicketData(id: Int): Query<TicketData>

  fun selectPassengerCount(
    onlyActive: ActivationStatus?,
    onlyUsable: ActivationStatus?,
    tripId: String?,
    id: Int
  ): Query<PassengerCountOfActiveTickets>

  fun selectPromoted(): Query<TicketCatalogRecord>

  fun insertTicket(
    id: Int?,
    passengerTypeId: Int,
    groupingId: Int,
    productId: Int,
    name: String?,
    label: String?,
    price: Double,
    availableFrom: String?,
    availableTo: String?,
    expiry: Long,
    purchasable: Boolean,
    promoted: Boolean,
    colorsList: List<String>,
    colorAngle: Int?,
    ticketTypeIdentifier: String?,
    isMultiActivation: Boolean,
    restricted: Boolean?,
    restrictedMessage: String?
  )

  fun clear()
}
