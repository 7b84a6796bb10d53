/*
 * Builds a TicketSingleActivationViewModel whose only constructor input is a WalletTicketManager.
 * A SingleLoader is supplied afterwards through BaseViewModelInjector. Each get() returns a new
 * view model.
 */
package com.fentarix.buses.tickets.activation.singleactivation;

import app.wallet.ticket.WalletTicketManager;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.domain.common.single.SingleLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketSingleActivationViewModelFactory
        implements Factory<TicketSingleActivationViewModel> {

    private final Provider<WalletTicketManager> serviceProvider;
    /**
     * Kept apart from the constructor inputs and resolved only for the inject step that follows
     * construction.
     */
    private final Provider<SingleLoader> trackerProvider;

    public TicketSingleActivationViewModelFactory(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<SingleLoader> trackerProvider) {
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Equivalent to the constructor; it holds no cache, so two calls make two independent
     * factories.
     */
    public static TicketSingleActivationViewModelFactory create(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<SingleLoader> trackerProvider) {
        return new TicketSingleActivationViewModelFactory(serviceProvider, trackerProvider);
    }

    @Override
    public TicketSingleActivationViewModel get() {
        final TicketSingleActivationViewModel ticketSingleActivationViewModel =
                new TicketSingleActivationViewModel(serviceProvider.get());
        // Must run after the constructor returns, since it needs the built instance.
        BaseViewModelInjector.inject(ticketSingleActivationViewModel, trackerProvider.get());
        return ticketSingleActivationViewModel;
    }
}
