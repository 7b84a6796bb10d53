/*
 * Lets dagger.android inject ZoneOptionsFragment; the nested Builder is the factory that creates
 * that injector.
 */
package com.fentarix.buses.tickets.purchase.zones.info.zoneoptions;

public interface ZoneOptionsInjector extends dagger.android.AndroidInjector<ZoneOptionsFragment> {
  public interface Builder extends dagger.android.AndroidInjector.Factory<ZoneOptionsFragment> {

  }
}
