/*
 * Declares the Dagger Android injector that fills AddPaymentMethodActivity's dependencies; the
 * nested Builder is the factory that creates it for each instance.
 */
package app.inject.activity;

import com.fentarix.buses.paymentmethods.addpaymentmethod.AddPaymentMethodActivity;
import dagger.android.AndroidInjector;

public interface AddPaymentMethodActivitySubcomponent extends AndroidInjector<AddPaymentMethodActivity> {

  interface Builder extends AndroidInjector.Factory<AddPaymentMethodActivity> {}
}
