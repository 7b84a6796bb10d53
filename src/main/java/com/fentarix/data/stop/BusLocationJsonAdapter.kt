/*
 * Converts a BusLocation to and from a JSON object keyed latitude, longitude and bearing. fromJson
 * gathers each known key into a local and skips all others. It builds the object only after the
 * closing brace, so all three keys must be present and non-null. toJson writes them in a fixed
 * order.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BusLocationJsonAdapter(moshi: Moshi) : JsonAdapter<BusLocation>() {

    /**
     * The order of these keys sets the indices that selectName returns: 0 is latitude, 1 is
     * longitude and 2 is bearing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude", "bearing")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bearing")

    override fun fromJson(reader: JsonReader): BusLocation {
        reader.beginObject()

        var latitude: Double? = null
        var longitude: Double? = null
        var bearing: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value; for example, {"speed":5} is passed over without error.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, and an explicit null throws at
                // once, naming the property.
                0 -> latitude = doubleAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("latitude", "latitude", reader)

                1 -> longitude = doubleAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("longitude", "longitude", reader)

                2 -> bearing = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("bearing", "bearing", reader)
            }
        }
        reader.endObject()

        // Absent keys are reported only here, after the whole object is read; for example,
        // {"latitude":1.0,"longitude":2.0} fails on bearing.
        return BusLocation(
            latitude ?: throw com.squareup.moshi.internal.Util.missingProperty("latitude", "latitude", reader),
            longitude ?: throw com.squareup.moshi.internal.Util.missingProperty("longitude", "longitude", reader),
            bearing ?: throw com.squareup.moshi.internal.Util.missingProperty("bearing", "bearing", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BusLocation?) {
        if (value_ == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("bearing")
        intAdapter.toJson(writer, value_.bearing)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 33 is the exact length: 21 characters for the prefix, 11 for the type
        // name and 1 for the parenthesis.
        return StringBuilder(33)
            .append("GeneratedJsonAdapter(")
            .append("BusLocation")
            .append(')')
            .toString()
    }
}
