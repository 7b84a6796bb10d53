/*
 * Lets dagger.android inject SelectZoneFragment; the nested Builder is the factory that creates
 * that injector.
 */
package com.fentarix.buses.tickets.purchase.zones.selectzone;

public interface SelectZoneInjector extends dagger.android.AndroidInjector<SelectZoneFragment> {
  public interface Builder extends dagger.android.AndroidInjector.Factory<SelectZoneFragment> {

  }
}
