/*
 * Dagger Android injector for ContactUsFragment, with the factory interface Dagger uses to create
 * it.
 */
package com.fentarix.buses.profile.contactus;

import dagger.android.AndroidInjector;

public interface ContactUsSubcomponent extends AndroidInjector<ContactUsFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<ContactUsFragment> {
    }
}
