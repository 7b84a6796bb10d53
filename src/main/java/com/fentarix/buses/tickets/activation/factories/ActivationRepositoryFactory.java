/*
 * Builds a LocalActivateTicketUseCase from a WalletTicketManager and an AccountRepository. Both
 * providers are asked for a value on every get() call, the manager first, and each call creates a
 * new use case.
 */
package com.fentarix.buses.tickets.activation.factories;

import app.account.AccountRepository;
import app.wallet.ticket.WalletTicketManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivationRepositoryFactory implements Factory<LocalActivateTicketUseCase> {
    private final Provider<WalletTicketManager> serviceProvider;
    /**
     * Supplies the AccountRepository, passed as the second constructor argument.
     */
    private final Provider<AccountRepository> accountProvider;

    public ActivationRepositoryFactory(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<AccountRepository> accountProvider) {
        this.serviceProvider = serviceProvider;
        this.accountProvider = accountProvider;
    }

    /**
     * Gives the same result as the constructor and holds no cache, so two calls give two
     * independent factories.
     */
    public static ActivationRepositoryFactory create(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<AccountRepository> accountProvider) {
        return new ActivationRepositoryFactory(serviceProvider, accountProvider);
    }

    @Override
    public LocalActivateTicketUseCase get() {
        return new LocalActivateTicketUseCase(serviceProvider.get(), accountProvider.get());
    }
}
