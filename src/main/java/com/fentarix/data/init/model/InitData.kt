package com.fentarix.data.init.model

import com.squareup.moshi.JsonClass

/**
 * The init response as sent. The properties below the constructor give InitDataMapper the names
 * the stored configuration uses.
 */
@JsonClass(generateAdapter = true)
data class InitData(
    val config: ConfigEntity?,
    val brandImage: String?,
    val mapPlaceholder: String?,
    val partnerImage: String?,
    val welcomeMessage: String?,
    val defaultLocation: List<Double>?,
    val defaultZoomLevel: Float?,
    val operatingArea: Int?,
    val operatingAreaLat: Float?,
    val operatingAreaLon: Float?,
    val termsConditions: String?,
    val licenses: String?,
    val privacyPolicy: String?,
    val paymentQuestions: String?,
    val phone: String?,
    val qrCodes: Boolean,
    val flashCards: Boolean,
    val promoEnabled: Boolean,
    val rti: Boolean,
    val busBearing: Boolean,
    val paypalEnabled: Boolean,
    val googlePayEnabled: Boolean,
    val visaCheckoutEnabled: Boolean,
    val buyTickets: Boolean,
    val paypalName: String?,
    val journeyPlanner: Boolean,
    val customerSupportEmail: String?,
    val isDepartures: Boolean,
    val twitterAccount: String?,
    val privacyPolicyUrl: String?
) {
    val s3bucketUrl: String?
        get() = config?.s3bucketUrl

    /**
     * [latitude, longitude] of the default map position.
     */
    val operatingAreaCoordinates: List<Double>?
        get() = defaultLocation

    // Without a default location the stored one becomes 0, the unset value of its preference.
    val defaultLocationLatitude: Float
        get() = defaultLocation?.getOrNull(0)?.toFloat() ?: 0f

    val defaultLocationLongitude: Float
        get() = defaultLocation?.getOrNull(1)?.toFloat() ?: 0f

    val zoomLevel: Float?
        get() = defaultZoomLevel

    val termsAndConditions: String?
        get() = termsConditions

    val phoneNumber: String?
        get() = phone

    val departures: Boolean
        get() = isDepartures

    val twitterFeed: String?
        get() = twitterAccount
}
