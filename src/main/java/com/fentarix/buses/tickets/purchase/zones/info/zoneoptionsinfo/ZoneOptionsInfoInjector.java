package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo;

/**
 * Adds no members of its own; all behaviour comes from the extended type, bound to
 * ZoneOptionsInfoFragment.
 */
public interface ZoneOptionsInfoInjector extends c.c.b_2<ZoneOptionsInfoFragment> {
  public interface Builder extends c.c.b_2.a_2<ZoneOptionsInfoFragment> {

  }
}
