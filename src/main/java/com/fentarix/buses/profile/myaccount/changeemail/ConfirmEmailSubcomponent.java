/*
 * Dagger Android injector for ConfirmEmailFragment, with the factory interface Dagger uses to
 * create it.
 */
package com.fentarix.buses.profile.myaccount.changeemail;

import dagger.android.AndroidInjector;

public interface ConfirmEmailSubcomponent extends AndroidInjector<ConfirmEmailFragment> {

    interface AndroidInjectorFactory extends AndroidInjector.Factory<ConfirmEmailFragment> {
    }
}
