/*
 * Declares the Dagger Android injector for EngineeringModeActivity, with a public nested factory
 * interface that creates the injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.engineeringmode.EngineeringModeActivity;
import dagger.android.AndroidInjector;

public interface EngineeringModeActivitySubcomponent extends AndroidInjector<EngineeringModeActivity> {

  public interface Builder extends AndroidInjector.Factory<EngineeringModeActivity> {}
}
