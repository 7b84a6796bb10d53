/*
 * Dagger Android injector for AddNameFragment, created per fragment through its nested factory.
 */
package com.fentarix.buses.signin.login.addname;

import dagger.android.AndroidInjector;

public interface AddNameSubcomponent extends AndroidInjector<AddNameFragment> {
    interface AddNameSubcomponentFactory extends AndroidInjector.Factory<AddNameFragment> { }
}
