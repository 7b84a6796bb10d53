/*
 * Builds a RemoteActivateTicketUseCase whose WalletTicketManager is obtained lazily. Each get()
 * call creates a new use case with its own Lazy. The manager is therefore not fetched until the
 * use case first asks for it, and the Lazy keeps returning that first value after that.
 */
package com.fentarix.buses.tickets.activation.factories;

import app.wallet.ticket.WalletTicketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivationInteractorFactory implements Factory<RemoteActivateTicketUseCase> {
    /**
     * Within this class its get() is never called; only the Lazy built from it reaches the use
     * case.
     */
    private final Provider<WalletTicketManager> serviceProvider;

    public ActivationInteractorFactory(final Provider<WalletTicketManager> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static ActivationInteractorFactory create(
            final Provider<WalletTicketManager> serviceProvider) {
        return new ActivationInteractorFactory(serviceProvider);
    }

    @Override
    public RemoteActivateTicketUseCase get() {
        // The provider itself, not a resolved WalletTicketManager, goes to DoubleCheck.lazy, and that
        // result is what the constructor receives.
        return new RemoteActivateTicketUseCase(
                dagger.internal.DoubleCheck.lazy(serviceProvider));
    }
}
