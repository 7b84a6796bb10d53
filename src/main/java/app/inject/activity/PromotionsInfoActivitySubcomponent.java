/*
 * Declares the Dagger Android injector for PromotionsInfoActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.profile.myaccount.infoactivities.PromotionsInfoActivity;
import dagger.android.AndroidInjector;

public interface PromotionsInfoActivitySubcomponent extends AndroidInjector<PromotionsInfoActivity> {

  interface Builder extends AndroidInjector.Factory<PromotionsInfoActivity> {}
}
