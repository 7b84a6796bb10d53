/*
 * Declares the Dagger Android injector for TicketsProductsActivity; the nested Builder is the
 * factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.tickets.purchase.products.TicketsProductsActivity;
import dagger.android.AndroidInjector;

public interface TicketsProductsActivitySubcomponent extends AndroidInjector<TicketsProductsActivity> {

  interface Builder extends AndroidInjector.Factory<TicketsProductsActivity> {

  }
}
