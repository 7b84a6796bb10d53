/*
 * Reads and writes SignupUserInfo as a JSON object with keys activatedAt and token. Both values
 * are optional, so parsing never fails on a missing or null key.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SignupUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignupUserInfo>() {
    private val options = JsonReader.Options.of("activatedAt", "token")
    /**
     * One nullable adapter serves both activatedAt and token.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
        "activatedAt")

    /**
     * An empty object {} yields SignupUserInfo(null, null); unknown keys are skipped, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SignupUserInfo {
        var activatedAt: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activatedAt = nullableStringAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignupUserInfo(
            activatedAt = activatedAt,
            token = token
        )
    }

    /**
     * Emits both keys through the nullable adapter; only a null info object itself is refused.
     */
    override fun toJson(writer: JsonWriter, info: SignupUserInfo?) {
        if (info == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activatedAt").apply {
            nullableStringAdapter.toJson(writer, info.activatedAt)
        }
        writer.name("token").apply {
            nullableStringAdapter.toJson(writer, info.token)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SignupUserInfo)"
}
