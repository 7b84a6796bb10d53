/*
 * Declares the Dagger Android injector that fills MyPlacesDetailActivity's dependencies, plus the
 * public nested factory interface that creates that injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myplaces.myplacesdetail.MyPlacesDetailActivity;
import dagger.android.AndroidInjector;

public interface MyPlacesDetailActivitySubcomponent extends AndroidInjector<MyPlacesDetailActivity> {

  public interface Builder extends AndroidInjector.Factory<MyPlacesDetailActivity> {
  }
}
