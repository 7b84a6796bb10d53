/*
 * Dagger Android injector whose target is ForgottenPasswordStepViewModel itself rather than a
 * fragment, created per instance.
 */
package com.fentarix.buses.signin.login.forgottenpassword;

import dagger.android.AndroidInjector;

public interface ForgottenPasswordStepSubcomponent extends AndroidInjector<ForgottenPasswordStepViewModel> {
    interface ForgottenPasswordStepSubcomponentFactory extends AndroidInjector.Factory<ForgottenPasswordStepViewModel> { }
}
