/*
 * Declares the Dagger Android injector for WhatsNewActivity, with a nested factory that creates it
 * per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.whatsnew.WhatsNewActivity;
import dagger.android.AndroidInjector;

public interface WhatsNewActivitySubcomponent extends AndroidInjector<WhatsNewActivity> {

  interface Builder extends AndroidInjector.Factory<WhatsNewActivity> {}
}
