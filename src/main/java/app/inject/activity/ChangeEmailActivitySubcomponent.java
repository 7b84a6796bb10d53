/*
 * Declares the Dagger Android injector for ChangeEmailActivity, with a public nested factory
 * interface that creates that injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.changeemail.ChangeEmailActivity;
import dagger.android.AndroidInjector;

public interface ChangeEmailActivitySubcomponent extends AndroidInjector<ChangeEmailActivity> {

  public interface Builder extends AndroidInjector.Factory<ChangeEmailActivity> {
  }
}
