/*
 * Stores app settings in the private SharedPreferences file "init-data", with every property
 * delegated to PreferenceDelegates. Each read and write therefore goes straight to that file, and
 * the class keeps no copies of its own. Unset values read as follows: strings (and empty ones) as
 * null, booleans as false, most floats as 0, the operating-area coordinates as null, and
 * operatingArea as -1. FeatureFlags reads its flags through these properties on each access.
 */
package com.fentarix.domain.common

import android.content.Context
import android.content.SharedPreferences
import org.threeten.bp.Instant

class AppConfig(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app; every delegate below shares this one
     * handle.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("init-data", Context.MODE_PRIVATE)

    /**
     * The default is the epoch in ISO-8601 text, so an unset value still parses with Instant.parse
     * and sorts before any real timestamp.
     */
    var lastUpdated: String by PreferenceDelegates.stringPreference(preferences, "lastUpdated", Instant.EPOCH.toString())

    /**
     * Assigning an empty string stores null, so a later read gives null and callers never see "".
     */
    var s3bucketUrl: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "s3bucketUrl")
    var brandImage: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "brandImage")
    var mapPlaceholder: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "mapPlaceholder")
    var partnerImage: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "partnerImage")
    var welcomeMessage: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "welcomeMessage")
    var termsAndConditions: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "termsAndConditions")
    var licenses: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "licenses")
    var paymentQuestions: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "paymentQuestions")
    var phoneNumber: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "phoneNumber")
    var paypalName: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "paypalName")
    var customerSupportEmail: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "customerSupportEmail")
    var privacyPolicy: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "privacyPolicy")
    var privacyPolicyUrl: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "privacyPolicyUrl")
    var twitterFeed: String? by PreferenceDelegates.nonEmptyStringPreference(preferences, "twitterFeed")

    /**
     * Every flag defaults to false, so a flag never written reads as disabled.
     */
    var qrCodes: Boolean by PreferenceDelegates.booleanPreference(preferences, "qrCodes", false)
    var flashCards: Boolean by PreferenceDelegates.booleanPreference(preferences, "flashCards", false)
    var promoEnabled: Boolean by PreferenceDelegates.booleanPreference(preferences, "promoEnabled", false)
    var rti: Boolean by PreferenceDelegates.booleanPreference(preferences, "rti", false)
    var busBearing: Boolean by PreferenceDelegates.booleanPreference(preferences, "busBearing", false)
    var paypalEnabled: Boolean by PreferenceDelegates.booleanPreference(preferences, "paypalEnabled", false)
    var googlePayEnabled: Boolean by PreferenceDelegates.booleanPreference(preferences, "googlePayEnabled", false)
    var visaCheckoutEnabled: Boolean by PreferenceDelegates.booleanPreference(preferences, "visaCheckoutEnabled", false)
    var buyTickets: Boolean by PreferenceDelegates.booleanPreference(preferences, "buyTickets", false)
    var journeyPlanner: Boolean by PreferenceDelegates.booleanPreference(preferences, "journeyPlanner", false)
    var isDepartures: Boolean by PreferenceDelegates.booleanPreference(preferences, "isDepartures", false)

    /**
     * With the 0F default, an unset default location reads as latitude 0, longitude 0 rather than
     * null.
     */
    var defaultLocationLatitude: Float by PreferenceDelegates.floatPreference(preferences, "defaultLocationLatitude")
    var defaultLocationLongitude: Float by PreferenceDelegates.floatPreference(preferences, "defaultLocationLongitude")

    /**
     * Nullable so that an unset coordinate can be told apart from a real 0; unset is encoded as
     * Float.MIN_VALUE.
     */
    var operatingAreaLatitude: Float? by PreferenceDelegates.nullableFloatPreference(preferences, "operatingAreaLatitude")
    var operatingAreaLongitude: Float? by PreferenceDelegates.nullableFloatPreference(preferences, "operatingAreaLongitude")

    /**
     * Reads 0 when unset, since floatPreference defaults to 0F.
     */
    var defaultZoomLevel: Float by PreferenceDelegates.floatPreference(preferences, "defaultZoomLevel")
    /**
     * -1 marks an operating area that has not been set.
     */
    var operatingArea: Int by PreferenceDelegates.intPreference(preferences, "operatingArea", -1)
}
