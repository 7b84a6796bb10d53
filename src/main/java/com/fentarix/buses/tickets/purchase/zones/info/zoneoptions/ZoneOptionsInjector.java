package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions;

/**
 * Adds no members of its own; all behaviour comes from the extended type, bound to
 * ZoneOptionsFragment.
 */
public interface ZoneOptionsInjector extends c.c.b_2<ZoneOptionsFragment> {
  public interface Builder extends c.c.b_2.a_2<ZoneOptionsFragment> {

  }
}
