/*
 * Keeps AppConfig in step with init data. At construction it blocks on a locally supplied
 * InitEntity and stores it. fetchInit later sends the stored lastUpdated to the API and stores the
 * mapped response the same way. Both paths go through storeInitData, which stamps the current
 * time, keeps the earlier string values when a new one is null or empty, and overwrites flags and
 * numbers unconditionally.
 */
package app.init

import com.fentarix.data.init.InitApi
import com.fentarix.data.init.model.InitBody
import com.fentarix.data.init.model.InitEntity
import com.fentarix.domain.common.AppConfig
import com.fentarix.domain.init.model.InitData
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * localInitEntity is not kept as a property; it is read once by init.
 */
class InitRepository(private val initApi: InitApi,
                     private val initEntityMapper: InitDataMapper,
                     private val remotePreferences: AppConfig,
                     localInitEntity: Single<InitEntity>) {

    init {
        // blockingGet waits on the constructing thread until the local entity arrives. If that
        // Single fails, the error is thrown out of the constructor.
        storeInitData(initEntityMapper.map(localInitEntity.blockingGet()))
    }

    private fun storeInitData(data: InitData) {
        // Set before any value is written, as an ISO-8601 instant string; fetchInit sends it with
        // the next request.
        remotePreferences.lastUpdated = Instant.now().toString()
        // Empty strings keep the previously stored value
        if (data.s3bucketUrl.isNullOrEmpty().not()) {
            remotePreferences.s3bucketUrl = data.s3bucketUrl!!
        }

        if (data.brandImage.isNullOrEmpty().not()) remotePreferences.brandImage = data.brandImage!!
        if (data.mapPlaceholder.isNullOrEmpty().not()) remotePreferences.mapPlaceholder = data.mapPlaceholder!!
        if (data.partnerImage.isNullOrEmpty().not()) remotePreferences.partnerImage = data.partnerImage!!
        if (data.welcomeMessage.isNullOrEmpty().not()) remotePreferences.welcomeMessage = data.welcomeMessage!!
        if (data.termsAndConditions.isNullOrEmpty().not()) remotePreferences.termsAndConditions = data.termsAndConditions!!
        if (data.licenses.isNullOrEmpty().not()) remotePreferences.licenses = data.licenses!!
        if (data.privacyPolicy.isNullOrEmpty().not()) remotePreferences.privacyPolicy = data.privacyPolicy!!
        if (data.paymentQuestions.isNullOrEmpty().not()) remotePreferences.paymentQuestions = data.paymentQuestions!!
        if (data.phoneNumber.isNullOrEmpty().not()) remotePreferences.phoneNumber = data.phoneNumber!!
        if (data.paypalName.isNullOrEmpty().not()) remotePreferences.paypalName = data.paypalName!!
        if (data.customerSupportEmail.isNullOrEmpty().not()) remotePreferences.customerSupportEmail = data.customerSupportEmail!!
        if (data.privacyPolicyUrl.isNullOrEmpty().not()) remotePreferences.privacyPolicyUrl = data.privacyPolicyUrl!!

        // Index 0 is taken as latitude and index 1 as longitude, each only if present. A
        // one-element list sets only the latitude, and the mapper's empty-list default sets
        // neither.
        if (data.operatingAreaCoordinates.getOrNull(0) != null) {
            remotePreferences.defaultLocationLatitude = data.operatingAreaCoordinates[0].toFloat()
        }

        if (data.operatingAreaCoordinates.getOrNull(1) != null) {
            remotePreferences.defaultLocationLongitude = data.operatingAreaCoordinates[1].toFloat()
        }

        remotePreferences.isDepartures = data.departures
        remotePreferences.qrCodes = data.qrCodes
        remotePreferences.flashCards = data.flashCards
        remotePreferences.promoEnabled = data.promoEnabled
        remotePreferences.rti = data.rti
        remotePreferences.busBearing = data.busBearing
        remotePreferences.paypalEnabled = data.paypalEnabled
        remotePreferences.googlePayEnabled = data.googlePayEnabled
        remotePreferences.visaCheckoutEnabled = data.visaCheckoutEnabled
        remotePreferences.buyTickets = data.buyTickets
        remotePreferences.journeyPlanner = data.journeyPlanner
        remotePreferences.defaultZoomLevel = data.zoomLevel
        // A missing operating area is stored as -1.
        remotePreferences.operatingArea = data.operatingArea ?: -1

        // These run after the coordinate-based writes above, so the final stored latitude and
        // longitude are these two fields.
        remotePreferences.defaultLocationLatitude = data.defaultLocationLatitude
        remotePreferences.defaultLocationLongitude = data.defaultLocationLongitude

        remotePreferences.isDepartures = data.departures
        remotePreferences.twitterFeed = data.twitterFeed

    }

    /**
     * lastUpdated is read when fetchInit is called. storeInitData runs only after the API call
     * succeeds and mapping finishes. A failed call ends the Completable with that error and stores
     * nothing.
     */
    fun fetchInit(userAgent: String, dimensions: String) = initApi.initialise(InitBody(userAgent, remotePreferences.lastUpdated, dimensions))
            .map(initEntityMapper::map)
            .flatMapCompletable { data ->
                Completable.fromAction {
                    storeInitData(data)
                }
            }
}
