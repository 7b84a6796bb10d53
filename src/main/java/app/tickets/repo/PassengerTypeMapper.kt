/*
 * Converts a stored passenger type row into the domain PassengerType, filling absent fields with
 * defaults.
 */
package app.tickets.repo

import app.ticket.model.PassengerType

/**
 * Holds no state, so one instance can serve every call.
 */
class PassengerTypeMapper {

    /**
     * Missing text becomes "" and a missing position 0.
     */
    fun toDomain(passengerType: app.cart.db.api.PassengerType) = PassengerType(
        passengerType.passengerTypeId,
        passengerType.label ?: "",
        passengerType.description ?: "",
        passengerType.position ?: 0
    )
}
