/*
 * Declares a Dagger Android injector for TicketActivationFragment and a nested factory that
 * creates it.
 */
package com.fentarix.buses.tickets.activation;

import dagger.android.AndroidInjector;

public interface TicketActivationMembersInjector extends AndroidInjector<TicketActivationFragment> {
    interface Builder extends AndroidInjector.Factory<TicketActivationFragment> {
    }
}
