/*
 * Moves StopEntity between JSON and objects: one object of eight required keys, five strings and
 * three doubles. fromJson gathers the keys in any order, skips unknown ones, and builds the entity
 * only after the object closes. toJson writes the keys in the same order as the options list. Only
 * two value adapters are used, one for String and one for Double, each shared by every field of
 * its type.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopEntityJsonAdapter(moshi: Moshi) : JsonAdapter<StopEntity>() {
    /**
     * Indices 0 to 7 here match the when branches in fromJson; reordering one without the other
     * would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name", "localityName",
        "latitude", "longitude", "bearing", "indicator", "priority")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Double::class.java asks Moshi for the primitive double adapter; a JSON string that holds a
     * number is parsed too.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): StopEntity {
        var code: String? = null
        var name: String? = null
        var localityName: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var bearing: String? = null
        var indicator: String? = null
        var priority: Double? = null
        reader.beginObject()
        // hasNext turns false at the closing brace, so an empty object {} goes straight to the
        // missing-property checks and fails on code.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> localityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localityName",
                    "localityName", reader)
                // latitude and longitude take any double the reader accepts; no range is checked
                // here.
                3 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                    "latitude", reader)
                4 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                    "longitude", reader)
                5 -> bearing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bearing",
                    "bearing", reader)
                6 -> indicator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indicator",
                    "indicator", reader)
                7 -> priority = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                    "priority", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required local is checked in order, and the first absent one throws with its name,
        // so an object lacking both code and name reports code.
        return StopEntity(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            localityName = localityName ?: throw Util.missingProperty("localityName", "localityName", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            bearing = bearing ?: throw Util.missingProperty("bearing", "bearing", reader),
            indicator = indicator ?: throw Util.missingProperty("indicator", "indicator", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StopEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output keys follow class order whatever the input order was, and unknown input keys are
        // lost on a round trip.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("localityName")
        stringAdapter.toJson(writer, value.localityName)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("bearing")
        stringAdapter.toJson(writer, value.bearing)
        writer.name("indicator")
        stringAdapter.toJson(writer, value.indicator)
        writer.name("priority")
        doubleAdapter.toJson(writer, value.priority)
        writer.endObject()
    }

    /**
     * StringBuilder(32) matches the text length: 21 + 10 + 1.
     */
    override fun toString(): String =
        StringBuilder(32).append("GeneratedJsonAdapter(").append("StopEntity").append(')')
            .toString()
}
