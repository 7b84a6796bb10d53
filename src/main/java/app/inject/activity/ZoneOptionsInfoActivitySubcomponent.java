/*
 * Declares the Dagger Android injector that fills ZoneOptionsInfoActivity's dependencies; the
 * nested Builder is the factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchase.zones.info.zoneoptionsinfo.ZoneOptionsInfoActivity;
import dagger.android.AndroidInjector;

public interface ZoneOptionsInfoActivitySubcomponent extends AndroidInjector<ZoneOptionsInfoActivity> {

  interface Builder extends AndroidInjector.Factory<ZoneOptionsInfoActivity> {
  }
}
