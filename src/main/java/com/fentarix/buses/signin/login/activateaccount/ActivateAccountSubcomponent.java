/*
 * Dagger Android injector for ActivateAccountFragment, with a nested factory that creates one
 * injector per fragment instance.
 */
package com.fentarix.buses.signin.login.activateaccount;

import dagger.android.AndroidInjector;

public interface ActivateAccountSubcomponent extends AndroidInjector<ActivateAccountFragment> {
    interface ActivateAccountSubcomponentFactory extends AndroidInjector.Factory<ActivateAccountFragment> { }
}
