/*
 * Declares the Dagger Android injector that fills ForgottenPasswordActivity's dependencies; the
 * nested Builder is the factory Dagger uses to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.forgottenpassword.ForgottenPasswordActivity;
import dagger.android.AndroidInjector;

public interface ForgottenPasswordActivitySubcomponent extends AndroidInjector<ForgottenPasswordActivity> {

  interface Builder extends AndroidInjector.Factory<ForgottenPasswordActivity> {}
}
