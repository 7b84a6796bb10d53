/*
 * Wraps a stream error in an Error state, which onErrorReturn emits before completing.
 */
package com.fentarix.buses.tickets.activation

import io.reactivex.functions.Function

internal object ErrorToStateMapper : Function<Throwable, TicketActivationViewModel.TicketActivationState> {
    override fun apply(error: Throwable) = TicketActivationViewModel.TicketActivationState.Error(error)
}
