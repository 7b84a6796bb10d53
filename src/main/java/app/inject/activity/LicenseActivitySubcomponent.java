/*
 * Declares the Dagger Android injector for LicenseActivity, with a public nested factory interface
 * that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.license.LicenseActivity;
import dagger.android.AndroidInjector;

public interface LicenseActivitySubcomponent extends AndroidInjector<LicenseActivity> {

  public interface Builder extends AndroidInjector.Factory<LicenseActivity> {}
}
