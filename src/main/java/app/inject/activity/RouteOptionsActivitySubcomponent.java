/*
 * Declares the Dagger Android injector that fills RouteOptionsActivity's dependencies; the nested
 * Builder is the factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.journeyplanner.selectroute.routeoptions.RouteOptionsActivity;
import dagger.android.AndroidInjector;

public interface RouteOptionsActivitySubcomponent
    extends AndroidInjector<RouteOptionsActivity> {

  interface Builder extends AndroidInjector.Factory<RouteOptionsActivity> {
  }


}
