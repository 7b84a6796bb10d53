/*
 * Declares the Dagger Android injector for FirstSigninActivity, with a nested factory interface
 * that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.firstsignin.FirstSigninActivity;
import dagger.android.AndroidInjector;

public interface FirstSigninActivitySubcomponent extends AndroidInjector<FirstSigninActivity> {

  interface Builder extends AndroidInjector.Factory<FirstSigninActivity> {}
}
