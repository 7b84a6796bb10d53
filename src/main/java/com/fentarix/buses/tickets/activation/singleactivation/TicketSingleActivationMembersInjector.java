/*
 * Declares a Dagger Android injector for TicketSingleActivationFragment and a nested factory type
 * that creates it.
 */
package com.fentarix.buses.tickets.activation.singleactivation;

import dagger.android.AndroidInjector;

public interface TicketSingleActivationMembersInjector extends
        AndroidInjector<TicketSingleActivationFragment> {
    interface Builder extends AndroidInjector.Factory<TicketSingleActivationFragment> {
    }
}
