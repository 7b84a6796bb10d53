/*
 * Declares the Dagger Android injector for SearchActivity, with a nested factory interface that
 * creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.journeyplanner.selectroute.search.SearchActivity;
import dagger.android.AndroidInjector;

public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {

  interface Builder extends AndroidInjector.Factory<SearchActivity> {
  }
}
