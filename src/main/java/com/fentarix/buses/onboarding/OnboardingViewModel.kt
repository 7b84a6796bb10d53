/*
 * Passes the onboarding-complete signal straight to AppPreferences, which stores it.
 */
package com.fentarix.buses.onboarding

import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.domain.common.AppPreferences

class OnboardingViewModel(private val appPreferences: AppPreferences) : BaseViewModel() {

    fun markOnboardingComplete() {
        appPreferences.markOnboardingComplete()
    }
}
