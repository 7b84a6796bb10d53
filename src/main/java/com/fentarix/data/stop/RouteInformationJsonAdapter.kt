/*
 * Reads and writes RouteInformation as a JSON object with two required string keys, both handled
 * by a single String adapter from the Moshi instance. fromJson collects values into local
 * nullables while scanning keys and skips unknown ones. It constructs the object only after the
 * closing brace and throws if either key was absent or explicitly null. toJson writes both keys in
 * a fixed order.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteInformationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RouteInformation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("routeColor",
            "routeTextColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "routeColor")

    override fun fromJson(reader: JsonReader): RouteInformation {
        var routeColor: String? = null
        var routeTextColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is routeColor and 1 is routeTextColor, matching the options order; a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> routeColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routeColor", "routeColor", reader)
                1 -> routeTextColor = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routeTextColor", "routeTextColor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"routeColor":"x"} fails here because routeTextColor is still null.
        return RouteInformation(
                routeColor = routeColor ?: throw Util.missingProperty("routeColor", "routeColor", reader),
                routeTextColor = routeTextColor ?: throw Util.missingProperty("routeTextColor", "routeTextColor", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RouteInformation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routeColor")
        stringAdapter.toJson(writer, value.routeColor)
        writer.name("routeTextColor")
        stringAdapter.toJson(writer, value.routeTextColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RouteInformation)"
}
