/*
 * Declares the Dagger Android injector that fills ChangePasswordActivity's dependencies, plus the
 * public nested factory that creates that injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.changepassword.ChangePasswordActivity;
import dagger.android.AndroidInjector;

public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {

  public interface Builder extends AndroidInjector.Factory<ChangePasswordActivity> {}
}
