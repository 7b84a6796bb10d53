package base.lib.domain.wallet

/** The wallet item to be gifted is not in the wallet (any more). */
object TicketNotFoundError : RuntimeException("Ticket not found")

/** The ticket can't be gifted, e.g. it was received as a gift or is already activated. */
object NotGiftableError : RuntimeException("Ticket can't be gifted")
