/*
 * Stand-in for the app's own server (configuration and catalogue part), working on loopback with
 * state in memory: the init config, support details, the ticket catalogue (categories, zone
 * groupings, products, passenger types, prices), and the static files the config points at (zone
 * maps as KML, icons as SVG, HTML pages), all built from the zones, products and stops below.
 */
package server

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Month
import java.time.temporal.TemporalAdjusters

internal class Zone(val idx: Int, val key: String, val name: String, val area: String, val colour: String, val localities: Set<String>?) {
    fun covers(stop: Stop) = localities == null || stop.locality in localities
}

internal class PassengerType(val id: Int, val label: String, val description: String)

/** A kind of ticket: one category of the catalogue, sold per zone and passenger type. */
internal class Kind(
    val category: Int, val key: String, val label: String, val description: String, val duration: Int,
    val durationType: String, val quantity: Int, val expiryDays: Int, val validity: String,
    val prices: Map<String, List<Double?>>
)

internal class Item(val id: Int, val kind: Kind, val zone: Zone, val passenger: PassengerType, val price: Double) {
    val groupingId get() = kind.category * 10 + zone.idx
    val productId get() = kind.category * 100 + zone.idx
    val productLabel get() = "${zone.name} ${kind.label}"
    val name get() = "$productLabel - ${passenger.label}"
    val isCarnet get() = kind.quantity > 1
}

internal class Catalogue {
    val zones = listOf(
        Zone(1, "norwich", "Norwich", "Norwich city, the University, the hospital, Thorpe St Andrew and Postwick Park and Ride",
            "1d4f91", setOf("Norwich", "Colney", "Thorpe St Andrew", "Postwick")),
        Zone(2, "yarmouth", "Great Yarmouth", "Great Yarmouth, Caister Road and Gorleston, including James Paget Hospital",
            "0072ce", setOf("Great Yarmouth", "Gorleston-on-Sea")),
        Zone(3, "ipswich", "Ipswich", "Ipswich town centre, the Waterfront and the hospital", "c8102e", setOf("Ipswich")),
        Zone(4, "network", "East Anglia", "Every route, including the X1 to Great Yarmouth and the X7 to Ipswich", "e4003b", null)
    )
    val passengers = listOf(
        PassengerType(1, "Adult", "Aged 16 and over"),
        PassengerType(2, "Child", "Aged 5 to 15"),
        PassengerType(3, "Student", "Full-time students with a valid student card")
    )
    val categories = listOf(
        Triple(1, "Single journeys", "One journey, with free changes for 90 minutes"),
        Triple(2, "Day tickets", "Unlimited travel until 04:30 the next morning"),
        Triple(3, "Weekly tickets", "Seven days of unlimited travel"),
        Triple(4, "Carnets", "Five day tickets for less, activated one at a time")
    )
    val kinds = listOf(
        Kind(1, "hopper", "Hopper", "A single journey with changes", 90, "minutes", 1, 90, "Valid for 90 minutes from activation",
            mapOf("norwich" to listOf(2.0, 1.0, 1.5), "yarmouth" to listOf(2.0, 1.0, 1.5), "ipswich" to listOf(2.0, 1.0, 1.5),
                "network" to listOf(3.0, 1.5, 2.5))),
        Kind(2, "day", "Day", "Unlimited travel for a day", 1, "days", 1, 90, "Valid until 04:30 the next morning",
            mapOf("norwich" to listOf(5.2, 3.0, 4.2), "yarmouth" to listOf(4.8, 2.8, 3.8), "ipswich" to listOf(5.0, 2.9, 4.0),
                "network" to listOf(9.5, 5.5, 8.0))),
        Kind(3, "week", "7 Day", "Unlimited travel for seven days", 7, "days", 1, 90, "Valid until 04:30 on the eighth morning",
            mapOf("norwich" to listOf(18.5, 11.0, 15.0), "yarmouth" to listOf(16.0, 9.5, 13.5), "ipswich" to listOf(17.5, 10.5, 14.5),
                "network" to listOf(30.0, 18.0, 25.0))),
        Kind(4, "carnet", "5 Day Carnet", "Five day tickets, each valid until 04:30 the next morning", 1, "days", 5, 365,
            "Each ticket is valid until 04:30 the morning after you activate it",
            mapOf("norwich" to listOf(22.5, 13.0, null), "network" to listOf(42.0, 24.5, null)))
    )
    val items: List<Item> = kinds.flatMap { kind ->
        zones.flatMap { zone ->
            passengers.mapNotNull { p ->
                kind.prices[zone.key]?.getOrNull(p.id - 1)?.let { Item(kind.category * 1000 + zone.idx * 10 + p.id, kind, zone, p, it) }
            }
        }
    }
    private val byId = items.associateBy { it.id }

    fun item(id: Int): Item? = byId[id]

    /** The tickets a bus journey over these stops can be made on: its zone's and the network's. */
    fun validFor(stops: List<Stop>): List<Item> {
        if (stops.isEmpty()) return emptyList()
        return items.filter { it.kind.key != "carnet" && stops.all { s -> it.zone.covers(s) } }
    }

    fun routes(server: LocalServer) = listOf(
        post("api/init", Auth.NONE) { c -> obj("data" to initData(c)) },
        get("api/opcos/support/support-details", Auth.NONE) { supportDetails(LocalDate.now(server.clock)) },
        get("api/tickets/ordered", Auth.OPTIONAL) { obj("data" to categoriesJson()) },
        get("static/zones/{name}.kml", Auth.NONE) { c -> Reply(200, kml(c.params["name"]!!, server.transit.stops), "application/vnd.google-earth.kml+xml") },
        get("static/icons/{name}.svg", Auth.NONE) { c -> Reply(200, icon(c.params["name"]!!), "image/svg+xml") },
        get("static/images/{name}.svg", Auth.NONE) { c -> Reply(200, image(c.params["name"]!!), "image/svg+xml") },
        get("static/pages/{name}.html", Auth.NONE) { c -> Reply(200, page(c.params["name"]!!), "text/html; charset=utf-8") }
    )

    private fun initData(c: Call): Map<String, Any?> {
        val bucket = c.baseUrl + "static/"
        // The brand image is picked for the screen density the app reports.
        val density = c.str("dimensions") ?: "xxhdpi"
        return obj(
            "config" to obj("s3bucketUrl" to bucket, "bucketUrl" to bucket),
            "s3bucketUrl" to bucket,
            "brandImage" to "${bucket}images/brand.svg?density=$density",
            "mapPlaceholder" to "${bucket}images/map-placeholder.svg",
            "partnerImage" to null,
            "welcomeMessage" to "Plan journeys, see live departures and buy tickets for buses around Norwich, Great Yarmouth and Ipswich",
            "defaultLocation" to listOf(52.6286, 1.2924),
            "defaultZoomLevel" to 13.0,
            "operatingArea" to 40,
            "operatingAreaLat" to 52.35,
            "operatingAreaLon" to 1.35,
            "termsConditions" to page("terms"),
            "licenses" to page("licences"),
            "privacyPolicy" to page("privacy"),
            "paymentQuestions" to page("payment-questions"),
            "phone" to PHONE,
            "qrCodes" to true, "flashCards" to true, "promoEnabled" to true, "" to true, "rti" to true,
            "busBearing" to true, "paypal" to true, "googlePay" to true, "visaCheckout" to true, "buyTickets" to true,
            "paypalName" to "East Anglia Buses",
            "journeyPlanner" to true,
            "customerSupportEmail" to SUPPORT_EMAIL,
            "departures" to true,
            "twitterAccount" to "eastangliabuses",
            "privacyPolicyUrl" to "${c.baseUrl}static/pages/privacy.html"
        )
    }

    private fun supportDetails(today: LocalDate): Map<String, Any?> {
        val days = DayOfWeek.values().map { d ->
            val (from, to) = when (d) {
                DayOfWeek.SATURDAY -> "09:00:00" to "17:00:00"
                DayOfWeek.SUNDAY -> "10:00:00" to "16:00:00"
                else -> "08:00:00" to "18:00:00"
            }
            obj("daysOpen" to d.name.lowercase().replaceFirstChar { it.uppercase() }, "startTime" to from, "timeTo" to to)
        }
        val holidays = (today.year..today.year + 1).flatMap { bankHolidays(it) }.map {
            obj("date" to "${it}T00:00:00.000Z", "startTime" to "10:00:00", "timeTo" to "14:00:00")
        }
        return obj("contact" to obj(
            "emails" to listOf(obj("email" to SUPPORT_EMAIL, "label" to "Tickets and refunds"),
                obj("email" to "lost.property@buses.example", "label" to "Lost property"),
                obj("email" to "feedback@buses.example", "label" to "Feedback")),
            "phone" to PHONE,
            "phoneHours" to days,
            "holidays" to holidays
        ))
    }

    /** England's bank holidays, moved to the next weekday when they fall on a weekend. */
    private fun bankHolidays(year: Int): List<LocalDate> {
        val easter = easterSunday(year)
        fun firstMonday(m: Month) = LocalDate.of(year, m, 1).with(TemporalAdjusters.firstInMonth(DayOfWeek.MONDAY))
        fun lastMonday(m: Month) = LocalDate.of(year, m, 1).with(TemporalAdjusters.lastInMonth(DayOfWeek.MONDAY))
        var newYear = LocalDate.of(year, 1, 1)
        while (newYear.dayOfWeek.value > 5) newYear = newYear.plusDays(1)
        var christmas = LocalDate.of(year, 12, 25)
        while (christmas.dayOfWeek.value > 5) christmas = christmas.plusDays(1)
        var boxing = christmas.plusDays(1)
        while (boxing.dayOfWeek.value > 5) boxing = boxing.plusDays(1)
        return listOf(newYear, easter.minusDays(2), easter.plusDays(1), firstMonday(Month.MAY), lastMonday(Month.MAY),
            lastMonday(Month.AUGUST), christmas, boxing)
    }

    private fun easterSunday(y: Int): LocalDate { // anonymous Gregorian algorithm
        val a = y % 19; val b = y / 100; val c = y % 100; val d = b / 4; val e = b % 4
        val f = (b + 8) / 25; val g = (b - f + 1) / 3; val h = (19 * a + b - d - g + 15) % 30
        val i = c / 4; val k = c % 4; val l = (32 + 2 * e + 2 * i - h - k) % 7; val m = (a + 11 * h + 22 * l) / 451
        return LocalDate.of(y, (h + l - 7 * m + 114) / 31, (h + l - 7 * m + 114) % 31 + 1)
    }

    fun categoriesJson() = categories.map { (id, label, description) ->
        val groupings = items.filter { it.kind.category == id }.groupBy { it.zone }.map { (zone, zoneItems) ->
            obj("groupingId" to id * 10 + zone.idx, "categoryId" to id, "label" to zone.name, "description" to zone.area,
                "areaMap" to "zones/${zone.key}.kml", "areaDescription" to zone.area, "icon" to "icons/zone-${zone.key}.svg",
                "position" to zone.idx, "ticketsCatalogues" to zoneItems.map(::itemJson))
        }
        obj("categoryId" to id, "position" to id, "label" to label, "description" to description,
            "areaMap" to "zones/network.kml", "areaDescription" to zones.last().area,
            "icon" to "icons/category-${kinds.first { it.category == id }.key}.svg", "ticketsGroupings" to groupings)
    }

    fun itemJson(i: Item): Map<String, Any?> {
        val k = i.kind
        val product = obj(
            "productId" to i.productId, "label" to i.productLabel, "description" to "${k.description} in the ${i.zone.name} zone",
            "quantity" to k.quantity, "subscription" to false, "whenCanITravel" to "Any time, every day", "passengerCount" to 1,
            "position" to k.category * 10 + i.zone.idx,
            "ticketsVariant" to obj("variantId" to k.category, "label" to if (k.durationType == "minutes") "${k.duration} minutes" else
                if (k.duration == 1) "1 day" else "${k.duration} days", "duration" to k.duration, "durationType" to k.durationType),
            "ticketsValidity" to obj("validityId" to k.category, "label" to k.validity, "dayRollover" to DAY_ROLLOVER),
            // The app checks a period's times ("HH:mm:ss", both ends exclusive) on every activation.
            "ticketsValidityPeriods" to listOf(obj("validityId" to k.category, "recurringDays" to "1111111",
                "dateFrom" to null, "timeFrom" to "00:00:00", "dateTo" to null, "timeTo" to "23:59:59"))
        )
        val student = i.passenger.id == 3
        // The app shows an item's label after its passenger type (wallet, details, activation).
        return obj(
            "" to i.id, "id" to i.id, "ticketerProductId" to 5000 + i.id, "groupingId" to i.groupingId, "productId" to i.productId,
            "name" to i.productLabel, "label" to k.validity, "price" to i.price, "purchasable" to true,
            "promoted" to (i.passenger.id == 1 && k.key == "day" && i.zone.key in setOf("norwich", "network")),
            "multiActivation" to i.isCarnet, "restricted" to false,
            "restrictedMessage" to if (student) "Show your student card to the driver when you travel" else null,
            "expiry" to k.expiryDays.toLong(), "availableFrom" to null, "availableTo" to null, "activateFrom" to null, "activateTo" to null,
            "ticketsCatalogueColours" to listOf(obj("value" to "#${i.zone.colour}"), obj("value" to "#${shade(i.zone.colour)}")),
            "colourAngle" to 45,
            "ticketsProduct" to product,
            "ticketsPassengerType" to obj("passengerTypeId" to i.passenger.id, "label" to i.passenger.label,
                "description" to i.passenger.description, "position" to i.passenger.id),
            "ticketsTicketerProduct" to obj("externalId" to "EA-${i.zone.key.take(3).uppercase()}-${k.key.uppercase()}-${i.passenger.label.take(3).uppercase()}",
                "title" to i.name)
        )
    }

    /** The zone as a polygon around its stops (the hull, pushed out by about a kilometre). */
    private fun kml(key: String, stops: List<Stop>): String {
        val zone = zones.firstOrNull { it.key == key } ?: throw ApiError(404, "No zone map $key")
        val points = stops.filter { zone.covers(it) }.map { it.lng to it.lat }
        val hull = convexHull(points)
        val cx = hull.sumOf { it.first } / hull.size
        val cy = hull.sumOf { it.second } / hull.size
        val ring = (hull + hull.first()).joinToString(" ") { (x, y) ->
            val dx = x - cx; val dy = y - cy
            val len = Math.hypot(dx, dy).coerceAtLeast(1e-9)
            "%.5f,%.5f,0".format(java.util.Locale.UK, x + dx / len * 0.016, y + dy / len * 0.01)
        }
        val style = "<ExtendedData><Data name=\"stroke\"><value>#${zone.colour}</value></Data><Data name=\"stroke-opacity\"><value>1</value></Data>" +
            "<Data name=\"stroke-width\"><value>2</value></Data><Data name=\"fill\"><value>#${zone.colour}</value></Data>" +
            "<Data name=\"fill-opacity\"><value>0.2</value></Data></ExtendedData>"
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n<name>${zone.name}</name>\n" +
            "<Placemark>\n<name>${zone.name} zone</name>\n$style\n<Polygon><outerBoundaryIs><LinearRing><coordinates>$ring</coordinates>" +
            "</LinearRing></outerBoundaryIs></Polygon>\n</Placemark>\n</Document>\n</kml>\n"
    }

    private fun icon(name: String): String {
        val zone = zones.firstOrNull { "zone-${it.key}" == name }
        val kind = kinds.firstOrNull { "category-${it.key}" == name }
        val (colour, text) = when {
            zone != null -> zone.colour to zone.name.split(' ').joinToString("") { it.take(1) }
            kind != null -> "e4003b" to when (kind.key) { "hopper" -> "1"; "day" -> "D"; "week" -> "7"; else -> "5" }
            else -> throw ApiError(404, "No icon $name")
        }
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" viewBox=\"0 0 48 48\">" +
            "<circle cx=\"24\" cy=\"24\" r=\"22\" fill=\"#$colour\"/>" +
            "<text x=\"24\" y=\"31\" font-family=\"sans-serif\" font-size=\"20\" font-weight=\"bold\" fill=\"#ffffff\" text-anchor=\"middle\">$text</text></svg>"
    }

    private fun image(name: String): String = when (name) {
        "brand" -> "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"240\" height=\"64\" viewBox=\"0 0 240 64\"><rect width=\"240\" height=\"64\" rx=\"12\" fill=\"#e4003b\"/>" +
            "<text x=\"120\" y=\"41\" font-family=\"sans-serif\" font-size=\"24\" font-weight=\"bold\" fill=\"#ffffff\" text-anchor=\"middle\">East Anglia Buses</text></svg>"
        "map-placeholder" -> "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"320\" height=\"200\" viewBox=\"0 0 320 200\"><rect width=\"320\" height=\"200\" fill=\"#e8eef3\"/>" +
            zones.dropLast(1).joinToString("") { "<circle cx=\"${60 + it.idx * 60}\" cy=\"${40 + it.idx * 40}\" r=\"28\" fill=\"#${it.colour}\" fill-opacity=\"0.3\"/>" } + "</svg>"
        else -> throw ApiError(404, "No image $name")
    }

    private fun page(name: String): String {
        val (title, body) = when (name) {
            "terms" -> "Terms and conditions" to "<p>Tickets are valid on every bus in the zone shown on the ticket, for the passenger type shown.</p>" +
                "<p>Activate a ticket before you board and show its QR code to the driver. Unused tickets can be refunded within 28 days of purchase.</p>"
            "privacy" -> "Privacy policy" to "<p>We keep your name, email address and the tickets you buy so that you can use them on any device.</p>" +
                "<p>We send marketing only if you ask for it, and you can change your choices at any time in My account.</p>"
            "licences" -> "Licences" to zones.joinToString("") { "<p>${it.name} zone map © the operator.</p>" } +
                "<p>Stop data contains public sector information licensed under the Open Government Licence v3.0.</p>"
            "payment-questions" -> "Payment questions" to "<p>We accept cards, PayPal, Google Pay and Visa Checkout. " +
                "Your card details are held by our payment provider, never on your phone.</p><p>Questions? Email $SUPPORT_EMAIL.</p>"
            else -> throw ApiError(404, "No page $name")
        }
        return "<html><head><title>$title</title></head><body><h1>$title</h1>$body</body></html>"
    }

    companion object {
        const val DAY_ROLLOVER = "04:30:00"
        const val SUPPORT_EMAIL = "help@buses.example"
        const val PHONE = "01632 960 123"

        private fun shade(hex: String): String = (0 until 3).joinToString("") {
            "%02x".format((hex.substring(it * 2, it * 2 + 2).toInt(16) * 0.7).toInt())
        }

        private fun convexHull(p: List<Pair<Double, Double>>): List<Pair<Double, Double>> {
            val pts = p.distinct().sortedWith(compareBy({ it.first }, { it.second }))
            if (pts.size < 3) return pts + pts.map { it.first + 0.001 to it.second + 0.001 }
            fun cross(o: Pair<Double, Double>, a: Pair<Double, Double>, b: Pair<Double, Double>) =
                (a.first - o.first) * (b.second - o.second) - (a.second - o.second) * (b.first - o.first)
            val lower = ArrayList<Pair<Double, Double>>()
            for (q in pts) { while (lower.size >= 2 && cross(lower[lower.size - 2], lower.last(), q) <= 0) lower.removeAt(lower.size - 1); lower += q }
            val upper = ArrayList<Pair<Double, Double>>()
            for (q in pts.asReversed()) { while (upper.size >= 2 && cross(upper[upper.size - 2], upper.last(), q) <= 0) upper.removeAt(upper.size - 1); upper += q }
            return lower.dropLast(1) + upper.dropLast(1)
        }
    }
}
