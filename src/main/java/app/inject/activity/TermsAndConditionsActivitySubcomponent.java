/*
 * Declares the Dagger Android injector that fills TermsAndConditionsActivity's dependencies; the
 * nested Builder is the factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.termsandconditions.TermsAndConditionsActivity;
import dagger.android.AndroidInjector;

public interface TermsAndConditionsActivitySubcomponent extends AndroidInjector<TermsAndConditionsActivity> {

  interface Builder extends AndroidInjector.Factory<TermsAndConditionsActivity> {}
}
