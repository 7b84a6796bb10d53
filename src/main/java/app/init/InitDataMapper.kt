/*
 * Converts the init response entity into the domain InitData by copying each field of the entity's
 * data object one to one. Only the coordinate list and zoom level get defaults. Every other field,
 * nullable or not, passes through as received, so null and empty values are left for the consumer
 * to handle, as InitRepository.storeInitData does.
 */
package app.init

import app.data.mapper.EntityMapper
import com.fentarix.data.init.model.InitEntity
import com.fentarix.domain.init.model.InitData

/**
 * Holds no state, so one instance can serve several callers; InitRepository uses the same instance
 * for its local startup data and for each fetched response.
 */
class InitDataMapper : EntityMapper<InitEntity, InitData> {
    /**
     * A missing coordinate list becomes an empty list, so callers can index it with getOrNull
     * without a null check. A missing zoom level becomes 15.0f. The licenses value is the licences
     * page's HTML, which OpCoLicensesActivity shows as it is.
     */
    override fun map(from: InitEntity) = InitData(
            licenses = from.data.licenses,
            brandImage = from.data.brandImage,
            s3bucketUrl = from.data.s3bucketUrl,
            paymentQuestions = from.data.paymentQuestions,
            welcomeMessage = from.data.welcomeMessage,
            operatingAreaCoordinates = from.data.operatingAreaCoordinates ?: emptyList(),
            zoomLevel = from.data.zoomLevel ?: 15.0f,
            operatingArea = from.data.operatingArea,
            defaultLocationLatitude = from.data.defaultLocationLatitude,
            defaultLocationLongitude = from.data.defaultLocationLongitude,
            termsAndConditions = from.data.termsAndConditions,
            mapPlaceholder = from.data.mapPlaceholder,
            privacyPolicyUrl = from.data.privacyPolicyUrl,
            paypalName = from.data.paypalName,
            privacyPolicy = from.data.privacyPolicy,
            rti = from.data.rti,
            googlePayEnabled = from.data.googlePayEnabled,
            qrCodes = from.data.qrCodes,
            flashCards = from.data.flashCards,
            busBearing = from.data.busBearing,
            paypalEnabled = from.data.paypalEnabled,
            journeyPlanner = from.data.journeyPlanner,
            visaCheckoutEnabled = from.data.visaCheckoutEnabled,
            buyTickets = from.data.buyTickets,
            phoneNumber = from.data.phoneNumber,
            promoEnabled = from.data.promoEnabled,
            customerSupportEmail = from.data.customerSupportEmail,
            departures = from.data.departures,
            partnerImage = from.data.partnerImage,
            twitterFeed = from.data.twitterFeed
    )
}
