/*
 * Sets the view model factory on a TicketSingleActivationFragment. injectMembers does nothing, so
 * the fragment's field is assigned only through the static injectPresenter.
 */
package com.fentarix.buses.tickets.activation.singleactivation;

import app.inject.viewmodel.ViewModelFactory;

import dagger.MembersInjector;

public final class SingleActivationMembersInjector
        implements MembersInjector<TicketSingleActivationFragment> {
    @Override
    public void injectMembers(TicketSingleActivationFragment instance) {
        // No provider is held here; injection goes through injectPresenter.
    }

    public static void injectPresenter(final TicketSingleActivationFragment fragment,
                                       final ViewModelFactory viewModelFactory) {
        // Plain field assignment with no check, so a null factory is stored as given and any
        // earlier value is replaced.
        fragment.viewModelFactory = viewModelFactory;
    }
}
