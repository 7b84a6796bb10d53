/*
 * Reads and writes DepartureAndArrivalTimes as a JSON object with four timestamp keys. One
 * LocalDateTime adapter from the Moshi instance serves all four fields. Every field is nullable,
 * so fromJson never fails on a missing key or a null value, and an empty object {} yields all
 * nulls. toJson writes the four names in declaration order and passes each value to the same
 * adapter.
 */
package com.fentarix.data.stop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DepartureAndArrivalTimesJsonAdapter(moshi: Moshi) : JsonAdapter<DepartureAndArrivalTimes>() {


    /**
     * The indices 0 to 3 follow this order, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aimedArrivalTimeUTC", "expectedArrivalTimeUTC",
            "aimedDepartureTimeUTC", "expectedDepartureTimeUTC")


    /**
     * It is typed nullable because each of the four fields may hold null; the
     * "aimedArrivalTimeUTC" label is used only in lookup errors.
     */
    private val nullableLocalDateTimeAdapter: JsonAdapter<org.threeten.bp.LocalDateTime?> = moshi.adapter(org.threeten.bp.LocalDateTime::class.java,
            emptySet(), "aimedArrivalTimeUTC")


    override fun fromJson(reader: JsonReader): DepartureAndArrivalTimes {
        reader.beginObject()

        var aimedArrivalTimeUTC: org.threeten.bp.LocalDateTime? = null
        var expectedArrivalTimeUTC: org.threeten.bp.LocalDateTime? = null
        var aimedDepartureTimeUTC: org.threeten.bp.LocalDateTime? = null
        var expectedDepartureTimeUTC: org.threeten.bp.LocalDateTime? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name stays unread after selectName, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no null check here: an explicit null and an absent key both leave the
                // field null, and a repeated key keeps its last value.
                0 -> aimedArrivalTimeUTC = nullableLocalDateTimeAdapter.fromJson(reader)
                1 -> expectedArrivalTimeUTC = nullableLocalDateTimeAdapter.fromJson(reader)
                2 -> aimedDepartureTimeUTC = nullableLocalDateTimeAdapter.fromJson(reader)
                3 -> expectedDepartureTimeUTC = nullableLocalDateTimeAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return DepartureAndArrivalTimes(aimedArrivalTimeUTC,
                expectedArrivalTimeUTC, aimedDepartureTimeUTC, expectedDepartureTimeUTC)
    }

    override fun toJson(writer: JsonWriter, value_: DepartureAndArrivalTimes?) {
        if (value_ == null) {
            // Only a null object is rejected; null fields inside a non-null object are still
            // written through the adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("aimedArrivalTimeUTC")
        nullableLocalDateTimeAdapter.toJson(writer, value_.aimedArrivalTimeUTC)
        writer.name("expectedArrivalTimeUTC")
        nullableLocalDateTimeAdapter.toJson(writer, value_.expectedArrivalTimeUTC)
        writer.name("aimedDepartureTimeUTC")
        nullableLocalDateTimeAdapter.toJson(writer, value_.aimedDepartureTimeUTC)
        writer.name("expectedDepartureTimeUTC")
        nullableLocalDateTimeAdapter.toJson(writer, value_.expectedDepartureTimeUTC)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 46 is 21 characters for the prefix, 24 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(46)
                .append("GeneratedJsonAdapter(")
                .append("DepartureAndArrivalTimes")
                .append(')')
                .toString()
    }
}
