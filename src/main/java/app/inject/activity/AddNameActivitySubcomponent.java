/*
 * Declares the Dagger Android injector for AddNameActivity, with a public nested factory that
 * creates the injector per instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.addname.AddNameActivity;
import dagger.android.AndroidInjector;

public interface AddNameActivitySubcomponent extends AndroidInjector<AddNameActivity> {

  public interface Builder extends AndroidInjector.Factory<AddNameActivity> {}
}
