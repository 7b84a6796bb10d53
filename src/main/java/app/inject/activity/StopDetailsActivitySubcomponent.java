/*
 * Declares the Dagger Android injector for StopDetailsActivity; the public nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.journeyplanner.stopdetails.StopDetailsActivity;
import dagger.android.AndroidInjector;

public interface StopDetailsActivitySubcomponent extends AndroidInjector<StopDetailsActivity> {

  public interface Builder extends AndroidInjector.Factory<StopDetailsActivity> {}
}
