/*
 * Immutable view state holding a single loading flag, false by default.
 */
package com.fentarix.buses.tickets.activation

data class WalletViewState(
    val isLoading: Boolean = false
)
