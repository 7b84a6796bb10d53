/*
 * Declares the Dagger Android injector for ChoosePasswordActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.signin.login.choosepassword.ChoosePasswordActivity;
import dagger.android.AndroidInjector;

public interface ChoosePasswordActivitySubcomponent extends AndroidInjector<ChoosePasswordActivity> {

  interface Builder extends AndroidInjector.Factory<ChoosePasswordActivity> {}
}
