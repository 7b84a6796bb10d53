/*
 * Dagger Android injector for ChangeEmailFragment, with the factory interface Dagger uses to
 * create it.
 */
package com.fentarix.buses.profile.myaccount.changeemail;

import dagger.android.AndroidInjector;

public interface ChangeEmailSubcomponent extends AndroidInjector<ChangeEmailFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<ChangeEmailFragment> {
    }
}
