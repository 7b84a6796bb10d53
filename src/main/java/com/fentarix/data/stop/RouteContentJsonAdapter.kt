/*
 * Converts RouteContent to and from JSON, where stops sit under "et" and routeInfo under "vm".
 * Each value is delegated to a Moshi adapter for its type, so each RouteStop and the RouteInfo go
 * through their own adapters. Errors name both the Kotlin property and the JSON key, e.g.
 * ("stops", "et"). The stops and timeUtc values are required and non-null, while routeInfo may be
 * null or absent.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RouteContentJsonAdapter(moshi: Moshi) : JsonAdapter<RouteContent>() {


    /**
     * The JSON keys are used here rather than the property names; the indices are 0 for et, 1 for
     * vm and 2 for timeUtc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("et", "vm", "timeUtc")


    /**
     * A parameterized List<RouteStop> type is needed so that each element is decoded as a
     * RouteStop.
     */
    private val listOfRouteStopAdapter: JsonAdapter<List<RouteStop>> = moshi.adapter(Types.newParameterizedType(List::class.java, RouteStop::class.java),
            emptySet(), "stops")

    private val nullableRouteInfoAdapter: JsonAdapter<RouteInfo?> = moshi.adapter(RouteInfo::class.java,
            emptySet(), "routeInfo")

    private val localDateTimeAdapter: JsonAdapter<org.threeten.bp.LocalDateTime> = moshi.adapter(org.threeten.bp.LocalDateTime::class.java, emptySet(),
            "timeUtc")


    override fun fromJson(reader: JsonReader): RouteContent {
        reader.beginObject()

        var stops: List<RouteStop>? = null
        var routeInfo: RouteInfo? = null
        var timeUtc: org.threeten.bp.LocalDateTime? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An empty array [] is accepted as an empty list; only null throws.
                0 -> stops = listOfRouteStopAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("stops", "et", reader)

                // A null or missing "vm" simply leaves routeInfo null, with no error.
                1 -> routeInfo = nullableRouteInfoAdapter.fromJson(reader)
                2 -> timeUtc = localDateTimeAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("timeUtc", "timeUtc", reader)
            }
        }
        reader.endObject()

        // routeInfo is passed through unchecked, while a missing "et" or "timeUtc" throws here
        // after the object is fully read.
        return RouteContent(stops =
        stops
                ?: throw com.squareup.moshi.internal.Util.missingProperty("stops", "et", reader), routeInfo =
                routeInfo, timeUtc =
                timeUtc
                        ?: throw com.squareup.moshi.internal.Util.missingProperty("timeUtc", "timeUtc", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RouteContent?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The output uses the same short keys that fromJson reads, so a written object parses back
        // unchanged.
        writer.name("et")
        listOfRouteStopAdapter.toJson(writer, value_.stops)
        writer.name("vm")
        nullableRouteInfoAdapter.toJson(writer, value_.routeInfo)
        writer.name("timeUtc")
        localDateTimeAdapter.toJson(writer, value_.timeUtc)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 is 21 characters for the prefix, 12 for "RouteContent" and 1 for the
        // parenthesis.
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(")
                .append("RouteContent")
                .append(')')
                .toString()
    }
}
