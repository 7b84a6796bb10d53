/*
 * Lets dagger.android inject ZoneOptionsInfoFragment; the nested Builder is the factory type that
 * creates that injector.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo;

public interface ZoneOptionsInfoInjector extends dagger.android.AndroidInjector<ZoneOptionsInfoFragment> {
  public interface Builder extends dagger.android.AndroidInjector.Factory<ZoneOptionsInfoFragment> {

  }
}
