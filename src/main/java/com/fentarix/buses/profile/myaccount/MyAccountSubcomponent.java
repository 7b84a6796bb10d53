/*
 * Dagger Android injector for MyAccountFragment, plus the factory interface that creates it.
 */
package com.fentarix.buses.profile.myaccount;

import dagger.android.AndroidInjector;

public interface MyAccountSubcomponent extends AndroidInjector<MyAccountFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<MyAccountFragment> {
    }
}
