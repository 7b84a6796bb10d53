/*
 * Converts a location between a JSON object and LocationEntity using Moshi's streaming API. Only
 * latitude and longitude are required, and the other nine fields decode to null when they are
 * absent or explicitly null. Four adapters are fetched once from the supplied Moshi in the
 * constructor and shared by fields of the same type. toJson writes the same key names that
 * fromJson recognises.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime

class LocationEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationEntity>() {
    /**
     * The index order here must match the when branches in fromJson, where selectName returns 0
     * for latitude through 10 for expectedDeparture.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
            "name", "stopId", "stopCode", "stopIndex", "stopSequence", "scheduledArrival",
            "expectedArrival", "scheduledDeparture", "expectedDeparture")

    /**
     * This adapter is shared by both coordinates. It is requested with the primitive Float class
     * because neither coordinate may be null.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "latitude")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * The boxed Integer type lets stopIndex and stopSequence be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "stopIndex")

    /**
     * One adapter handles all four times, both scheduled and expected, for arrival and departure.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java,
            emptySet(), "scheduledArrival")

    /**
     * For example, {"latitude": 1.5, "longitude": 2.0, "extra": 3} yields latitude 1.5, longitude
     * 2.0 and every other field null, and 'extra' is skipped. Removing 'longitude' makes the final
     * check throw missingProperty("longitude", "longitude").
     */
    override fun fromJson(reader: JsonReader): LocationEntity {
        var latitude: Float? = null
        var longitude: Float? = null
        var name: String? = null
        var stopId: String? = null
        var stopCode: String? = null
        var stopIndex: Int? = null
        var stopSequence: Int? = null
        var scheduledArrival: LocalDateTime? = null
        var expectedArrival: LocalDateTime? = null
        var scheduledDeparture: LocalDateTime? = null
        var expectedDeparture: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null coordinate throws here, before the rest of the object is read.
                0 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                        "latitude", reader)
                1 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                        "longitude", reader)
                // Optional fields accept null directly, and a repeated key overwrites the earlier
                // value.
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> stopId = nullableStringAdapter.fromJson(reader)
                4 -> stopCode = nullableStringAdapter.fromJson(reader)
                5 -> stopIndex = nullableIntAdapter.fromJson(reader)
                6 -> stopSequence = nullableIntAdapter.fromJson(reader)
                7 -> scheduledArrival = nullableLocalDateTimeAdapter.fromJson(reader)
                8 -> expectedArrival = nullableLocalDateTimeAdapter.fromJson(reader)
                9 -> scheduledDeparture = nullableLocalDateTimeAdapter.fromJson(reader)
                10 -> expectedDeparture = nullableLocalDateTimeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown value whole, nested structures included, so
                    // the next loop iteration sees a name.
                    reader.skipValue()
                }
            }
        }
        // The coordinates are checked only after endObject, so a missing one is reported once the
        // whole object has been consumed. Latitude is checked before longitude.
        reader.endObject()
        return LocationEntity(
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
                name = name,
                stopId = stopId,
                stopCode = stopCode,
                stopIndex = stopIndex,
                stopSequence = stopSequence,
                scheduledArrival = scheduledArrival,
                expectedArrival = expectedArrival,
                scheduledDeparture = scheduledDeparture,
                expectedDeparture = expectedDeparture
        )
    }

    /**
     * Null input throws instead of writing JSON null, and the nullSafe() wrapper named in the
     * message covers that case.
     */
    override fun toJson(writer: JsonWriter, value: LocationEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names written here must match those in options exactly, or fromJson would skip them
        // as unknown.
        writer.beginObject()
        writer.name("latitude")
        floatAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        floatAdapter.toJson(writer, value.longitude)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value.stopId)
        writer.name("stopCode")
        nullableStringAdapter.toJson(writer, value.stopCode)
        writer.name("stopIndex")
        nullableIntAdapter.toJson(writer, value.stopIndex)
        writer.name("stopSequence")
        nullableIntAdapter.toJson(writer, value.stopSequence)
        writer.name("scheduledArrival")
        nullableLocalDateTimeAdapter.toJson(writer, value.scheduledArrival)
        writer.name("expectedArrival")
        nullableLocalDateTimeAdapter.toJson(writer, value.expectedArrival)
        writer.name("scheduledDeparture")
        nullableLocalDateTimeAdapter.toJson(writer, value.scheduledDeparture)
        writer.name("expectedDeparture")
        nullableLocalDateTimeAdapter.toJson(writer, value.expectedDeparture)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of the result: 21 characters for
     * 'GeneratedJsonAdapter(', 14 for 'LocationEntity' and 1 for ')'.
     */
    override fun toString(): String {
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("LocationEntity")
                .append(')').toString()
    }
}
