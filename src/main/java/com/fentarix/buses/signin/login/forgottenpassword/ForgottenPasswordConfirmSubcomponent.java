/*
 * Dagger Android injector for ForgottenPasswordConfirmFragment, with a nested factory that builds
 * it per fragment instance.
 */
package com.fentarix.buses.signin.login.forgottenpassword;

import dagger.android.AndroidInjector;

public interface ForgottenPasswordConfirmSubcomponent extends AndroidInjector<ForgottenPasswordConfirmFragment> {
    interface ForgottenPasswordConfirmSubcomponentFactory extends AndroidInjector.Factory<ForgottenPasswordConfirmFragment> { }
}
