/*
 * Declares the Dagger Android injector for TravelInfoActivity, with a nested factory interface
 * that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.infoactivities.TravelInfoActivity;
import dagger.android.AndroidInjector;

public interface TravelInfoActivitySubcomponent extends AndroidInjector<TravelInfoActivity> {

  interface Builder extends AndroidInjector.Factory<TravelInfoActivity> {}
}
