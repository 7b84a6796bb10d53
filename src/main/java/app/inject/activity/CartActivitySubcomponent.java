/*
 * Declares the Dagger Android injector for CartActivity and the nested factory that creates it per
 * activity.
 */
package app.inject.activity;

import com.fentarix.buses.cart.CartActivity;
import dagger.android.AndroidInjector;

public interface CartActivitySubcomponent extends AndroidInjector<CartActivity> {

  interface Builder extends AndroidInjector.Factory<CartActivity> {

  }
}
