/*
 * Shows the splash layout and waits for its view model's state LiveData to name the next screen,
 * then replaces itself with that screen. Each branch of the switch builds an Intent and goes
 * through navigateTo. navigateTo starts the target with a fade animation and finishes this
 * activity, so the splash screen does not stay on the back stack.
 */
package com.fentarix.buses.splash;

import android.content.Intent;
import android.os.Bundle;

import app.analytics.AnalyticsTracker;

import com.fentarix.buses.common.base.ViewModelActivity;
import com.fentarix.buses.navigation.NavigationActivity;
import com.fentarix.buses.onboarding.OnboardingActivity;
import com.fentarix.buses.signin.firstsignin.FirstSigninActivity;
import com.fentarix.buses.whatsnew.WhatsNewActivity;
import com.goeastanglia.bus.R;

/**
 * Splash screen that navigates to the next screen chosen by its view model.
 */
public final class SplashActivity extends ViewModelActivity<SplashViewModel> {

    /**
     * Returned to the base class through getViewModelClass.
     */
    private final Class<SplashViewModel> viewModelClass = SplashViewModel.class;

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return viewModelClass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getViewModel().getStateLiveData().observe(this, nextScreen -> {
            // A null state is thrown as a checked Exception through rethrow, which the compiler
            // accepts without a throws clause. The leading throw only satisfies flow analysis,
            // because rethrow never returns.
            if (nextScreen == null) throw SplashActivity.<RuntimeException>rethrow(new Exception("Enum null"));
            switch (nextScreen) {
                case WHATS_NEW:
                    navigateTo(this, WhatsNewActivity.Companion.createIntent(this));
                    // Logged after navigation has started, with a fixed argument of 2.
                    AnalyticsTracker.INSTANCE.logWhatsNew(2);
                    break;
                case ONBOARDING:
                    navigateTo(this, OnboardingActivity.Companion.newIntent(this));
                    break;
                case FIRST_SIGN_IN:
                    navigateTo(this, new Intent(this, FirstSigninActivity.class));
                    break;
                case NAVIGATION:
                    navigateTo(this, new Intent(this, NavigationActivity.class));
                    break;
            }

        });
    }

    private void startAndFinish(Intent intent) {
        startActivity(intent);
        // Placed right after startActivity so the fade animations apply to this transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Static entry point that delegates to the private startAndFinish of the given activity.
     */
    public static void navigateTo(SplashActivity activity, Intent intent) {
        activity.startAndFinish(intent);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates unchanged.
        throw (T) thrown;
    }
}
