/*
 * Lets dagger.android inject TicketProductsFragment, with Builder as the factory that produces
 * that injector.
 */
package com.fentarix.buses.tickets.purchase.products;

public interface TicketProductsInjector extends dagger.android.AndroidInjector<TicketProductsFragment> {
  public interface Builder extends dagger.android.AndroidInjector.Factory<TicketProductsFragment> {

  }
}
