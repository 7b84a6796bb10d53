package com.fentarix.domain.common

/**
 * The server's feature flags from api/init. Getters re-read them on every access. AppFlags holds
 * engineering-mode overrides of other settings, none of these.
 */
class FeatureFlags constructor(
        private val engineeringMode: AppFlags,
        private val remotePreferences: AppConfig
) {
    val unused: Boolean get() = false

    val isBusBearing: Boolean get() = remotePreferences.busBearing

    /** Whether tickets can be bought for a planned journey (remote only). */
    val isBuyTickets: Boolean get() = remotePreferences.buyTickets

    /**
     * Both coordinates read 0F until written, giving LatLng(0, 0).
     */
    val defaultLocation: LatLng get() = LatLng(remotePreferences.defaultLocationLatitude.toDouble(), remotePreferences.defaultLocationLongitude.toDouble())
    val defaultZoomLevel: Float get() = remotePreferences.defaultZoomLevel

    val isGooglePayEnabled: Boolean get() = remotePreferences.googlePayEnabled
    val isPaypalEnabled: Boolean get() = remotePreferences.paypalEnabled
    val isPromoEnabled: Boolean get() = remotePreferences.promoEnabled
    val isRti: Boolean get() = remotePreferences.rti
    val isVisaCheckoutEnabled: Boolean get() = remotePreferences.visaCheckoutEnabled
}
