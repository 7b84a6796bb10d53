/*
 * Declares the Dagger Android injector for ZoneOptionsActivity; the nested Builder is the factory
 * interface Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchase.zones.info.zoneoptions.ZoneOptionsActivity;
import dagger.android.AndroidInjector;

public interface ZoneOptionsActivitySubcomponent extends AndroidInjector<ZoneOptionsActivity> {

  interface Builder extends AndroidInjector.Factory<ZoneOptionsActivity> {
  }
}
