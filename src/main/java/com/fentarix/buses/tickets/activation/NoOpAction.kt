/*
 * An Action that does nothing, for completions needing no handling.
 */
package com.fentarix.buses.tickets.activation

internal object NoOpAction : io.reactivex.functions.Action {
    override fun run() = Unit
}
