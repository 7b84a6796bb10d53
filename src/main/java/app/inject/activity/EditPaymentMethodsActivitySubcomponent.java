/*
 * Declares the Dagger Android injector that fills EditPaymentMethodsActivity's dependencies, plus
 * the nested factory interface that creates that injector for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.paymentmethods.editpaymentmethods.EditPaymentMethodsActivity;
import dagger.android.AndroidInjector;

public interface EditPaymentMethodsActivitySubcomponent extends AndroidInjector<EditPaymentMethodsActivity> {

  interface Builder extends AndroidInjector.Factory<EditPaymentMethodsActivity> {

  }
}
