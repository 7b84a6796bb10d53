/*
 * Declares the Dagger Android injector for OpCoLicensesActivity, with a public nested factory
 * interface that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.license.OpCoLicensesActivity;
import dagger.android.AndroidInjector;

public interface OpCoLicensesActivitySubcomponent extends AndroidInjector<OpCoLicensesActivity> {

  public interface Builder extends AndroidInjector.Factory<OpCoLicensesActivity> {}
}
