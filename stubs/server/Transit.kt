/*
 * Stand-in for the app's own server (travel part), working on loopback with state in memory: its
 * stops (server/stops.json, the same area as the app's bundled stop list), a few bus lines over
 * them with a simple timetable, and from those journeys planned between two points (walk to a
 * stop, ride, maybe change, walk), departures at a stop, a bus's journey and the buses nearby.
 * Buses "run" to the timetable with a small delay derived from the trip, so live answers move on
 * with the clock.
 */
package server

import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

internal class Stop(val code: String, val name: String, val locality: String, val lat: Double, val lng: Double,
                    val bearing: String, val indicator: String, val priority: Double) {
    val label get() = "$name ($indicator)"

    fun json() = obj("code" to code, "name" to name, "localityName" to locality, "latitude" to lat, "longitude" to lng,
        "bearing" to bearing, "indicator" to indicator, "priority" to priority)
}

internal class Line(val ref: String, val longName: String, val colour: String, val textColour: String, val headway: Int, val codes: List<String>)

/** A line in one direction: its stops and the minutes from the start of a trip to each. */
internal class Pattern(val line: Line, val dir: String, val stops: List<Stop>, val order: Int) {
    val offsets: IntArray = IntArray(stops.size).also { o ->
        for (i in 1 until stops.size) {
            val m = metres(stops[i - 1].lat, stops[i - 1].lng, stops[i].lat, stops[i].lng) * 1.3
            val speed = if (m > 3000) 750.0 else 300.0 // metres a minute: 45 km/h between towns, 18 km/h in them
            o[i] = o[i - 1] + maxOf(1, ceil(m / speed).toInt() + 1)
        }
    }
    val firstStart = 6 * 60 + (order * 3) % line.headway
    val lastStart = 22 * 60 + 30
    val destination get() = stops.last()
    val direction get() = if (dir == "O") "outbound" else "inbound"

    fun trip(day: LocalDate, startMin: Int) = Trip(this, day, startMin)

    /** Trips reaching stop [index] at or after [after], earliest first. */
    fun tripsFrom(index: Int, after: Instant, count: Int): List<Trip> {
        val out = ArrayList<Trip>()
        var day = ZonedDateTime.ofInstant(after, LONDON).toLocalDate().minusDays(1)
        repeat(4) {
            var m = firstStart
            while (m <= lastStart && out.size < count) {
                val t = trip(day, m)
                if (!t.aimed(index).isBefore(after)) out += t
                m += line.headway
            }
            day = day.plusDays(1)
        }
        return out
    }

    /** Trips on the road at [now] (started, not yet at their last stop). */
    fun running(now: Instant): List<Trip> {
        val today = ZonedDateTime.ofInstant(now, LONDON).toLocalDate()
        return listOf(today.minusDays(1), today).flatMap { day ->
            (firstStart..lastStart step line.headway).map { trip(day, it) }
        }.filter { !it.expected(0, now).isAfter(now) && it.expected(stops.size - 1, now).isAfter(now) }
    }
}

internal class Trip(val pattern: Pattern, val day: LocalDate, val startMin: Int) {
    val start: Instant = day.atStartOfDay(LONDON).plusMinutes(startMin.toLong()).toInstant()
    val ref = "${pattern.line.ref}-${pattern.dir}-${day.format(DAY)}-%02d%02d".format(startMin / 60, startMin % 60)
    /** A trip's lateness: a few run to time, the others up to six minutes behind. */
    val delay: Int = (abs(ref.hashCode()) % 10).let { if (it < 4) 0 else it - 3 }
    val vehicleRef = "EA-" + (1000 + abs((pattern.line.ref + startMin % (pattern.line.headway * 4)).hashCode()) % 9000)

    fun aimed(i: Int): Instant = start.plus(pattern.offsets[i].toLong(), ChronoUnit.MINUTES)
    fun monitored(now: Instant) = !now.isBefore(start.minus(60, ChronoUnit.MINUTES)) && !now.isAfter(aimed(pattern.stops.size - 1).plus(delay + 5L, ChronoUnit.MINUTES))
    fun expected(i: Int, now: Instant): Instant = if (monitored(now)) aimed(i).plus(delay.toLong(), ChronoUnit.MINUTES) else aimed(i)
    fun expectedOrNull(i: Int, now: Instant): Instant? = if (monitored(now)) expected(i, now) else null

    /** Where the bus is: the segment it is on, how far along, its position and heading. */
    fun position(now: Instant): Position? {
        val s = pattern.stops
        for (i in 0 until s.size - 1) {
            val a = expected(i, now); val b = expected(i + 1, now)
            if (!now.isBefore(a) && now.isBefore(b)) {
                val f = (now.epochSecond - a.epochSecond).toDouble() / (b.epochSecond - a.epochSecond)
                return Position(i, f, s[i].lat + (s[i + 1].lat - s[i].lat) * f, s[i].lng + (s[i + 1].lng - s[i].lng) * f,
                    heading(s[i].lat, s[i].lng, s[i + 1].lat, s[i + 1].lng))
            }
        }
        return null
    }

    companion object {
        val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    }
}

internal class Position(val index: Int, val fraction: Double, val lat: Double, val lng: Double, val bearing: Int)

/** A planned journey before it becomes JSON: walks and rides in order. */
private sealed class Part {
    class Walk(val fromLat: Double, val fromLng: Double, val fromStop: Stop?, val toLat: Double, val toLng: Double, val toStop: Stop?, val start: Instant) : Part() {
        val metres = (metres(fromLat, fromLng, toLat, toLng) * 1.25).roundToInt()
        val minutes = if (metres == 0) 0 else maxOf(1, ceil(metres / 80.0).toInt())
        val end: Instant = start.plus(minutes.toLong(), ChronoUnit.MINUTES)
    }
    class Ride(val trip: Trip, val from: Int, val to: Int) : Part()
}

internal class Transit(private val server: LocalServer, val stops: List<Stop>) {
    private val byCode = stops.associateBy { it.code }
    private var nextJourneyId = 1
    // A newer stop list is published under a higher version, as the app checks at each start.
    @Volatile internal var stopsVersion = 3
        private set
    @Volatile private var published = stops

    internal fun publishStops(list: List<Stop>) {
        published = list
        stopsVersion++
    }

    private val lines = listOf(
        Line("X1", "Norwich - Great Yarmouth - Gorleston", "E4003B", "FFFFFF", 30, listOf("2900N12301", "2900N12011", "2900N12205",
            "2900N12610", "2900B41020", "2900B41100", "2900B42010", "2900B43010", "2900Y14210", "2900Y14101", "2900Y14520", "2900Y14610", "2900Y14720")),
        Line("25", "Norwich Rail Station - UEA - Hospital", "00843D", "FFFFFF", 10, listOf("2900N12205", "2900N12011", "2900N12140",
            "2900N12510", "2900N12530", "2900N12560")),
        Line("12", "Sprowston - City Centre - Unthank Road", "7B2D8E", "FFFFFF", 15, listOf("2900N12720", "2900N12420", "2900N12110",
            "2900N12012", "2900N12301", "2900N12905")),
        Line("5", "Dereham Road - City Centre - Thorpe Road", "F18A00", "000000", 20, listOf("2900N12830", "2900N12140", "2900N12302",
            "2900N12011", "2900N12610")),
        Line("8", "Caister Road - Great Yarmouth - James Paget Hospital", "0072CE", "FFFFFF", 15, listOf("2900Y14410", "2900Y14330",
            "2900Y14320", "2900Y14101", "2900Y14520", "2900Y14610", "2900Y14720")),
        Line("X7", "Norwich - Diss - Eye - Ipswich", "1D4F91", "FFFFFF", 60, listOf("2900N12302", "2900S25010", "2900S26020",
            "390030415", "390071530", "390071201", "390071093")),
        Line("66", "Ipswich Rail Station - Town Centre - Hospital", "C8102E", "FFFFFF", 12, listOf("390071310", "390071420",
            "390071094", "390071201", "390071640", "390071750")),
        Line("88", "Norwich Road - Town Centre - Waterfront", "6CC24A", "000000", 20, listOf("390071530", "390071201", "390071420",
            "390071093", "390071860", "390071310"))
    )
    // Hub stands face the way the bus leaves, so the return trips use the stand opposite.
    private val opposite = mapOf("2900N12301" to "2900N12302", "2900N12302" to "2900N12301", "2900N12011" to "2900N12012",
        "2900N12012" to "2900N12011", "2900Y14101" to "2900Y14102", "390071093" to "390071094", "390071094" to "390071093")
    private val patterns: List<Pattern> = lines.flatMapIndexed { i, line ->
        val out = line.codes.map { byCode[it] ?: error("line ${line.ref}: unknown stop $it") }
        val back = line.codes.reversed().mapIndexed { j, c -> if (j == 0 || j == line.codes.size - 1) c else opposite[c] ?: c }
            .map { byCode[it] ?: error("line ${line.ref}: unknown stop $it") }
        listOf(Pattern(line, "O", out, i * 2), Pattern(line, "I", back, i * 2 + 1))
    }

    fun routes() = listOf(
        get("api/awsbucket/stops", Auth.NONE) { c ->
            obj("version" to stopsVersion.toString(), "url" to "${c.baseUrl}static/stops/stops-v$stopsVersion.json")
        },
        get("static/stops/stops-v{n}.json", Auth.NONE) { c ->
            if (c.params["n"] != stopsVersion.toString()) throw ApiError(404, "No stop list version ${c.params["n"]}")
            published.map { it.json() }
        },
        get("api/stops/atcoCode/{codes}", Auth.NONE) { c ->
            val found = c.params["codes"]!!.split(',').map { it.trim() }.mapNotNull { byCode[it] }
            obj("success" to true, "statusCode" to 200, "stopsByAtcoCode" to found.map {
                obj("atcoCode" to it.code, "stopAtco" to it.code, "name" to it.name, "localityName" to it.locality,
                    "latitude" to it.lat, "longitude" to it.lng, "bearing" to it.bearing, "indicator" to it.indicator)
            })
        },
        get("api/stops/departures/{code}", Auth.NONE) { c -> departures(c.params["code"]!!) },
        get("api/bus/journey/{ref}", Auth.NONE) { c -> busJourney(c.params["ref"]!!) },
        get("api/bus/nearby", Auth.NONE, ::nearby),
        get("api/journey-planner", Auth.NONE, ::plan)
    )

    private fun departures(code: String): Any {
        val stop = byCode[code] ?: throw ApiError(404, "We don't know a stop with the code $code")
        val now = server.now()
        val rows = patterns.flatMap { p ->
            p.stops.indices.filter { p.stops[it].code == code && it < p.stops.size - 1 }.flatMap { i ->
                p.tripsFrom(i, now.minus(10, ChronoUnit.MINUTES), 12).map { t -> Triple(t, i, t.expected(i, now)) }
            }
        }.filter { (_, _, at) -> !at.isBefore(now) && at.isBefore(now.plus(2, ChronoUnit.HOURS)) }
            .sortedBy { it.third }.take(20)
        return obj("success" to true, "statusCode" to 200, "atcoCode" to code, "stopName" to stop.label, "departures" to rows.map { (t, i, at) ->
            val line = t.pattern.line
            val monitored = t.monitored(now)
            obj("journeyRef" to t.ref, "lineNumber" to line.ref, "lineRef" to line.ref, "destinationName" to t.pattern.destination.name,
                "routeColor" to line.colour, "routeTextColor" to line.textColour, "monitored" to monitored,
                "delay" to if (monitored) t.delay else null, "departureTime" to at.wire(),
                "minutesUntilDeparture" to ChronoUnit.MINUTES.between(now, at),
                "times" to obj("aimedArrivalTimeUTC" to (if (i > 0) t.aimed(i).wire() else null),
                    "expectedArrivalTimeUTC" to (if (i > 0) t.expectedOrNull(i, now)?.wire() else null),
                    "aimedDepartureTimeUTC" to t.aimed(i).wire(), "expectedDepartureTimeUTC" to t.expectedOrNull(i, now)?.wire()))
        })
    }

    private fun tripByRef(ref: String): Trip {
        val m = Regex("^(\\w+)-([OI])-(\\d{8})-(\\d{2})(\\d{2})$").find(ref) ?: throw ApiError(404, "No journey $ref")
        val (lineRef, dir, day, hh, mm) = m.destructured
        val p = patterns.firstOrNull { it.line.ref == lineRef && it.dir == dir } ?: throw ApiError(404, "No journey $ref")
        val start = hh.toInt() * 60 + mm.toInt()
        if (start < p.firstStart || start > p.lastStart || (start - p.firstStart) % p.line.headway != 0) throw ApiError(404, "No journey $ref")
        return p.trip(LocalDate.parse(day, Trip.DAY), start)
    }

    private fun busJourney(ref: String): Any {
        val t = tripByRef(ref)
        val now = server.now()
        val p = t.pattern
        val last = p.stops.size - 1
        val et = p.stops.mapIndexed { i, s ->
            val exp = t.expectedOrNull(i, now)
            obj("lineRef" to p.line.ref, "direction" to p.direction, "stopAtco" to s.code, "stopName" to s.name,
                "timingPoint" to (i == 0 || i == last || i % 3 == 0), "isDelayed" to (exp != null && t.delay > 0),
                "delay" to if (exp != null) t.delay else null, "longitude" to s.lng, "latitude" to s.lat,
                "aimedArrivalUTC" to (if (i > 0) t.aimed(i).wire() else null), "expectedArrivalUTC" to (if (i > 0) exp?.wire() else null),
                "aimedDepartureUTC" to (if (i < last) t.aimed(i).wire() else null), "expectedDepartureUTC" to (if (i < last) exp?.wire() else null))
        }
        val vm = t.position(now)?.let { routeInfo(t, it) }
        return obj("success" to true, "statusCode" to 200, "content" to obj("et" to et, "vm" to vm, "timeUtc" to now.wire()))
    }

    private fun routeInfo(t: Trip, pos: Position) = obj(
        "ref" to t.ref, "vehicleRef" to t.vehicleRef, "lineRef" to t.pattern.line.ref,
        "geo" to obj("latitude" to pos.lat, "longitude" to pos.lng, "bearing" to pos.bearing),
        "stopProgress" to pos.index + pos.fraction, "destination" to obj("name" to t.pattern.destination.name),
        "routeInformation" to obj("routeColor" to t.pattern.line.colour, "routeTextColor" to t.pattern.line.textColour))

    private fun nearby(c: Call): Any {
        val lat = c.queryDouble("lat")
        val lng = c.queryDouble("lng")
        val within = c.query["distance"]?.toDoubleOrNull()?.takeIf { it > 0 } ?: 5000.0
        val limit = c.query["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val now = server.now()
        val buses = patterns.flatMap { p -> p.running(now).mapNotNull { t -> t.position(now)?.let { t to it } } }
            .map { (t, pos) -> Triple(t, pos, metres(lat, lng, pos.lat, pos.lng)) }
            .filter { it.third <= within }.sortedBy { it.third }.take(limit)
        return obj("success" to true, "statusCode" to 200, "errors" to null, "buses" to buses.map { (t, pos, d) ->
            val next = t.pattern.stops[pos.index + 1]
            routeInfo(t, pos).apply {
                remove("ref")
                put("journeyRef", t.ref); put("direction", t.pattern.direction); put("distance", d.roundToInt())
                put("nextStopAtco", next.code); put("nextStopName", next.name)
            }
        })
    }

    // region journey planner

    private fun plan(c: Call): Any {
        val origin = latLng(c.query["origin"], "origin")
        val dest = latLng(c.query["destination"], "destination")
        val arriveBy = parseTime(c.query["arrivalTime"], LONDON)
        val departAt = parseTime(c.query["departureTime"], LONDON) ?: if (arriveBy == null) server.now() else null
        val start = departAt ?: arriveBy!!.minus(3, ChronoUnit.HOURS)
        val perOption = if (arriveBy != null) 30 else 3
        val from = nearStops(origin)
        val to = nearStops(dest)
        val found = ArrayList<List<Part>>()
        val direct = metres(origin.first, origin.second, dest.first, dest.second)
        if (direct <= 2000) {
            val walk = Part.Walk(origin.first, origin.second, null, dest.first, dest.second, null, start)
            found += listOf(if (arriveBy == null) walk else
                Part.Walk(origin.first, origin.second, null, dest.first, dest.second, null, arriveBy.minus(walk.minutes.toLong(), ChronoUnit.MINUTES)))
        }
        for (p in patterns) for ((bs, _) in from) for ((alight, _) in to) {
            val bi = p.stops.indexOf(bs); val ai = p.stops.indexOf(alight)
            if (bi < 0 || ai <= bi) continue
            val walk1 = Part.Walk(origin.first, origin.second, null, bs.lat, bs.lng, bs, start)
            for (t in p.tripsFrom(bi, walk1.end, perOption)) found += assemble(origin, dest, listOf(Part.Ride(t, bi, ai)), start)
        }
        if (found.none { parts -> parts.any { it is Part.Ride } }) found += withOneChange(origin, dest, from, to, start, perOption)
        // Ranked by arrival (or, arriving by a time, by the latest start), a minute of walking
        // counting as a minute more; one journey per set of buses.
        fun walking(parts: List<Part>) = parts.sumOf { if (it is Part.Walk) it.minutes else 0 }
        val journeys = found.filter { arriveBy == null || !end(it).isAfter(arriveBy) }
            .sortedWith(if (arriveBy == null) compareBy({ end(it).epochSecond / 60 + walking(it) }, { -begin(it).epochSecond })
                else compareBy({ walking(it) - begin(it).epochSecond / 60 }, { end(it) }))
            .distinctBy { parts -> parts.filterIsInstance<Part.Ride>().joinToString { it.trip.ref }.ifEmpty { "walk" } }
            .take(5)
            .let { list -> if (arriveBy == null) list else list.sortedBy { begin(it) } }
        return obj("success" to true, "statusCode" to 200, "data" to journeys.map { journeyJson(it, origin, dest) })
    }

    private fun withOneChange(origin: Pair<Double, Double>, dest: Pair<Double, Double>, from: List<Pair<Stop, Double>>,
                              to: List<Pair<Stop, Double>>, start: Instant, perOption: Int): List<List<Part>> {
        val best = HashMap<String, List<Part>>()
        for (p1 in patterns) for ((bs, _) in from) {
            val bi = p1.stops.indexOf(bs)
            if (bi < 0) continue
            val firstRides = p1.tripsFrom(bi, Part.Walk(origin.first, origin.second, null, bs.lat, bs.lng, bs, start).end, perOption)
            for (j in bi + 1 until p1.stops.size) for (p2 in patterns) {
                if (p2.line == p1.line) continue
                for (k in p2.stops.indices) {
                    val ts = p2.stops[k]
                    if (metres(p1.stops[j].lat, p1.stops[j].lng, ts.lat, ts.lng) > 300) continue
                    for ((alight, _) in to) {
                        val ai = p2.stops.indexOf(alight)
                        if (ai <= k) continue
                        for (t1 in firstRides) {
                            val ride1 = Part.Ride(t1, bi, j)
                            val change = Part.Walk(p1.stops[j].lat, p1.stops[j].lng, p1.stops[j], ts.lat, ts.lng, ts, t1.aimed(j))
                            val t2 = p2.tripsFrom(k, change.end.plus(2, ChronoUnit.MINUTES), 1).firstOrNull() ?: continue
                            val parts = assemble(origin, dest, listOf(ride1, Part.Ride(t2, k, ai)), start)
                            val key = "${p1.line.ref}>${p2.line.ref}:${t1.ref}"
                            val old = best[key]
                            if (old == null || end(parts).isBefore(end(old))) best[key] = parts
                        }
                    }
                }
            }
        }
        return best.values.toList()
    }

    /** Walks around the rides: to the first stop, between stops at a change, from the last stop. */
    private fun assemble(origin: Pair<Double, Double>, dest: Pair<Double, Double>, rides: List<Part.Ride>, earliest: Instant): List<Part> {
        val parts = ArrayList<Part>()
        val first = rides.first()
        val boardStop = first.trip.pattern.stops[first.from]
        val walkIn = Part.Walk(origin.first, origin.second, null, boardStop.lat, boardStop.lng, boardStop, earliest)
        // Leave just in time for the bus rather than at the earliest moment.
        val leave = first.trip.aimed(first.from).minus(walkIn.minutes.toLong(), ChronoUnit.MINUTES)
        parts += Part.Walk(origin.first, origin.second, null, boardStop.lat, boardStop.lng, boardStop, maxOf(leave, earliest))
        rides.forEachIndexed { n, r ->
            if (n > 0) {
                val prev = rides[n - 1]
                val a = prev.trip.pattern.stops[prev.to]; val b = r.trip.pattern.stops[r.from]
                if (a != b) parts += Part.Walk(a.lat, a.lng, a, b.lat, b.lng, b, prev.trip.aimed(prev.to))
            }
            parts += r
        }
        val last = rides.last()
        val alight = last.trip.pattern.stops[last.to]
        parts += Part.Walk(alight.lat, alight.lng, alight, dest.first, dest.second, null, last.trip.aimed(last.to))
        return parts.filter { it !is Part.Walk || it.metres >= 20 }
    }

    private fun begin(parts: List<Part>): Instant = when (val p = parts.first()) { is Part.Walk -> p.start; is Part.Ride -> p.trip.aimed(p.from) }
    private fun end(parts: List<Part>): Instant = when (val p = parts.last()) { is Part.Walk -> p.end; is Part.Ride -> p.trip.aimed(p.to) }

    private fun journeyJson(parts: List<Part>, origin: Pair<Double, Double>, dest: Pair<Double, Double>): Map<String, Any?> {
        val now = server.now()
        val legs = parts.map { part ->
            when (part) {
                is Part.Walk -> {
                    val a = point(part.fromLat, part.fromLng, part.fromStop)
                    val b = point(part.toLat, part.toLng, part.toStop)
                    val line = polyline(listOf(part.fromLat to part.fromLng, part.toLat to part.toLng))
                    val heading = heading(part.fromLat, part.fromLng, part.toLat, part.toLng)
                    val towards = part.toStop?.label ?: "your destination"
                    obj("startTime" to part.start.wire(), "endTime" to part.end.wire(), "mode" to "WALK", "startPoint" to a, "endPoint" to b,
                        "duration" to part.minutes, "distance" to part.metres, "polyline" to line, "numberOfStops" to null, "line" to null,
                        "agency" to null, "headsign" to null, "tripId" to null, "stops" to null,
                        "segments" to listOf(obj("description" to "Walk ${part.metres} m to $towards", "startPoint" to a, "endPoint" to b,
                            "distance" to part.metres, "polyline" to line, "streetName" to null, "relativeDirection" to "DEPART",
                            "absoluteDirection" to compass(heading), "nextStreetName" to null, "nextRelativeDirection" to null,
                            "nextAbsoluteDirection" to null)))
                }
                is Part.Ride -> {
                    val t = part.trip; val p = t.pattern
                    val range = part.from..part.to
                    val stopsJson = range.map { i -> stopPoint(t, i, now) }
                    val dist = (part.from until part.to).sumOf { i -> metres(p.stops[i].lat, p.stops[i].lng, p.stops[i + 1].lat, p.stops[i + 1].lng) * 1.3 }
                    obj("startTime" to t.aimed(part.from).wire(), "endTime" to t.aimed(part.to).wire(), "mode" to "BUS",
                        "startPoint" to stopsJson.first(), "endPoint" to stopsJson.last(),
                        "duration" to p.offsets[part.to] - p.offsets[part.from], "distance" to dist.roundToInt(),
                        "polyline" to polyline(range.map { p.stops[it].lat to p.stops[it].lng }), "numberOfStops" to part.to - part.from,
                        "line" to obj("route" to p.line.ref, "routeShortName" to p.line.ref, "routeLongName" to p.line.longName,
                            "routeId" to "EA:${p.line.ref}", "routeColor" to p.line.colour, "routeTextColor" to p.line.textColour),
                        "agency" to obj("agencyName" to "East Anglia Buses", "agencyUrl" to null),
                        "headsign" to p.destination.name, "tripId" to t.ref, "stops" to stopsJson, "segments" to null)
                }
            }
        }
        val rides = parts.filterIsInstance<Part.Ride>()
        val valid = server.catalogue.validFor(rides.flatMap { r -> (r.from..r.to).map { r.trip.pattern.stops[it] } })
        val preferred = valid.filter { it.passenger.id == 1 }.minByOrNull { it.price }
        val points = parts.flatMap { part ->
            when (part) {
                is Part.Walk -> listOf(part.fromLat to part.fromLng, part.toLat to part.toLng)
                is Part.Ride -> (part.from..part.to).map { part.trip.pattern.stops[it].let { s -> s.lat to s.lng } }
            }
        }
        val startAt = begin(parts); val endAt = end(parts)
        return obj(
            "tickets" to obj("validTicketIds" to valid.map { it.id },
                "preferredTicketIds" to listOfNotNull(preferred).map { obj("id" to it.id, "price" to it.price) },
                "tickets" to valid.map { obj("ticketId" to it.id, "ticketType" to it.passenger.label) }),
            "journey" to obj("id" to nextJourneyId++, "startTime" to startAt.wire(), "endTime" to endAt.wire(),
                "startPoint" to point(origin.first, origin.second, null, placeName(origin)),
                "endPoint" to point(dest.first, dest.second, null, placeName(dest)),
                "duration" to ChronoUnit.MINUTES.between(startAt, endAt).toInt(),
                "distance" to legs.sumOf { (it["distance"] as Int) }, "polyline" to polyline(points), "legs" to legs)
        )
    }

    private fun point(lat: Double, lng: Double, stop: Stop?, name: String? = stop?.label) = obj("latitude" to lat, "longitude" to lng, "name" to name,
        "stopId" to stop?.code, "stopCode" to stop?.code, "stopIndex" to null, "stopSequence" to null, "scheduledArrival" to null,
        "expectedArrival" to null, "scheduledDeparture" to null, "expectedDeparture" to null)

    private fun stopPoint(t: Trip, i: Int, now: Instant): Map<String, Any?> {
        val s = t.pattern.stops[i]
        val aimed = t.aimed(i).wire()
        val expected = t.expectedOrNull(i, now)?.wire()
        return obj("latitude" to s.lat, "longitude" to s.lng, "name" to s.label, "stopId" to s.code, "stopCode" to s.code,
            "stopIndex" to i, "stopSequence" to i + 1, "scheduledArrival" to aimed, "expectedArrival" to expected,
            "scheduledDeparture" to aimed, "expectedDeparture" to expected)
    }

    /** The places the Places stand-in knows (its places.csv on the class path): name, latitude, longitude. */
    private val places: List<Triple<String, Double, Double>> by lazy {
        val rows = Transit::class.java.getResource("/com/google/android/libraries/places/api/places.csv")!!.readText().lines()
            .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split(Regex(""",(?=(?:[^"]*"[^"]*")*[^"]*$)""")) }
        val (name, lat, lng) = listOf("name", "latitude", "longitude").map { rows.first().indexOf(it) }
        rows.drop(1).map { Triple(it[name].removeSurrounding("\""), it[lat].toDouble(), it[lng].toDouble()) }
    }

    /** A point's name as a planner's reverse lookup gives it: the nearest of the stops and the places. */
    private fun placeName(p: Pair<Double, Double>): String? = (stops.map { Triple(it.name, it.lat, it.lng) } + places)
        .minByOrNull { metres(p.first, p.second, it.second, it.third) }?.first

    /** Stops within 2 km, nearest first (at most four), or the nearest one within 25 km. */
    private fun nearStops(p: Pair<Double, Double>): List<Pair<Stop, Double>> {
        val sorted = stops.map { it to metres(p.first, p.second, it.lat, it.lng) }.sortedBy { it.second }
        return sorted.filter { it.second <= 2000 }.take(4).ifEmpty { sorted.take(1).filter { it.second <= 25_000 } }
    }

    private fun latLng(text: String?, name: String): Pair<Double, Double> {
        val parts = text?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
        if (parts == null || parts.size != 2) throw ApiError(400, "The $name must be given as latitude,longitude")
        return parts[0] to parts[1]
    }

    // endregion
}

internal fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * r * atan2(sqrt(a), sqrt(1 - a))
}

internal fun heading(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Int {
    val y = sin(Math.toRadians(lng2 - lng1)) * cos(Math.toRadians(lat2))
    val x = cos(Math.toRadians(lat1)) * sin(Math.toRadians(lat2)) - sin(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * cos(Math.toRadians(lng2 - lng1))
    return ((Math.toDegrees(atan2(y, x)) + 360) % 360).roundToInt() % 360
}

private fun compass(deg: Int) = listOf("NORTH", "NORTHEAST", "EAST", "SOUTHEAST", "SOUTH", "SOUTHWEST", "WEST", "NORTHWEST")[((deg + 22) % 360) / 45]

/** Google's encoded polyline format, 5 decimal places. */
internal fun polyline(points: List<Pair<Double, Double>>): String {
    val sb = StringBuilder()
    var lastLat = 0L; var lastLng = 0L
    fun put(v: Long) {
        var x = if (v < 0) (v shl 1).inv() else v shl 1
        while (x >= 0x20) { sb.append(((0x20L or (x and 0x1f)) + 63).toInt().toChar()); x = x shr 5 }
        sb.append((x + 63).toInt().toChar())
    }
    for ((lat, lng) in points) {
        val a = Math.round(lat * 1e5); val b = Math.round(lng * 1e5)
        put(a - lastLat); put(b - lastLng)
        lastLat = a; lastLng = b
    }
    return sb.toString()
}
