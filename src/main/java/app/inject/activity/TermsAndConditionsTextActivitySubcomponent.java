/*
 * Declares the Dagger Android injector that fills TermsAndConditionsTextActivity's dependencies;
 * the nested Builder is the factory interface Dagger calls to create that injector for each
 * activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext.TermsAndConditionsTextActivity;
import dagger.android.AndroidInjector;

public interface TermsAndConditionsTextActivitySubcomponent extends AndroidInjector<TermsAndConditionsTextActivity> {

  interface Builder extends AndroidInjector.Factory<TermsAndConditionsTextActivity> {}
}
