/*
 * Converts PlannerEntity to and from a JSON object with three required keys: a boolean success, an
 * int statusCode and a data list of PlannerData. The list adapter is requested with a
 * parameterized List<PlannerData> type, so the PlannerData adapter from the same Moshi instance
 * reads each element. fromJson accepts the keys in any order and skips unknown ones. An explicit
 * null fails at its key, while an absent key fails only once the object has been read.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class PlannerEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlannerEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "statusCode", "data")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "success")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "statusCode")
    /**
     * Types.newParameterizedType keeps the element type, which List::class.java alone would lose
     * to erasure.
     */
    private val listOfPlannerDataAdapter: JsonAdapter<List<PlannerData>> =
        moshi.adapter<List<PlannerData>>(Types.newParameterizedType(List::class.java,
            PlannerData::class.java), emptySet(), "data")

    /**
     * The capacity of 35 is the exact length of the result: 21 characters for the prefix, 13 for
     * PlannerEntity and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PlannerEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): PlannerEntity {
        // The nullable holders mean the key has not been seen yet; for example, the input
        // {"success":true,"data":[]} leaves statusCode null, and construction throws a
        // missing-property error for it.
        var success: Boolean? = null
        var statusCode: Int? = null
        var data: List<PlannerData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch index matches the position in options: 0 for success, 1 for statusCode
            // and 2 for data, with a repeated key overwriting the earlier value.
            when (reader.selectName(options)) {
                0 -> success = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("success", "success", reader)
                1 -> statusCode = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statusCode", "statusCode", reader)
                2 -> data = listOfPlannerDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("data", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlannerEntity(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            statusCode = statusCode ?: throw Util.missingProperty("statusCode", "statusCode",
                    reader),
            data = data ?: throw Util.missingProperty("data", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlannerEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are always written in the order success, statusCode, data, regardless of the
        // order they were read in.
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("statusCode")
        intAdapter.toJson(writer, value_.statusCode)
        writer.name("data")
        listOfPlannerDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
