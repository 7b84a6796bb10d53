package com.fentarix.buses.signin.login.addname;

import c.c.AndroidInjector;

/**
 * Member injector for AddNameFragment; the nested factory creates it.
 */
public interface AddNameSubcomponent extends AndroidInjector<AddNameFragment> {
    interface AddNameSubcomponentFactory extends AndroidInjector.Factory<AddNameFragment> { }
}
