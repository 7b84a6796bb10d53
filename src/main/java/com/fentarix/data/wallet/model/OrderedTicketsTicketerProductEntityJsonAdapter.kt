/*
 * Maps OrderedTicketsTicketerProductEntity to and from a JSON object with the string keys
 * externalId and title. One String adapter, looked up from Moshi once, serves both properties.
 * fromJson rejects a null value as soon as it is read, and it reports absent keys only after the
 * object closes, checking externalId first. toJson writes both keys in declaration order.
 */
package com.fentarix.data.wallet.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderedTicketsTicketerProductEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<OrderedTicketsTicketerProductEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("externalId", "title")

    /**
     * The field name given here belongs to the lookup only; the same adapter instance also reads
     * and writes title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "externalId")

    override fun fromJson(reader: JsonReader): OrderedTicketsTicketerProductEntity {
        reader.beginObject()
        var externalId: String? = null
        var title: String? = null
        while (reader.hasNext()) {
            // Index 0 is externalId and 1 is title, matching the order given to Options.of; -1
            // covers every other key.
            when (reader.selectName(options)) {
                0 -> {
                    externalId = stringAdapter.fromJson(reader)
                    if (externalId == null) {
                        throw Util.unexpectedNull("externalId", "externalId",
                            reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If both keys are missing, only externalId is reported, because its check comes first.
        if (externalId == null) {
            throw Util.missingProperty("externalId", "externalId", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }

        return OrderedTicketsTicketerProductEntity(externalId, title)
    }

    override fun toJson(writer: JsonWriter, value: OrderedTicketsTicketerProductEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    /**
     * 57 is 21 prefix characters, 35 for the class name and one for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(57).append("GeneratedJsonAdapter(").append("OrderedTicketsTicketerProductEntity").append(')')
            .toString()
}
