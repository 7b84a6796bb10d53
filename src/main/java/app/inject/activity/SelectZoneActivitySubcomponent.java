/*
 * Declares the Dagger Android injector for SelectZoneActivity; the nested Builder is the factory
 * Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchase.zones.selectzone.SelectZoneActivity;
import dagger.android.AndroidInjector;

public interface SelectZoneActivitySubcomponent extends AndroidInjector<SelectZoneActivity> {

  interface Builder extends AndroidInjector.Factory<SelectZoneActivity> {

  }
}
