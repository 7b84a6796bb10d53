/*
 * Declares the Dagger Android injector for TicketInfoActivity; the nested Builder is the factory
 * interface Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchasedtickets.ticketinfo.TicketInfoActivity;
import dagger.android.AndroidInjector;

public interface TicketInfoActivitySubcomponent extends AndroidInjector<TicketInfoActivity> {

  interface Builder extends AndroidInjector.Factory<TicketInfoActivity> {
  }
}
