/*
 * Declares the Dagger Android injector that fills TicketCategoriesActivity's dependencies; the
 * nested Builder is the factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchase.categories.TicketCategoriesActivity;
import dagger.android.AndroidInjector;

public interface TicketCategoriesActivitySubcomponent extends AndroidInjector<TicketCategoriesActivity> {

  interface Builder extends AndroidInjector.Factory<TicketCategoriesActivity> {

  }
}
