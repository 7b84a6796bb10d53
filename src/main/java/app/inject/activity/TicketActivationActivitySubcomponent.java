/*
 * Declares the Dagger Android injector for TicketActivationActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.activation.TicketActivationActivity;
import dagger.android.AndroidInjector;

public interface TicketActivationActivitySubcomponent extends AndroidInjector<TicketActivationActivity> {

  interface Builder extends AndroidInjector.Factory<TicketActivationActivity> {
  }
}
