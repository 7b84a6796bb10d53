/*
 * Declares the Dagger Android injector for AgeInfoActivity, plus the nested factory that creates
 * that injector for each activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.infoactivities.AgeInfoActivity;
import dagger.android.AndroidInjector;

public interface AgeInfoActivitySubcomponent extends AndroidInjector<AgeInfoActivity> {

  interface Builder extends AndroidInjector.Factory<AgeInfoActivity> {}
}
