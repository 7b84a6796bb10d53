/*
 * Declares the Dagger Android injector for AllowLocationActivity; the nested Builder is the
 * factory Dagger uses to create it per instance.
 */
package app.inject.activity;

import com.fentarix.buses.signin.accesslocation.AllowLocationActivity;
import dagger.android.AndroidInjector;

public interface AllowLocationActivitySubcomponent
    extends AndroidInjector<AllowLocationActivity> {

  interface Builder extends AndroidInjector.Factory<AllowLocationActivity> {}
}
