/*
 * Declares the Dagger Android injector for SigninActivity, with a nested factory that creates it
 * per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.SigninActivity;
import dagger.android.AndroidInjector;

public interface SigninActivitySubcomponent extends AndroidInjector<SigninActivity> {

  interface Builder extends AndroidInjector.Factory<SigninActivity> {}
}
