/*
 * Lets the welcome screen record in the stored preferences that onboarding is complete.
 */
package com.fentarix.buses.whatsnew

import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.domain.common.AppPreferences

class WhatsNewViewModel(private val appPreferences: AppPreferences) : BaseViewModel() {

  fun markSeen() {
    appPreferences.markOnboardingComplete()
  }
}
