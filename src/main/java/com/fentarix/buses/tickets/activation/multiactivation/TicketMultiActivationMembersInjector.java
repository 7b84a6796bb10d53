/*
 * Declares a Dagger Android injector for TicketMultiActivationFragment and a nested factory that
 * creates it.
 */
package com.fentarix.buses.tickets.activation.multiactivation;

import dagger.android.AndroidInjector;

public interface TicketMultiActivationMembersInjector extends
        AndroidInjector<TicketMultiActivationFragment> {
    interface Builder extends AndroidInjector.Factory<TicketMultiActivationFragment> {
    }
}
