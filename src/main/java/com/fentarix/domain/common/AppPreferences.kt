package com.fentarix.domain.common

import android.content.Context
import android.content.SharedPreferences
import shared.network.config.environment.SandboxContext
import java.util.UUID

class AppPreferences(
  context: Context
): SandboxContext {
  private val preferences: SharedPreferences =
    context.getSharedPreferences("go-ahead-buses", Context.MODE_PRIVATE)

  private var token by preferences.nonEmptyStringPreference("token")
  var isInLimitedMode by preferences.booleanPreference("isInLimitedMode", false)
  var hasAddedCreditCard by preferences.booleanPreference("hasAddedCreditCard", false)
  /**
   * Defaults to -1 until a tab index is stored.
   */
  var lastVisitedTabIndex by preferences.intPreference("lastVisitedTab", -1)
  var isGooglePayActivated by preferences.booleanPreference("googlePay", false)
  var isGooglePayDefault by preferences.booleanPreference("isGooglePayDefault", false)
  private var _opco by preferences.nonEmptyStringPreference("opco")
  var localStopsVersion by preferences.intPreference("localStopsVersion")
  var userZoomLevel by preferences.floatPreference("userZoomLevel", -1f)
  var lastTicketCatalogueUpdate by preferences.stringPreference("lastCatalogueUpdate", "")
  var sandbox by preferences.booleanPreference("sandbox", false)
  var hasShownAllowLocationView by preferences.booleanPreference("hasShownAllowLocationView", false)
  var shouldMockResponses by preferences.booleanPreference("mockResponses", false)
  override var savedEnvironmentBaseUrl: String? by preferences.nonEmptyStringPreference("savedEnvironmentBaseUrl")
  private var _deviceId by preferences.stringPreference("deviceId", "")
  var onboardingVersion by preferences.intPreference("onboardingVersion", 0)
  var hasSeenTicketsOverlay by preferences.booleanPreference("ticketsOverlay", false)

  fun setBusOperator(busOperator: BusOperator?) {
    // Passing null clears the stored code; an unrecognised stored code reads back as null.
    _opco = busOperator?.code
  }

  fun getBusOperator(): BusOperator? {
    return _opco?.let { BusOperator.fromCode(it) }
  }

  fun getOrCreateDeviceId(): String {
    // The id is generated once and persisted, so later calls return the same value until the
    // preferences are wiped.
    if (_deviceId.isEmpty()) {
      _deviceId = UUID.randomUUID().toString()
    }
    return _deviceId
  }

  fun markOnboardingComplete() {
    // Version 2 means finished; 1 would count as started (greater than 0) but not complete (below
    // 2).
    onboardingVersion = 2
  }

  fun saveToken(token: String) {
    this.token = token
  }

  fun clearToken() {
    // Removes the key directly and writes asynchronously via apply().
    preferences.edit().remove("token").apply()
  }

  fun hasToken(): Boolean {
    return !token.isNullOrEmpty()
  }

  fun isOnboardingComplete(): Boolean {
    return onboardingVersion >= 2
  }

  /**
   * Builds the header whatever is stored; hasToken() reports whether a token exists.
   */
  fun getAuthorizationHeader(): String {
    return "Bearer $token"
  }

  fun isOnboardingStarted(): Boolean {
    return onboardingVersion > 0
  }

  companion object
}
