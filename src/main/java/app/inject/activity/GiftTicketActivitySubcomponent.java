/*
 * Declares the Dagger Android injector for GiftTicketActivity, with a nested factory interface
 * that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.giftticket.GiftTicketActivity;
import dagger.android.AndroidInjector;

public interface GiftTicketActivitySubcomponent extends AndroidInjector<GiftTicketActivity> {

  interface Builder extends AndroidInjector.Factory<GiftTicketActivity> {
  }
}
