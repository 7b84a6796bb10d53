/*
 * Dagger Android injector for ForgottenPasswordFragment, created per fragment instance through the
 * nested factory.
 */
package com.fentarix.buses.signin.login.forgottenpassword;

import dagger.android.AndroidInjector;

public interface ForgottenPasswordSubcomponent extends AndroidInjector<ForgottenPasswordFragment> {
    interface ForgottenPasswordSubcomponentFactory extends AndroidInjector.Factory<ForgottenPasswordFragment> { }
}
