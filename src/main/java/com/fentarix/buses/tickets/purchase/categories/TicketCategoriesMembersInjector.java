/*
 * Declares a Dagger Android injector for TicketCategoriesFragment and a nested factory that
 * creates it.
 */
package com.fentarix.buses.tickets.purchase.categories;

import dagger.android.AndroidInjector;

public interface TicketCategoriesMembersInjector extends
        AndroidInjector<TicketCategoriesFragment> {
    interface Builder extends AndroidInjector.Factory<TicketCategoriesFragment> {
    }
}
