/*
 * Builds a TicketMultiActivationViewModel from a WalletTicketManager and a TicketActivator. Once
 * the object exists, it passes a SingleLoader to BaseViewModelInjector. Every get() call creates a
 * new view model and asks each of the three providers for a value again.
 */
package com.fentarix.buses.tickets.activation.multiactivation;

import app.wallet.ticket.WalletTicketManager;

import com.fentarix.buses.common.base.BaseViewModelInjector;
import com.fentarix.buses.tickets.activation.factories.TicketActivator;
import com.fentarix.domain.common.single.SingleLoader;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketMultiActivationViewModelFactory
        implements Factory<TicketMultiActivationViewModel> {
    private final Provider<WalletTicketManager> serviceProvider;
    private final Provider<TicketActivator> presenterProvider;
    /**
     * Not a constructor input; it is used only after construction in get().
     */
    private final Provider<SingleLoader> trackerProvider;

    public TicketMultiActivationViewModelFactory(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<TicketActivator> presenterProvider,
            final Provider<SingleLoader> trackerProvider) {
        this.serviceProvider = serviceProvider;
        this.presenterProvider = presenterProvider;
        this.trackerProvider = trackerProvider;
    }

    public static TicketMultiActivationViewModelFactory create(
            final Provider<WalletTicketManager> serviceProvider,
            final Provider<TicketActivator> presenterProvider,
            final Provider<SingleLoader> trackerProvider) {
        return new TicketMultiActivationViewModelFactory(serviceProvider, presenterProvider,
                trackerProvider);
    }

    @Override
    public TicketMultiActivationViewModel get() {
        final TicketMultiActivationViewModel ticketMultiActivationViewModel =
                new TicketMultiActivationViewModel(serviceProvider.get(), presenterProvider.get());
        // This step follows construction, so anything it hands over is not available while the
        // constructor runs.
        BaseViewModelInjector.inject(ticketMultiActivationViewModel, trackerProvider.get());
        return ticketMultiActivationViewModel;
    }
}
