package com.fentarix.buses.tickets.purchase.products;

/**
 * Adds no members of its own; all behaviour comes from the extended type, bound to
 * TicketProductsFragment.
 */
public interface TicketProductsInjector extends c.c.b_2<TicketProductsFragment> {
  public interface Builder extends c.c.b_2.a_2<TicketProductsFragment> {

  }
}
