/*
 * Dagger Android injector for TermsAndConditionsTextFragment, with a nested factory that creates
 * it per fragment instance.
 */
package com.fentarix.buses.signin.login.termsandconditions.termsandconditionstext;

import dagger.android.AndroidInjector;

public interface TermsAndConditionsTextSubcomponent extends AndroidInjector<TermsAndConditionsTextFragment> {
    interface TermsAndConditionsTextSubcomponentFactory extends AndroidInjector.Factory<TermsAndConditionsTextFragment> { }
}
