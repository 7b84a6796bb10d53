/*
 * Declares the Dagger Android injector for ChangeNameActivity, with a public nested factory
 * interface that creates that injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.changename.ChangeNameActivity;
import dagger.android.AndroidInjector;

public interface ChangeNameActivitySubcomponent extends AndroidInjector<ChangeNameActivity> {

  public interface Builder extends AndroidInjector.Factory<ChangeNameActivity> {
  }
}
