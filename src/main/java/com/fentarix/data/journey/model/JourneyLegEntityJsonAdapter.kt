/*
 * Converts a journey leg between a JSON object and JourneyLegEntity using Moshi's streaming reader
 * and writer. Per-field adapters are fetched once from the supplied Moshi in the constructor and
 * reused on every call, and fields of the same type share one adapter. fromJson collects values
 * into local variables and builds the entity only after the object closes, so the required fields
 * can be checked once every key has been seen. toJson writes the same key names that fromJson
 * reads, including the names 'mode', 'duration' and 'headsign', which differ from the property
 * names.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class JourneyLegEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JourneyLegEntity>() {
    /**
     * selectName returns a name's position in this table, so the numbered when branches in
     * fromJson rely on this exact order. Inserting or reordering a name without renumbering those
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime",
            "endTime", "mode", "startPoint", "endPoint", "duration", "distance", "polyline",
            "numberOfStops", "line", "agency", "headsign", "tripId", "stops", "segments")

    /**
     * One adapter serves both startTime and endTime, and the string argument is a label, not a
     * JSON key.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "startTime")

    private val transportModeAdapter: JsonAdapter<TransportMode> =
            moshi.adapter(TransportMode::class.java, emptySet(), "transportMode")

    private val locationEntityAdapter: JsonAdapter<LocationEntity> =
            moshi.adapter(LocationEntity::class.java, emptySet(), "startPoint")

    /**
     * This adapter is shared by duration and distance. It is requested with the primitive Int
     * class, so it is used only for fields that must not be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "durationMin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "polyline")

    /**
     * This adapter asks for the boxed Integer type, whose Moshi adapter reads JSON null as null,
     * so numberOfStops can be absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "numberOfStops")

    private val nullableRouteEntityAdapter: JsonAdapter<RouteEntity?> = moshi.adapter(
            RouteEntity::class.java, emptySet(), "line")

    private val nullableAgencyEntityAdapter: JsonAdapter<AgencyEntity?> = moshi.adapter(
            AgencyEntity::class.java, emptySet(), "agency")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "headSign")

    /**
     * Types.newParameterizedType is needed because a List class alone carries no element type.
     */
    private val nullableListOfLocationEntityAdapter: JsonAdapter<List<LocationEntity>?> = moshi
            .adapter(Types.newParameterizedType(List::class.java, LocationEntity::class.java), emptySet(), "stops")

    private val nullableListOfSegmentEntityAdapter: JsonAdapter<List<SegmentEntity>?> = moshi
            .adapter(Types.newParameterizedType(List::class.java, SegmentEntity::class.java), emptySet(), "segments")

    /**
     * A required field fails in one of two ways. An explicit JSON null throws unexpectedNull as
     * soon as it is read, while an absent key throws missingProperty only after the whole object
     * has been consumed.
     */
    override fun fromJson(reader: JsonReader): JourneyLegEntity {
        var startTime: LocalDateTime? = null
        var endTime: LocalDateTime? = null
        var transportMode: TransportMode? = null
        var startPoint: LocationEntity? = null
        var endPoint: LocationEntity? = null
        var durationMin: Int? = null
        var distance: Int? = null
        var polyline: String? = null
        var numberOfStops: Int? = null
        var line: RouteEntity? = null
        var agency: AgencyEntity? = null
        var headSign: String? = null
        var tripId: String? = null
        var stops: List<LocationEntity>? = null
        var segments: List<SegmentEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. A key that appears twice is read
            // twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> startTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                        "startTime", reader)
                1 -> endTime = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime",
                        "endTime", reader)
                2 -> transportMode = transportModeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("transportMode", "mode", reader)
                3 -> startPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startPoint",
                        "startPoint", reader)
                4 -> endPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPoint",
                        "endPoint", reader)
                // The JSON key 'duration' fills durationMin. Both names are passed to the
                // exception so that either one can be traced.
                5 -> durationMin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("durationMin",
                        "duration", reader)
                6 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance"
                        , reader)
                7 -> polyline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polyline", "polyline"
                        , reader)
                // Optional fields keep whatever the nullable adapters return, so an explicit null
                // and a missing key both leave null.
                8 -> numberOfStops = nullableIntAdapter.fromJson(reader)
                9 -> line = nullableRouteEntityAdapter.fromJson(reader)
                10 -> agency = nullableAgencyEntityAdapter.fromJson(reader)
                11 -> headSign = nullableStringAdapter.fromJson(reader)
                12 -> tripId = nullableStringAdapter.fromJson(reader)
                13 -> stops = nullableListOfLocationEntityAdapter.fromJson(reader)
                14 -> segments = nullableListOfSegmentEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested arrays or objects included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace and leaves the reader just past this object for the
        // caller.
        reader.endObject()
        // For example, input without 'polyline' gets through the loop and then throws
        // missingProperty("polyline", "polyline"). The eight required fields are checked in this
        // order, so the first one missing is the one reported.
        return JourneyLegEntity(
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                transportMode = transportMode ?: throw Util.missingProperty("transportMode", "mode", reader),
                startPoint = startPoint ?: throw Util.missingProperty("startPoint", "startPoint", reader),
                endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader),
                durationMin = durationMin ?: throw Util.missingProperty("durationMin", "duration", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
                numberOfStops = numberOfStops,
                line = line,
                agency = agency,
                headSign = headSign,
                tripId = tripId,
                stops = stops,
                segments = segments
        )
    }

    /**
     * A null value is rejected rather than written as JSON null, and callers who need JSON null
     * use the nullSafe() wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: JourneyLegEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, optional ones included. The spellings must match options exactly,
        // such as 'headsign' for headSign, or fromJson would skip them as unknown on the way back.
        writer.beginObject()
        writer.name("startTime")
        localDateTimeAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        localDateTimeAdapter.toJson(writer, value.endTime)
        writer.name("mode")
        transportModeAdapter.toJson(writer, value.transportMode)
        writer.name("startPoint")
        locationEntityAdapter.toJson(writer, value.startPoint)
        writer.name("endPoint")
        locationEntityAdapter.toJson(writer, value.endPoint)
        writer.name("duration")
        intAdapter.toJson(writer, value.durationMin)
        writer.name("distance")
        intAdapter.toJson(writer, value.distance)
        writer.name("polyline")
        stringAdapter.toJson(writer, value.polyline)
        writer.name("numberOfStops")
        nullableIntAdapter.toJson(writer, value.numberOfStops)
        writer.name("line")
        nullableRouteEntityAdapter.toJson(writer, value.line)
        writer.name("agency")
        nullableAgencyEntityAdapter.toJson(writer, value.agency)
        writer.name("headsign")
        nullableStringAdapter.toJson(writer, value.headSign)
        writer.name("tripId")
        nullableStringAdapter.toJson(writer, value.tripId)
        writer.name("stops")
        nullableListOfLocationEntityAdapter.toJson(writer, value.stops)
        writer.name("segments")
        nullableListOfSegmentEntityAdapter.toJson(writer, value.segments)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the result: 21 characters for
     * 'GeneratedJsonAdapter(', 16 for 'JourneyLegEntity' and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("JourneyLegEntity")
                .append(')').toString()
    }
}
