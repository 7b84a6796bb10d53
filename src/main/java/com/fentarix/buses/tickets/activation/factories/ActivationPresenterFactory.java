/*
 * Builds a new TicketActivator on each get() call by asking three providers for values in
 * constructor order.
 */
package com.fentarix.buses.tickets.activation.factories;

import app.wallet.ticket.WalletTicketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates TicketActivator from LocalActivateTicketUseCase, RemoteActivateTicketUseCase and
 * WalletTicketManager.
 */
public final class ActivationPresenterFactory implements Factory<TicketActivator> {
    /**
     * Supplies the LocalActivateTicketUseCase, passed as the first constructor argument.
     */
    private final Provider<LocalActivateTicketUseCase> repositoryProvider;
    /**
     * Supplies the RemoteActivateTicketUseCase, passed as the second constructor argument.
     */
    private final Provider<RemoteActivateTicketUseCase> localActivateTicketUseCaseProvider;
    /**
     * Supplies the WalletTicketManager, passed third and requested from the provider on each
     * get().
     */
    private final Provider<WalletTicketManager> serviceProvider;

    public ActivationPresenterFactory(
            final Provider<LocalActivateTicketUseCase> repositoryProvider,
            final Provider<RemoteActivateTicketUseCase> localActivateTicketUseCaseProvider,
            final Provider<WalletTicketManager> serviceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.localActivateTicketUseCaseProvider = localActivateTicketUseCaseProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ActivationPresenterFactory create(
            final Provider<LocalActivateTicketUseCase> repositoryProvider,
            final Provider<RemoteActivateTicketUseCase> localActivateTicketUseCaseProvider,
            final Provider<WalletTicketManager> serviceProvider) {
        return new ActivationPresenterFactory(repositoryProvider, localActivateTicketUseCaseProvider,
                serviceProvider);
    }

    @Override
    public TicketActivator get() {
        // Arguments are positional and must follow TicketActivator's constructor. The two use-case
        // types differ, so swapping them fails to compile instead of mixing them up.
        return new TicketActivator(repositoryProvider.get(), localActivateTicketUseCaseProvider.get(),
                serviceProvider.get());
    }
}
