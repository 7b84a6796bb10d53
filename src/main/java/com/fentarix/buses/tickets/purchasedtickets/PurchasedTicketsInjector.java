package com.fentarix.buses.tickets.purchasedtickets;

/**
 * Adds no members of its own; all behaviour comes from the extended type, bound to
 * PurchasedTicketsFragment.
 */
public interface PurchasedTicketsInjector extends c.c.b_2<PurchasedTicketsFragment> {
  public interface Builder extends c.c.b_2.a_2<PurchasedTicketsFragment> {

  }
}
