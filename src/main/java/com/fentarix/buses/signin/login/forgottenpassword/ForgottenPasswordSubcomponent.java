package com.fentarix.buses.signin.login.forgottenpassword;

import c.c.AndroidInjector;

/**
 * Member injector for ForgottenPasswordFragment; the nested factory creates it.
 */
public interface ForgottenPasswordSubcomponent extends AndroidInjector<ForgottenPasswordFragment> {
    interface ForgottenPasswordSubcomponentFactory extends AndroidInjector.Factory<ForgottenPasswordFragment> { }
}
