package com.fentarix.domain.init.model

/**
 * Init configuration as the app stores it (see AppConfig), built by InitDataMapper.
 */
data class InitData(
    val licenses: String?,
    val brandImage: String?,
    val s3bucketUrl: String?,
    val paymentQuestions: String?,
    val welcomeMessage: String?,
    val operatingAreaCoordinates: List<Double>,
    val zoomLevel: Float,
    val operatingArea: Int?,
    val defaultLocationLatitude: Float,
    val defaultLocationLongitude: Float,
    val termsAndConditions: String?,
    val mapPlaceholder: String?,
    val privacyPolicyUrl: String?,
    val paypalName: String?,
    val privacyPolicy: String?,
    val rti: Boolean,
    val googlePayEnabled: Boolean,
    val qrCodes: Boolean,
    val flashCards: Boolean,
    val busBearing: Boolean,
    val paypalEnabled: Boolean,
    val journeyPlanner: Boolean,
    val visaCheckoutEnabled: Boolean,
    val buyTickets: Boolean,
    val phoneNumber: String?,
    val promoEnabled: Boolean,
    val customerSupportEmail: String?,
    val departures: Boolean,
    val partnerImage: String?,
    val twitterFeed: String?
)
