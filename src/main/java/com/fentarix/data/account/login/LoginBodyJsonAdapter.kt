/*
 * Converts LoginBody to and from a JSON object with the keys email, password and type. fromJson
 * gathers each string into a local while walking the keys and rejects a JSON null on any of them
 * at once. After endObject it rejects any key that never appeared. toJson writes the three keys in
 * that same order.
 */
package com.fentarix.data.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LoginBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "type")
    /**
     * One String adapter serves all three fields because each is a plain String with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    override fun fromJson(reader: JsonReader): LoginBody {
        var email: String? = null
        var password: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the options list: email 0, password 1, type 2. For
            // {"type":"x","email":"a"} the loop ends with password still null, and the build below
            // throws it as missing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
            }
        }
        reader.endObject()
        // Required-field checks run in argument order, so when several keys are absent the error
        // names email first.
        return LoginBody(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LoginBody?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 31 is the exact length: 21 + 9 + 1.
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("LoginBody").append(')').toString()
    }
}
