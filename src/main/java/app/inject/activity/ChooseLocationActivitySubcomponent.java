/*
 * Declares the Dagger Android injector for ChooseLocationActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.journeyplanner.chooselocation.ChooseLocationActivity;
import dagger.android.AndroidInjector;

public interface ChooseLocationActivitySubcomponent extends AndroidInjector<ChooseLocationActivity> {

  interface Builder extends AndroidInjector.Factory<ChooseLocationActivity> {
  }
}
