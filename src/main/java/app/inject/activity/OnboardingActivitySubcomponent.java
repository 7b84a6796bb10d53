/*
 * Declares the Dagger Android injector for OnboardingActivity, with a nested factory interface
 * that creates that injector per activity instance.
 */
package app.inject.activity;

import com.fentarix.buses.onboarding.OnboardingActivity;
import dagger.android.AndroidInjector;

public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {

  interface Builder extends AndroidInjector.Factory<OnboardingActivity> {}
}
