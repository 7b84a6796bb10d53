/*
 * Declares the Dagger Android injector for MyAccountActivity, with a public nested factory
 * interface that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.MyAccountActivity;
import dagger.android.AndroidInjector;

public interface MyAccountActivitySubcomponent extends AndroidInjector<MyAccountActivity> {

  public interface Builder extends AndroidInjector.Factory<MyAccountActivity> {
  }
}
