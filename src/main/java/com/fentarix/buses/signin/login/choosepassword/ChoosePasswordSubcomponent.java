/*
 * Dagger Android injector for ChoosePasswordFragment, created per fragment instance through the
 * nested factory.
 */
package com.fentarix.buses.signin.login.choosepassword;

import dagger.android.AndroidInjector;

public interface ChoosePasswordSubcomponent extends AndroidInjector<ChoosePasswordFragment> {
    interface ChoosePasswordSubcomponentFactory extends AndroidInjector.Factory<ChoosePasswordFragment> { }
}
