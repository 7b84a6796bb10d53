package com.fentarix.domain.common

/**
 * Each flag takes the engineering-mode override when it is non-null, otherwise the remote value.
 * Getters re-read both on every access.
 */
class FeatureFlags constructor(
        private val engineeringMode: AppFlags,
        private val remotePreferences: AppConfig
) {
    val unused: Boolean get() = false

    val isBusBearing: Boolean get() = engineeringMode.isBusBearing() ?: remotePreferences.busBearing

    /** Whether tickets can be bought for a planned journey (remote only). */
    val isBuyTickets: Boolean get() = remotePreferences.buyTickets

    /**
     * Both coordinates read 0F until written, giving LatLng(0, 0).
     */
    val defaultLocation: LatLng get() = LatLng(remotePreferences.defaultLocationLatitude, remotePreferences.defaultLocationLongitude)
    val defaultZoomLevel: Float get() = remotePreferences.defaultZoomLevel

    val isGooglePayEnabled: Boolean get() = engineeringMode.isGooglePayEnabled() ?: remotePreferences.googlePayEnabled
    val isPaypalEnabled: Boolean get() = engineeringMode.isPaypalEnabled() ?: remotePreferences.paypalEnabled
    val isPromoEnabled: Boolean get() = engineeringMode.isPromoEnabled() ?: remotePreferences.promoEnabled
    val isRti: Boolean get() = engineeringMode.isRti() ?: remotePreferences.rti
    val isVisaCheckoutEnabled: Boolean get() = engineeringMode.isVisaCheckoutEnabled() ?: remotePreferences.visaCheckoutEnabled
}
