/*
 * Sets the view model factory on a TicketMultiActivationFragment. injectMembers leaves the
 * fragment untouched, so the field changes only when injectPresenter is called.
 */
package com.fentarix.buses.tickets.activation.multiactivation;

import app.inject.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class MultiActivationMembersInjector implements MembersInjector<TicketMultiActivationFragment> {
    @Override
    public void injectMembers(TicketMultiActivationFragment instance) {
        // No provider is held here; injection goes through injectPresenter.
    }

    public static void injectPresenter(final TicketMultiActivationFragment fragment,
                                       final ViewModelFactory viewModelFactory) {
        // Writes the field directly with no null check, so a null factory is stored as given.
        fragment.viewModelFactory = viewModelFactory;
    }
}
