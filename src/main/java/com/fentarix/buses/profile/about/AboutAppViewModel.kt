package com.fentarix.buses.profile.about

import com.fentarix.buses.common.base.BaseViewModel
import com.fentarix.domain.common.AppConfig

/**
 * What the about screen shows, from the configuration api/init last sent.
 */
class AboutAppViewModel(private val appConfig: AppConfig) : BaseViewModel() {

    val welcomeMessage: String?
        get() = appConfig.welcomeMessage

    /**
     * The privacy policy HTML; null hides its row.
     */
    val privacyPolicy: String?
        get() = appConfig.privacyPolicy

    val hasTermsAndConditions: Boolean
        get() = !appConfig.termsAndConditions.isNullOrEmpty()

    val hasOperatorLicenses: Boolean
        get() = !appConfig.licenses.isNullOrEmpty()
}
