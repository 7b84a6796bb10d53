/*
 * Declares the Dagger Android injector for ActivateAccountActivity; its nested Builder is the
 * factory that creates that injector for each instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.activateaccount.ActivateAccountActivity;
import dagger.android.AndroidInjector;

public interface ActivateAccountActivitySubcomponent
    extends AndroidInjector<ActivateAccountActivity> {

  interface Builder extends AndroidInjector.Factory<ActivateAccountActivity> {}
}
