/*
 * Declares the Dagger Android injector for AboutAppActivity, with a nested factory that builds one
 * per activity.
 */
package app.inject.activity;

import com.fentarix.buses.profile.about.AboutAppActivity;
import dagger.android.AndroidInjector;

public interface AboutAppActivitySubcomponent extends AndroidInjector<AboutAppActivity> {

  interface Builder extends AndroidInjector.Factory<AboutAppActivity> {}
}
