package com.fentarix.buses.signin.login.forgottenpassword;

import c.c.AndroidInjector;

/**
 * Injects members into ForgottenPasswordStepViewModel, a view model rather than a fragment.
 */
public interface ForgottenPasswordStepSubcomponent extends AndroidInjector<ForgottenPasswordStepViewModel> {
    interface ForgottenPasswordStepSubcomponentFactory extends AndroidInjector.Factory<ForgottenPasswordStepViewModel> { }
}
