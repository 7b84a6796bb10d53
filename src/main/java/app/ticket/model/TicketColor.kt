package app.ticket.model

/**
 * A ticket's colours: one or more "#rrggbb" (or bare hex) stops of its gradient, and the angle
 * in degrees the gradient starts at, when the catalogue gives one.
 */
data class TicketColor(
    val hexColors: List<String>,
    val angle: Int?
)
