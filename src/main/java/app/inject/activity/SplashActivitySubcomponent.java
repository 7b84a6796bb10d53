/*
 * Declares the Dagger Android injector for SplashActivity, with a nested factory that creates it
 * per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.splash.SplashActivity;
import dagger.android.AndroidInjector;

public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

  interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
