/*
 * Declares the Dagger Android injector for NavigationActivity, with a public nested factory
 * interface that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.navigation.NavigationActivity;
import dagger.android.AndroidInjector;

public interface NavigationActivitySubcomponent extends AndroidInjector<NavigationActivity> {

  public interface Builder extends AndroidInjector.Factory<NavigationActivity> {}
}
