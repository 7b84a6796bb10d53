/*
 * Declares the Dagger Android injector that fills VisaCheckoutActivity's dependencies; the nested
 * Builder is the factory Dagger calls to create it for each activity.
 */
package app.inject.activity;

import com.fentarix.buses.paymentmethods.addpaymentmethod.visacheckout.VisaCheckoutActivity;
import dagger.android.AndroidInjector;

public interface VisaCheckoutActivitySubcomponent extends AndroidInjector<VisaCheckoutActivity> {

  interface Builder extends AndroidInjector.Factory<VisaCheckoutActivity> {

  }
}
