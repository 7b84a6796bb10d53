/*
 * Dagger Android injector for AboutAppFragment, with the factory interface Dagger uses to create
 * it.
 */
package com.fentarix.buses.profile.about;

import dagger.android.AndroidInjector;

public interface AboutAppSubcomponent extends AndroidInjector<AboutAppFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<AboutAppFragment> {
    }
}
