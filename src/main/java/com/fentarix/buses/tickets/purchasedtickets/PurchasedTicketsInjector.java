/*
 * Lets dagger.android inject PurchasedTicketsFragment; the nested Builder is the factory that
 * creates that injector.
 */
package com.fentarix.buses.tickets.purchasedtickets;

public interface PurchasedTicketsInjector extends dagger.android.AndroidInjector<PurchasedTicketsFragment> {
  public interface Builder extends dagger.android.AndroidInjector.Factory<PurchasedTicketsFragment> {

  }
}
