/*
 * Persists app settings and session data in a private SharedPreferences file, where each property
 * reads and writes one key through a PreferenceDelegates delegate. The auth token and the operator
 * code are private and are reached only through the methods below. The operator is stored as its
 * code string and mapped back to a BusOperator when read. Onboarding progress is a single integer:
 * 0 means not started, above 0 means started, and 2 or more means complete.
 */
package com.fentarix.domain.common

import android.content.Context
import android.content.SharedPreferences
import app.util2.LocalStore
import shared.network.config.environment.SandboxContext
import java.util.UUID

class AppPreferences(
  context: Context
): SandboxContext, LocalStore {
  /**
   * MODE_PRIVATE keeps the file readable only by this app.
   */
  private val preferences: SharedPreferences =
    context.getSharedPreferences("go-ahead-buses", Context.MODE_PRIVATE)

  private var token by PreferenceDelegates.nonEmptyStringPreference(preferences, "token")
  var isInLimitedMode by PreferenceDelegates.booleanPreference(preferences, "isInLimitedMode", false)
  var hasAddedCreditCard by PreferenceDelegates.booleanPreference(preferences, "hasAddedCreditCard", false)
  /**
   * The default of -1 is what a read returns before any tab index has been saved.
   */
  var lastVisitedTabIndex by PreferenceDelegates.intPreference(preferences, "lastVisitedTab", -1)
  var isGooglePayActivated by PreferenceDelegates.booleanPreference(preferences, "googlePay", false)
  var isGooglePayDefault by PreferenceDelegates.booleanPreference(preferences, "isGooglePayDefault", false)
  private var _opco by PreferenceDelegates.nonEmptyStringPreference(preferences, "opco")
  var localStopsVersion by PreferenceDelegates.intPreference(preferences, "localStopsVersion")
  var userZoomLevel by PreferenceDelegates.floatPreference(preferences, "userZoomLevel", -1f)
  var lastTicketCatalogueUpdate by PreferenceDelegates.stringPreference(preferences, "lastCatalogueUpdate", "")
  var sandbox by PreferenceDelegates.booleanPreference(preferences, "sandbox", false)
  var hasShownAllowLocationView by PreferenceDelegates.booleanPreference(preferences, "hasShownAllowLocationView", false)
  var shouldMockResponses by PreferenceDelegates.booleanPreference(preferences, "mockResponses", false)
  /**
   * This overrides an interface member, so the interface reads and writes the saved URL under its
   * own key.
   */
  override var savedEnvironmentBaseUrl: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "savedEnvironmentBaseUrl")
  private var _deviceId by PreferenceDelegates.stringPreference(preferences, "deviceId", "")
  var onboardingVersion by PreferenceDelegates.intPreference(preferences, "onboardingVersion", 0)
  var hasSeenTicketsOverlay by PreferenceDelegates.booleanPreference(preferences, "ticketsOverlay", false)

  fun setBusOperator(busOperator: BusOperator?) {
    // A null operator passes a null code to the delegate.
    _opco = busOperator?.code
  }

  fun getBusOperator(): BusOperator? {
    // A stored code that matches no enum entry comes back as null rather than throwing.
    return _opco?.let { BusOperator.fromCode(it) }
  }

  fun getOrCreateDeviceId(): String {
    // The first call finds the stored id empty and saves a random UUID. Later calls return that
    // same persisted id.
    if (_deviceId.isEmpty()) {
      _deviceId = UUID.randomUUID().toString()
    }
    return _deviceId
  }

  fun markOnboardingComplete() {
    // The value 2 is the threshold that isOnboardingComplete checks, so a stored 1 counts as
    // started but not complete.
    onboardingVersion = 2
  }

  fun saveToken(token: String) {
    this.token = token
  }

  fun clearToken() {
    // This removes the key directly rather than going through the delegate, so the key string must
    // stay in step with the one used for token. apply() updates memory at once and writes to disk
    // in the background.
    preferences.edit().remove("token").apply()
  }

  fun hasToken(): Boolean {
    return !token.isNullOrEmpty()
  }

  fun isOnboardingComplete(): Boolean {
    return onboardingVersion >= 2
  }

  fun getAuthorizationHeader(): String {
    return "Bearer $token"
  }

  fun isOnboardingStarted(): Boolean {
    return onboardingVersion > 0
  }

  companion object
}
