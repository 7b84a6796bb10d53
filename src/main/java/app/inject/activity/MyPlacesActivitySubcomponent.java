/*
 * Declares the Dagger Android injector for MyPlacesActivity, with a public nested factory
 * interface that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myplaces.MyPlacesActivity;
import dagger.android.AndroidInjector;

public interface MyPlacesActivitySubcomponent extends AndroidInjector<MyPlacesActivity> {

  public interface Builder extends AndroidInjector.Factory<MyPlacesActivity> {}
}
