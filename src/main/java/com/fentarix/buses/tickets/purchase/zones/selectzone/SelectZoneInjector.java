package com.fentarix.buses.tickets.purchase.zones.selectzone;

/**
 * Adds no members of its own; all behaviour comes from the extended type, bound to
 * SelectZoneFragment.
 */
public interface SelectZoneInjector extends c.c.b_2<SelectZoneFragment> {
  public interface Builder extends c.c.b_2.a_2<SelectZoneFragment> {

  }
}
