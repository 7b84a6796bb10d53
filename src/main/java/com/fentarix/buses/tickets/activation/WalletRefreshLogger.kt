package com.fentarix.buses.tickets.activation

import timber.log.Timber

/**
 * Action that logs a debug line when a wallet sync completes.
 */
internal object WalletRefreshLogger : io.reactivex.functions.Action {
    override fun run() = Timber.d("Refreshed wallet")
}
