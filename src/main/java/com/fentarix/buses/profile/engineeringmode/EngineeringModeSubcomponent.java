/*
 * Dagger Android injector for EngineeringModeFragment, with the factory interface Dagger uses to
 * create it.
 */
package com.fentarix.buses.profile.engineeringmode;

import dagger.android.AndroidInjector;

public interface EngineeringModeSubcomponent extends AndroidInjector<EngineeringModeFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<EngineeringModeFragment> {
    }
}
