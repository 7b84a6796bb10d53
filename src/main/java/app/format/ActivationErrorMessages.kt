/*
 * Turns each ActivationError case into a user-facing message by looking up a string resource
 * through the given Context.
 */
package app.format

import android.content.Context
import com.fentarix.buses.tickets.activation.factories.LocalActivateTicketUseCase.ActivationError
import com.goeastanglia.bus.R

fun ActivationError.getActivationErrorMessage(context: Context): String {
    // This when has no else branch, so it must list every ActivationError case, and adding a case
    // fails to compile here until that case gets a message.
    return when (this) {
        ActivationError.CantActivateNow -> context.getString(R.string.ticket_activation_text_error_cant_activate_now)
        ActivationError.CantTravelNow -> context.getString(R.string.ticket_activation_text_error_cant_travel_now)
        ActivationError.NoUserAccount -> context.getString(R.string.ticket_activation_text_error_user_not_found)
        ActivationError.UserRestricted -> context.getString(R.string.ticket_activation_text_error_user_blocked)
        ActivationError.TicketTypeAlreadyActivated -> context.getString(R.string.ticket_activation_text_error_ticket_type_activated)
        ActivationError.NoTicketFound -> context.getString(R.string.ticket_activation_text_error_no_ticket_found)
    }
}
