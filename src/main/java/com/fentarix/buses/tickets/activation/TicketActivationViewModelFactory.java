/*
 * Builds a TicketActivationViewModel for Dagger from five providers. Four of them feed the
 * constructor. The fifth, a SingleLoader, is handed to BaseViewModelInjector only after the view
 * model exists, so inside get() construction always comes first and that step second. Each call to
 * get() creates a new view model and asks every provider for a value again.
 */
package com.fentarix.buses.tickets.activation;

import app.account.AccountRepository;
import app.wallet.ticket.WalletTicketManager;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.tickets.activation.factories.TicketActivationCalculator;
import com.fentarix.buses.tickets.activation.factories.TicketActivator;
import com.fentarix.domain.common.single.SingleLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketActivationViewModelFactory implements Factory<TicketActivationViewModel> {
    private final Provider<WalletTicketManager> serviceProvider;
    private final Provider<TicketActivator> presenterProvider;
    private final Provider<AccountRepository> analyticsProvider;
    private final Provider<TicketActivationCalculator> routerProvider;
    /**
     * Kept out of the constructor arguments and resolved only in get(), after the view model has
     * been built.
     */
    private final Provider<SingleLoader> trackerProvider;

    public TicketActivationViewModelFactory(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<TicketActivator> presenterProvider,
            final Provider<AccountRepository> analyticsProvider,
            final Provider<TicketActivationCalculator> routerProvider,
            final Provider<SingleLoader> trackerProvider) {
        this.serviceProvider = serviceProvider;
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
        this.routerProvider = routerProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Takes parameters in the same order as the constructor and caches nothing, so each call
     * yields an independent factory.
     */
    public static TicketActivationViewModelFactory create(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<TicketActivator> presenterProvider,
            final Provider<AccountRepository> analyticsProvider,
            final Provider<TicketActivationCalculator> routerProvider,
            final Provider<SingleLoader> trackerProvider) {
        return new TicketActivationViewModelFactory(serviceProvider, presenterProvider,
                analyticsProvider, routerProvider, trackerProvider);
    }

    @Override
    public TicketActivationViewModel get() {
        // Arguments resolve left to right, from WalletTicketManager to TicketActivationCalculator.
        // The four types all differ, so a reordered argument would fail to compile rather than
        // pass the wrong dependency.
        final TicketActivationViewModel ticketActivationViewModel =
                new TicketActivationViewModel(serviceProvider.get(), presenterProvider.get(),
                        analyticsProvider.get(), routerProvider.get());
        BaseViewModelInjector.inject(ticketActivationViewModel, trackerProvider.get());
        return ticketActivationViewModel;
    }
}
