/*
 * Converts a RouteInfo to and from a JSON object with seven required keys. Each nested value goes
 * through an adapter that is looked up once from the Moshi instance when the adapter is
 * constructed. Reading walks the object key by key and matches each name against a fixed option
 * table. It keeps each decoded value in a local nullable and builds RouteInfo only after the whole
 * object is consumed, so a missing key is reported at the end. Writing emits the same seven keys
 * in the same order and refuses a null root value.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RouteInfo>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson expect; for example, "geo" is 3. Reordering this list without
     * renumbering those branches would send values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ref",
            "vehicleRef", "lineRef", "geo", "stopProgress", "destination",
            "routeInformation")

    /**
     * Shared by ref, vehicleRef and lineRef.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "ref")

    private val busLocationAdapter: JsonAdapter<BusLocation> = moshi.adapter(BusLocation::class.java,
            emptySet(), "geo")

    /**
     * Looked up for the primitive double type, so stopProgress is read as a JSON number.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "stopProgress")

    private val destinationAdapter: JsonAdapter<Destination> = moshi.adapter(Destination::class.java,
            emptySet(), "destination")

    private val routeInformationAdapter: JsonAdapter<RouteInformation> =
            moshi.adapter(RouteInformation::class.java, emptySet(), "routeInformation")


    override fun fromJson(reader: JsonReader): RouteInfo {
        var ref: String? = null
        var vehicleRef: String? = null
        var lineRef: String? = null
        var geo: BusLocation? = null
        var stopProgress: Double? = null
        var destination: Destination? = null
        var routeInformation: RouteInformation? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value. An explicit JSON null for a
            // known key throws at once rather than waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> ref = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ref", "ref", reader)
                1 -> vehicleRef = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vehicleRef", "vehicleRef", reader)
                2 -> lineRef = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lineRef", "lineRef", reader)
                3 -> geo = busLocationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("geo", "geo", reader)
                4 -> stopProgress = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stopProgress", "stopProgress", reader)
                5 -> destination = destinationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("destination", "destination", reader)
                6 -> routeInformation = routeInformationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routeInformation", "routeInformation",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name was already skipped, and skipping the whole value, including any
                    // nested object or array, leaves the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any value still null here means its key never appeared, which throws with the reader's
        // path; no field has a default.
        return RouteInfo(
                ref = ref ?: throw Util.missingProperty("ref", "ref", reader),
                vehicleRef = vehicleRef ?: throw Util.missingProperty("vehicleRef", "vehicleRef", reader),
                lineRef = lineRef ?: throw Util.missingProperty("lineRef", "lineRef", reader),
                geo = geo ?: throw Util.missingProperty("geo", "geo", reader),
                stopProgress = stopProgress ?: throw Util.missingProperty("stopProgress", "stopProgress", reader),
                destination = destination ?: throw Util.missingProperty("destination", "destination",
                        reader),
                routeInformation = routeInformation ?: throw Util.missingProperty("routeInformation",
                        "routeInformation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RouteInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, each through the adapter used
        // to read it.
        writer.beginObject()
        writer.name("ref")
        stringAdapter.toJson(writer, value.ref)
        writer.name("vehicleRef")
        stringAdapter.toJson(writer, value.vehicleRef)
        writer.name("lineRef")
        stringAdapter.toJson(writer, value.lineRef)
        writer.name("geo")
        busLocationAdapter.toJson(writer, value.geo)
        writer.name("stopProgress")
        doubleAdapter.toJson(writer, value.stopProgress)
        writer.name("destination")
        destinationAdapter.toJson(writer, value.destination)
        writer.name("routeInformation")
        routeInformationAdapter.toJson(writer, value.routeInformation)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RouteInfo)"
}
