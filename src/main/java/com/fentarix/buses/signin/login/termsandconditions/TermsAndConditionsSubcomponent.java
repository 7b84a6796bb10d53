/*
 * Dagger Android injector for TermsAndConditionsFragment, with a nested factory creating one per
 * fragment instance.
 */
package com.fentarix.buses.signin.login.termsandconditions;

import dagger.android.AndroidInjector;

public interface TermsAndConditionsSubcomponent extends AndroidInjector<TermsAndConditionsFragment> {
    interface TermsAndConditionsSubcomponentFactory extends AndroidInjector.Factory<TermsAndConditionsFragment> { }
}
