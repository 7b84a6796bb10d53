/*
 * Converts RouteEntity to and from a JSON object of six optional string fields. Every field is
 * nullable, so fromJson never fails on a missing key or an explicit null; either case leaves that
 * property null. One string adapter from the Moshi instance serves all six fields. The options
 * table maps each key to the when branch with the same index.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class RouteEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RouteEntity>() {
    /**
     * The order here fixes the branch numbers below: route is 0 and routeTextColor is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("route", "routeShortName",
            "routeLongName", "routeId", "routeColor", "routeTextColor")
    /**
     * This adapter is reused for all six fields, even though it was requested under the name
     * route.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "route")

    /**
     * The capacity of 33 is the exact length of the result: 21 characters for the prefix, 11 for
     * RouteEntity and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("RouteEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): RouteEntity {
        // Every holder starts null, so a key absent from the input stays null in the result; for
        // example, {"route":"A"} yields routeColor null.
        var route: String? = null
        var routeShortName: String? = null
        var routeLongName: String? = null
        var routeId: String? = null
        var routeColor: String? = null
        var routeTextColor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null stores null here instead of throwing, and a repeated key overwrites
                // the earlier value.
                0 -> route = nullableStringAdapter.fromJson(reader)
                1 -> routeShortName = nullableStringAdapter.fromJson(reader)
                2 -> routeLongName = nullableStringAdapter.fromJson(reader)
                3 -> routeId = nullableStringAdapter.fromJson(reader)
                4 -> routeColor = nullableStringAdapter.fromJson(reader)
                5 -> routeTextColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence checks are needed before construction, because every constructor argument
        // accepts null.
        return RouteEntity(
            route = route,
            routeShortName = routeShortName,
            routeLongName = routeLongName,
            routeId = routeId,
            routeColor = routeColor,
            routeTextColor = routeTextColor
        )
    }

    override fun toJson(writer: JsonWriter, value_: RouteEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        // All six names are written in a fixed order. Whether a null value still emits its name
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("route")
        nullableStringAdapter.toJson(writer, value_.route)
        writer.name("routeShortName")
        nullableStringAdapter.toJson(writer, value_.routeShortName)
        writer.name("routeLongName")
        nullableStringAdapter.toJson(writer, value_.routeLongName)
        writer.name("routeId")
        nullableStringAdapter.toJson(writer, value_.routeId)
        writer.name("routeColor")
        nullableStringAdapter.toJson(writer, value_.routeColor)
        writer.name("routeTextColor")
        nullableStringAdapter.toJson(writer, value_.routeTextColor)
        writer.endObject()
    }
}
