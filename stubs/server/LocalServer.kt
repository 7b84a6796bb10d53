/*
 * Stand-in for the app's own server, which can't be had: a small working replacement that runs on
 * loopback (JDK HttpServer, JSON through Moshi's Map/List adapters), with all its state in memory.
 * Every answer is computed from the request and that state. The "emails" it would send (activation,
 * e-mail change and password reset codes, receipts, gifts) are printed to System.out and kept in an
 * outbox that tests can read (outbox / lastCode).
 *
 * Start: `server.LocalServer [port]` (default 8080), or in-process `LocalServer.start(0)` → instance
 * with `baseUrl` ("http://127.0.0.1:<port>/"), `stop()`.
 *
 * Conventions
 * - Date-times (LocalDateTime fields of the app's models): ISO-8601 local date-time in UTC, no zone,
 *   whole seconds: "2026-12-15T18:30:00". Request date-times are read in the same form (fraction of a
 *   second, a trailing "Z" or an offset are tolerated). QR validFrom/validTo and support holidays use
 *   "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" (UTC), as the app parses them.
 * - Auth: "Authorization: Bearer <token>" (a bare token is accepted too). B = token required, the
 *   account must be activated (403 "Please activate your account…" otherwise); B* = token required,
 *   unactivated accounts allowed; opt = token read if valid, else ignored. Bad/missing token → 401.
 * - Errors: 4xx/5xx carry {"message": "...", "success": false, "statusCode": n, "errors": ["..."]}.
 * - Env = {statusCode:Int, success:Boolean, data:String, errors:[String]|null} (profile edits,
 *   forgotten password). Paths are served with or without a leading slash.
 * - Two keys the app's adapters have blanked are sent twice: InitData's RTI flag as "" and "rti", a
 *   catalogue item's id as "" and "id" (whichever name an adapter reads, it finds it).
 *
 * Routes (request and response shapes; "?" = may be null/absent)
 * METHOD PATH                              AUTH REQUEST BODY / QUERY                 → RESPONSE
 * POST  api/init                           -    {userAgent, lastUpdated?, dimensions} → {data: InitData}
 *       InitData = {config:{s3bucketUrl, bucketUrl}, s3bucketUrl, brandImage, mapPlaceholder,
 *       partnerImage?, welcomeMessage, defaultLocation:[lat,lng], defaultZoomLevel:Float,
 *       operatingArea:Int (miles), operatingAreaLat, operatingAreaLon, termsConditions (HTML),
 *       licenses (HTML), privacyPolicy (HTML), paymentQuestions (HTML), phone, qrCodes, flashCards,
 *       promoEnabled, ""/rti, busBearing, paypal, googlePay, visaCheckout, buyTickets, paypalName,
 *       journeyPlanner, customerSupportEmail, departures, twitterAccount, privacyPolicyUrl}
 *       s3bucketUrl = "<base>static/" (icons, zone maps: bucket + name, no separator added)
 * GET   api/awsbucket/stops                -    -                                    → {version:"<n>", url:"<base>static/stops/stops-v<n>.json"}
 * GET   static/stops/stops-v{n}.json       -    -                                    → [StopEntity{code, name, localityName, latitude:Double,
 *                                                                                        longitude:Double, bearing, indicator, priority:Double}]
 * GET   static/zones/{zone}.kml            -    -                                    → KML zone polygon (styles in one-line ExtendedData)
 * GET   static/icons/{name}.svg, static/images/{name}.svg, static/pages/{name}.html → SVG / HTML
 *       (FetchUrlApi.fetchUrl(@Url) GETs these absolute URLs; it has no route of its own)
 * POST  api/signup                         -    SignUpBody{firstName, lastName, email, password (≥8),
 *                                               marketingNotifications, disruptionNotifications, overSixteen}
 *                                                → {status:"created", success, data:{activatedAt?, token, userId}, errors?}
 *                                               409 email in use; the 4-digit activation code is "emailed" (logged)
 * POST  api/activate-resend                B*   -                                    → {success, statusCode, message, data:String}
 * POST  api/activate                       B*   {code} (also activationCode)         → {success, statusCode, message,
 *                                                                                        data:{activated:true, activatedAt, token, userId}}
 * POST  api/authenticate                   -    LoginBody{email, password, type}     → {status:"ok", success, data:{activated, token, userId}, errors?}
 *       400 unknown email / wrong password; 403 not yet activated: message contains "activate your
 *       account" and the body also carries data:{activated:false, token, userId} for the activation screen
 * GET   api/me                             B*   -                                    → {statusCode, success, data:User}
 *       User = {id, userId, accountId, customerId, email, firstName, lastName, displayName, activated,
 *       activatedAt?, blocked, restricted, registered, termsAccepted, overSixteen, newsAccepted,
 *       travelUpdatesAccepted, walletUpdatesAccepted, marketing:{email, sms, telephone}, pendingEmail?, createdAt}
 * PUT   api/name                           B    {firstName, lastName}                → Env
 * PUT   api/change-email-request           B    {email}                              → Env (code "emailed" to the new address)
 * PUT   api/change-email-confirm           B    {email, code}                        → Env (data = the new email)
 * PUT   api/change-password                B    {currentPassword, newPassword}       → Env (other tokens of the user revoked)
 * PUT   api/marketing                      B    {email?, sms?, telephone?} (null = unchanged)
 *                                                → {statusCode, success, data:{email, sms, telephone}, errors?}
 * POST  api/users/check-email              B    {email}                              → {statusCode, success, data:RecipientEntity{userId,
 *                                                                                        firstName, lastName, email}?, message?}
 *       success:false + data:null when no activated account has that email; 400 for one's own email
 * POST  api/forgotpass/request             -    {email}                              → Env (404 unknown email; code logged)
 * POST  api/forgotpass/code                -    {email, code}                        → Env
 * POST  api/forgotpass/complete            -    {email, code, password}              → Env (all the user's tokens revoked)
 * GET   api/opcos/support/support-details  -    -                                    → {contact:{emails:[{email, label}], phone,
 *       phoneHours:[{daysOpen:"Monday".."Sunday", startTime:"HH:mm:ss", timeTo:"HH:mm:ss"}] (all 7 days),
 *       holidays:[{date:"yyyy-MM-dd'T'00:00:00.000'Z'", startTime, timeTo}] (UK bank holidays, this year and next)}}
 * GET   api/tickets/ordered?lastUpdated=   opt  -                                    → {data:[Category]} (the whole catalogue)
 *       Category {categoryId, position, label, description, areaMap?, areaDescription?, icon?, ticketsGroupings:[Grouping]}
 *       Grouping {groupingId, categoryId, label, description, areaMap ("zones/<zone>.kml"), areaDescription,
 *                 icon ("icons/zone-<zone>.svg"), position, ticketsCatalogues:[Item]}
 *       Item {""/id, ticketerProductId, groupingId, productId, name, label, price:Double, purchasable, promoted,
 *             multiActivation, restricted, restrictedMessage?, expiry:Long (days an unused ticket keeps),
 *             availableFrom?, availableTo?, activateFrom?, activateTo?, ticketsCatalogueColours:[{value:"#rrggbb"}],
 *             colourAngle, ticketsProduct:Product, ticketsPassengerType:{passengerTypeId, label, description, position},
 *             ticketsTicketerProduct:{externalId, title}}
 *       Product {productId, label, description, quantity (5 for a carnet), subscription, whenCanITravel, passengerCount,
 *                position, ticketsVariant:{variantId, label, duration, durationType:"minutes"|"days"},
 *                ticketsValidity:{validityId, label, dayRollover:"HH:mm:ss" London}, ticketsValidityPeriods:[{validityId,
 *                recurringDays:"1111111", dateFrom?, timeFrom?, dateTo?, timeTo?}]}
 * DELETE api/cart                          B    -                                    → {success:true} (items go; the promo code stays)
 * POST  api/cart/items                     B    AddToCartBody{ticketId, price, quantity} → CartResponse (409 if the price differs)
 * GET   api/cart?code=<promo or empty>     B    -                                    → CartResponse (code applied; empty clears it)
 *       CartResponse {cartItems:[{cartItemId, ticketId, name, quantity, price, total, promotion?:{code,
 *       description?, discountType:"POUND"|"PERCENT"|"FREE_TICKET"|"INVALID", discountedPrice?, discountedTotal?,
 *       error?, giftRestricted}}], code?, subtotal, discount, total, currency:"GBP"}
 *       Codes: WELCOME10 (10% off, once per account), SAVE1 (£1 off each day ticket), KIDSFREE (a free child day
 *       ticket, same zone, per adult day ticket: extra FREE_TICKET lines at 0, gift-restricted); unknown → error
 * POST  api/cart/payment-nonce             B    PaymentNonceBody{paymentMethodToken} → {success, paymentNonce:{nonce, type, details:{lastFour?, cardType?, email?}}}
 * POST  api/checkout                       B    RegularCheckoutBody{paymentMethodToken?, paymentMethodNonce?, deviceData}
 *                                                → CheckoutResponse{data:[WalletItemEntity]} (+ orderId, total)
 * POST  api/checkout/google-pay            B    GoogleCheckoutBody{paymentMethodNonce, deviceData, type:"googlePay"} → same
 *       Accepted: a nonce from api/cart/payment-nonce (once), "fake-three-d-secure-<that or a card nonce>",
 *       "fake-card-nonce-<first six>-<last four>-<MM/YY>", "fake-paypal-billing-agreement-nonce", "fake-google-pay-nonce-<total>-<currency>"
 *       (total must match the basket), "fake-visa-checkout-nonce-…", or no nonce and a saved method's token.
 *       400 empty basket / no payment method; 402 declined nonce. Bought tickets go to the wallet.
 * GET   api/payment-methods/token          B    -                                    → PaymentTokenResponse{data: client token}
 * GET   api/payment-methods/message        B    -                                    → PaymentMessage{message}
 * POST  api/payment-methods                B    AddPaymentBody{paymentMethodNonce, deviceData, type:"creditCard"|"paypal"|"visaCheckout"}
 *                                                → AddPaymentTypeResponse{success, data:{token, uniqueNumberIdentifier?}}
 * PUT   api/payment-methods/default        B    SetDefaultBody{token, payload:{options:{makeDefault}}} → AddPaymentTypeResponse
 * POST  api/payment-methods/delete         B    DeletePaymentBody{token, deviceData} → AddPaymentTypeResponse (of the deleted one)
 * GET   api/customer                       B    -                                    → CustomerInfo{customerId, email,
 *       creditCards:[{token, name, prefix?, lastFour, brand, isDefault, expirationMonth?, expirationYear?}],
 *       payPalAccounts:[{token, name, email, isDefault}], bankAccounts:[{token, name, bankName, last4, brand, isDefault}]}
 * GET   api/me/wallet                      B    -                                    → WalletResponse{items:[WalletItemEntity]}
 *       WalletItemEntity {id, ticketId, carnetId?, ticketGroupActivatedCount, activatedAt?, activateFrom?, expiryDate,
 *       giftedFromDate?, giftRestricted, isTicketGroup, children?:[WalletItemEntity], qrCodes:[QrCodeEntity]}
 *       (a carnet is a parent with isTicketGroup, carnetId and children; its own qrCodes are empty)
 *       QrCodeEntity {qr:{field0 id, field1 wallet item id, field2 fallback 0, field3 stateUpdated, field4 dateCreated,
 *       field5 validFrom, field6 validTo, field7 durationPeriod (ISO-8601 period), field8 userId, field9 md5 signature,
 *       field10 state (0 issued, 1 activated), field11 writtenBy, field12 tripType, field13 secondsRemaining,
 *       field14 payload (the string the QR encodes)}, validFrom, validTo}
 * PUT   api/activate-offline-tickets       B    ActivateTicketBody{tickets:[{walletId:String, activatedAt}]}
 *                                                → {success, message, data:[{walletId, success, activatedAt?, reason?}]}
 * POST  api/wallet/transfer                B    TransferTicketBody{userId (recipient), walletId} → WalletResponse (sender's, after)
 * GET   api/journey-planner?origin=lat,lng&destination=lat,lng&formatter=json&departureTime=|arrivalTime=
 *                                          -    times: ZonedDateTime text ("…+01:00[Europe/London]"), offset, Instant
 *                                               or local London time; neither → now
 *                                                → {success, statusCode, data:[{tickets:{validTicketIds:[Int],
 *                                                   preferredTicketIds:[{id, price}], tickets:[{ticketId, ticketType}]},
 *                                                   journey:JourneyEntity}]} (at most 5; [] when nothing fits)
 *       JourneyEntity {id, startTime, endTime, startPoint:Location, endPoint, duration (min), distance (m), polyline, legs:[Leg]}
 *       Leg {startTime, endTime, mode:"WALK"|"BUS", startPoint, endPoint, duration, distance, polyline, numberOfStops?,
 *            line?:{route, routeShortName, routeLongName, routeId, routeColor (hex, no #), routeTextColor},
 *            agency?:{agencyName, agencyUrl?}, headsign?, tripId? (= a journeyRef), stops?:[Location], segments?:[Segment]}
 *       Location {latitude, longitude, name?, stopId?, stopCode?, stopIndex?, stopSequence?, scheduledArrival?,
 *                 expectedArrival?, scheduledDeparture?, expectedDeparture?}
 *       Segment {description, startPoint, endPoint, distance, polyline, streetName?, relativeDirection?, absoluteDirection?,
 *                nextStreetName?, nextRelativeDirection?, nextAbsoluteDirection?}; polylines: Google encoded (1e5)
 * GET   /api/stops/atcoCode/{codes}        -    codes comma-separated                → {success, statusCode, stopsByAtcoCode:[{atcoCode,
 *                                                                                        stopAtco, name, localityName, latitude, longitude, bearing, indicator}]}
 * GET   /api/stops/departures/{atco}       -    -                                    → {success, statusCode, atcoCode, stopName, departures:[{journeyRef,
 *       lineNumber, lineRef, destinationName, routeColor, routeTextColor, monitored, delay? (min), departureTime,
 *       minutesUntilDeparture, times:{aimedArrivalTimeUTC?, expectedArrivalTimeUTC?, aimedDepartureTimeUTC,
 *       expectedDepartureTimeUTC?}}]} (next 2 hours, at most 20; 404 unknown stop)
 * GET   /api/bus/journey/{journeyRef}      -    -                                    → {success, statusCode, content:{et:[RouteStop], vm:RouteInfo?, timeUtc}}
 *       RouteStop {lineRef, direction ("outbound"|"inbound"), stopAtco, stopName, timingPoint, isDelayed, delay?, longitude,
 *       latitude, aimedArrivalUTC?, expectedArrivalUTC?, aimedDepartureUTC?, expectedDepartureUTC?}
 *       RouteInfo (only while the bus runs) {ref, vehicleRef, lineRef, geo:{latitude, longitude, bearing:Int},
 *       stopProgress (index of the last stop passed + fraction to the next), destination:{name},
 *       routeInformation:{routeColor, routeTextColor}}
 * GET   /api/bus/nearby?lat=&lng=&distance=&limit=  -  distance in metres (≤0 → 5000), limit (≤0 → 20)
 *                                                → BusResponse{success, statusCode, errors?, buses:[BusEntity{journeyRef, vehicleRef,
 *                                                   lineRef, direction, geo:{latitude, longitude, bearing}, stopProgress, destination:{name},
 *                                                   routeInformation:{routeColor, routeTextColor}, distance, nextStopAtco, nextStopName}]}
 * journeyRef = "<line>-<O|I>-<yyyyMMdd>-<HHmm>" (London service day and start time of the trip).
 */
package server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.Executors

class LocalServer private constructor(private val http: HttpServer) {

    /** Tests may fix the time; every "now" of the server reads it. */
    @Volatile var clock: Clock = Clock.systemUTC()

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    internal val mail = Mailer()
    internal val catalogue = Catalogue()
    internal val transit = Transit(this, loadStops())
    internal val accounts = Accounts(this)
    internal val shop = Shop(this)
    private val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "local-server").apply { isDaemon = true } }
    private val routes: List<Route> = accounts.routes() + catalogue.routes(this) + shop.routes() + transit.routes()

    fun now(): Instant = clock.instant().truncatedTo(ChronoUnit.SECONDS)

    /** Everything "emailed" to this address, oldest first. */
    fun outbox(email: String): List<String> = synchronized(this) { mail.to(email) }

    /** The last 4-digit code "emailed" to this address (activation, e-mail change or reset). */
    fun lastCode(email: String): String? =
        outbox(email).asReversed().firstNotNullOfOrNull { Regex("code is (\\d{4})").find(it)?.groupValues?.get(1) }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
        log("stopped")
    }

    private fun handle(ex: HttpExchange) {
        val started = System.nanoTime()
        val path = ex.requestURI.path.trim('/')
        val reply = try {
            dispatch(ex, path)
        } catch (e: ApiError) {
            errorReply(e.status, e.message ?: "Error", e.extra)
        } catch (e: Exception) {
            e.printStackTrace(System.out)
            errorReply(500, "Something went wrong on our side (${e.javaClass.simpleName})")
        }
        try {
            val bytes = when (val b = reply.body) {
                null -> ByteArray(0)
                is String -> b.toByteArray(Charsets.UTF_8)
                else -> Json.write(b).toByteArray(Charsets.UTF_8)
            }
            ex.responseHeaders.add("Content-Type", reply.contentType)
            ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        } finally {
            ex.close()
        }
        val ms = (System.nanoTime() - started) / 1_000_000
        log("${ex.requestMethod} /$path${ex.requestURI.rawQuery?.let { "?$it" } ?: ""} -> ${reply.status} (${ms} ms)")
    }

    private fun dispatch(ex: HttpExchange, path: String): Reply {
        val segments = if (path.isEmpty()) emptyList() else path.split('/')
        val candidates = routes.mapNotNull { r -> r.match(segments)?.let { r to it } }
        if (candidates.isEmpty()) throw ApiError(404, "No such endpoint: /$path")
        val (route, params) = candidates.firstOrNull { it.first.method == ex.requestMethod }
            ?: throw ApiError(405, "/$path does not take ${ex.requestMethod}")
        val text = ex.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
        val body: Map<String, Any?> = if (text.isBlank()) emptyMap() else {
            val parsed = try { Json.parse(text) } catch (e: Exception) { throw ApiError(400, "The request body is not valid JSON") }
            @Suppress("UNCHECKED_CAST")
            parsed as? Map<String, Any?> ?: throw ApiError(400, "The request body must be a JSON object")
        }
        val host = ex.requestHeaders.getFirst("Host")?.takeIf { it.isNotBlank() } ?: "127.0.0.1:$port"
        val call = Call(ex.requestMethod, path, params, parseQuery(ex.requestURI.rawQuery), body,
            "http://$host/", ex.requestHeaders.getFirst("Authorization"))
        return synchronized(this) {
            call.user = accounts.authenticate(call.authorization, route.auth)
            when (val result = route.handler(call)) {
                is Reply -> result
                else -> Reply(200, result)
            }
        }
    }

    private fun errorReply(status: Int, message: String, extra: Map<String, Any?> = emptyMap()) =
        Reply(status, linkedMapOf<String, Any?>("message" to message, "success" to false,
            "statusCode" to status, "errors" to listOf(message)) + extra)

    private fun loadStops(): List<Stop> {
        val text = LocalServer::class.java.getResourceAsStream("stops.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
            ?: java.io.File("stubs/server/stops.json").takeIf { it.exists() }?.readText()
            ?: error("server/stops.json is not on the class path")
        @Suppress("UNCHECKED_CAST")
        return (Json.parse(text) as List<Map<String, Any?>>).map {
            Stop(it["code"] as String, it["name"] as String, it["localityName"] as String,
                (it["latitude"] as Number).toDouble(), (it["longitude"] as Number).toDouble(),
                it["bearing"] as String, it["indicator"] as String, (it["priority"] as Number).toDouble())
        }
    }

    companion object {
        @JvmStatic
        fun start(port: Int): LocalServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val server = LocalServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = server.pool
            http.start()
            log("listening on ${server.baseUrl} (${server.routes.size} routes, ${server.transit.stops.size} stops)")
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toIntOrNull() ?: 8080)
            Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
            Thread.currentThread().join()
        }

        private fun parseQuery(raw: String?): Map<String, String> =
            raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
                val i = it.indexOf('=')
                val k = if (i < 0) it else it.substring(0, i)
                val v = if (i < 0) "" else it.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            } ?: emptyMap()
    }
}

internal fun log(line: String) = println("[local-server] $line")

/** Who may call a route. */
internal enum class Auth { NONE, OPTIONAL, ANY_USER, ACTIVE_USER }

internal class Route(val method: String, pattern: String, val auth: Auth, val handler: (Call) -> Any?) {
    private val parts = pattern.trim('/').split('/')

    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            when {
                p.startsWith("{") && p.endsWith("}") -> params[p.substring(1, p.length - 1)] = segments[i]
                p.contains("{") -> { // e.g. "stops-v{n}.json"
                    val pre = p.substringBefore("{")
                    val post = p.substringAfter("}")
                    val s = segments[i]
                    if (!s.startsWith(pre) || !s.endsWith(post) || s.length <= pre.length + post.length) return null
                    params[p.substringAfter("{").substringBefore("}")] = s.substring(pre.length, s.length - post.length)
                }
                p != segments[i] -> return null
            }
        }
        return params
    }
}

internal fun get(path: String, auth: Auth, h: (Call) -> Any?) = Route("GET", path, auth, h)
internal fun post(path: String, auth: Auth, h: (Call) -> Any?) = Route("POST", path, auth, h)
internal fun put(path: String, auth: Auth, h: (Call) -> Any?) = Route("PUT", path, auth, h)
internal fun delete(path: String, auth: Auth, h: (Call) -> Any?) = Route("DELETE", path, auth, h)

internal class Reply(val status: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8")

internal class ApiError(val status: Int, message: String, val extra: Map<String, Any?> = emptyMap()) : RuntimeException(message)

/** One request: path parameters, query, JSON body (as Moshi maps), the base URL it came in on. */
internal class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val body: Map<String, Any?>,
    val baseUrl: String,
    val authorization: String?
) {
    var user: User? = null
    val me: User get() = user ?: throw ApiError(401, "Please sign in again")

    fun str(vararg names: String): String? =
        names.firstNotNullOfOrNull { n -> body[n]?.let { if (it is Double && it == Math.floor(it)) it.toLong().toString() else it.toString() } }
            ?.trim()?.takeIf { it.isNotEmpty() }

    fun need(label: String, vararg names: String): String = str(*names) ?: throw ApiError(400, "Please enter your $label")

    fun bool(vararg names: String): Boolean? = names.firstNotNullOfOrNull { n ->
        when (val v = body[n]) {
            is Boolean -> v
            is String -> v.toBooleanStrictOrNull()
            is Number -> v.toInt() != 0
            else -> null
        }
    }

    fun num(vararg names: String): Double? = names.firstNotNullOfOrNull { n ->
        when (val v = body[n]) { is Number -> v.toDouble(); is String -> v.toDoubleOrNull(); else -> null }
    }

    fun queryDouble(name: String): Double = query[name]?.toDoubleOrNull() ?: throw ApiError(400, "Query parameter $name is required")
}

/** JSON through Moshi's built-in Map/List/String/Number/Boolean adapters. */
internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    fun parse(text: String): Any? = adapter.fromJson(text)
    fun write(value: Any?): String = adapter.toJson(value)
}

/** The outbox: what the server would have emailed. */
internal class Mailer {
    private val sent = ArrayList<Pair<String, String>>()
    fun send(to: String, text: String) {
        sent += to.lowercase() to text
        log("mail to $to: $text")
    }
    fun to(email: String) = sent.filter { it.first == email.trim().lowercase() }.map { it.second }
}

internal fun obj(vararg pairs: Pair<String, Any?>): LinkedHashMap<String, Any?> = linkedMapOf(*pairs)

internal val LONDON: ZoneId = ZoneId.of("Europe/London")
private val LOCAL_UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
private val MILLIS_Z = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

/** The app's LocalDateTime wire form: UTC, no zone, whole seconds. */
internal fun Instant.wire(): String = LocalDateTime.ofInstant(this, ZoneOffset.UTC).format(LOCAL_UTC)
internal fun Instant.millisZ(): String = LocalDateTime.ofInstant(this, ZoneOffset.UTC).format(MILLIS_Z)

/** Reads a date-time sent by the app: local (taken as [localZone]), with offset, zoned, or an Instant. */
internal fun parseTime(text: String?, localZone: ZoneId = ZoneOffset.UTC): Instant? {
    val s = text?.trim()?.replace(' ', '+')?.takeIf { it.isNotEmpty() } ?: return null
    return runCatching { ZonedDateTime.parse(s).toInstant() }.getOrNull()
        ?: runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull()
        ?: runCatching { Instant.parse(s) }.getOrNull()
        ?: runCatching { LocalDateTime.parse(s.removeSuffix("Z")).atZone(localZone).toInstant() }.getOrNull()
}

internal fun money(v: Double): Double = Math.round(v * 100) / 100.0
internal fun pounds(v: Double): String = "£" + String.format(java.util.Locale.UK, "%.2f", v)
