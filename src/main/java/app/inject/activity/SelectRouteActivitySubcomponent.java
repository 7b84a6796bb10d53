/*
 * Declares the Dagger Android injector for SelectRouteActivity; the nested Builder is the factory
 * Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.journeyplanner.selectroute.SelectRouteActivity;
import dagger.android.AndroidInjector;

public interface SelectRouteActivitySubcomponent extends AndroidInjector<SelectRouteActivity> {

  interface Builder extends AndroidInjector.Factory<SelectRouteActivity> {
  }

}
