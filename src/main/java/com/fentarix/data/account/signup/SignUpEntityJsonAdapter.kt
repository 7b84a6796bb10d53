/*
 * Reads and writes SignUpEntity as a JSON object whose payload key is data rather than userInfo.
 * Parsing fills one nullable local per key and skips unknown keys. After the object ends it checks
 * only success and data for presence, so status and errors may be absent or null. The nested
 * payload is delegated to whatever adapter Moshi supplies for SignupUserInfo.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SignUpEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpEntity>() {
    /**
     * Indices 0 to 3 here are the branch numbers used in fromJson.
     */
    private val options = JsonReader.Options.of("status", "success", "data", "errors")
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "status"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(),
        "success"
    )

    private val signupUserInfoAdapter: JsonAdapter<SignupUserInfo> = moshi.adapter(
        SignupUserInfo::class.java,
        emptySet(), "userInfo"
    )

    /**
     * Built from a parameterized List<String> type so the element type is kept when parsing the
     * errors array.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "errors"
    )

    override fun fromJson(reader: JsonReader): SignUpEntity {
        var statusValue: String? = null
        var successValue: Boolean? = null
        var userInfoValue: SignupUserInfo? = null
        var errorsValue: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: an absent status and a null status both end as null.
                0 -> statusValue = nullableStringAdapter.fromJson(reader)
                1 -> successValue = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "success", "success",
                        reader
                    )
                // A null data value throws at once, naming property userInfo and JSON key data.
                2 -> userInfoValue = signupUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userInfo",
                    "data",
                    reader
                )
                3 -> errorsValue = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"success":true} alone fails with missingProperty for data, while status
        // and errors default to null.
        return SignUpEntity(
            status = statusValue,
            success = successValue ?: throw Util.missingProperty("success", "success", reader),
            userInfo = userInfoValue ?: throw Util.missingProperty("userInfo", "data", reader),
            errors = errorsValue
        )
    }

    /**
     * Writes all four keys, passing nullable values to the nullable adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, entity: SignUpEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status").apply {
            nullableStringAdapter.toJson(writer, entity.status)
        }
        writer.name("success").apply {
            booleanAdapter.toJson(writer, entity.success)
        }
        writer.name("data").apply {
            signupUserInfoAdapter.toJson(writer, entity.userInfo)
        }
        writer.name("errors").apply {
            nullableListOfStringAdapter.toJson(writer, entity.errors)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SignUpEntity)"
}
