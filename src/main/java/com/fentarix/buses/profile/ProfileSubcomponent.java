/*
 * Dagger Android injector for ProfileFragment, plus the factory interface that creates it.
 */
package com.fentarix.buses.profile;

import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector<ProfileFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<ProfileFragment> {
    }
}
