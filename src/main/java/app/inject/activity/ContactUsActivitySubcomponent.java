/*
 * Declares the Dagger Android injector for ContactUsActivity, with a public nested factory that
 * creates the injector for each instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.contactus.ContactUsActivity;
import dagger.android.AndroidInjector;

public interface ContactUsActivitySubcomponent extends AndroidInjector<ContactUsActivity> {

  public interface Builder extends AndroidInjector.Factory<ContactUsActivity> {}
}
