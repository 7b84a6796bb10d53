/*
 * Converts LoginEntity to and from a JSON object keyed status, success, data and errors, where
 * data maps to the userInfo property. fromJson fills locals while walking the keys and builds the
 * entity after endObject. The nested data object is handed to the adapter Moshi supplies for
 * LoginUserInfo. Only success and data are required.
 */
package com.fentarix.data.account.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoginEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LoginEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "success", "data", "errors")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "success")
    /**
     * The name given here is userInfo while the JSON key is data, matching the renamed property.
     */
    private val loginUserInfoAdapter: JsonAdapter<LoginUserInfo> = moshi.adapter(LoginUserInfo::class.java, emptySet(), "userInfo")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): LoginEntity {
        var status: String? = null
        var success: Boolean? = null
        var userInfo: LoginUserInfo? = null
        var errors: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // status uses the nullable adapter, so a JSON null and a missing key both leave it
                // null with no error.
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> success = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                // Errors name both the property and the key, userInfo and data, so a message
                // points at the JSON field actually sent.
                2 -> userInfo = loginUserInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userInfo", "data", reader)
                3 -> errors = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LoginEntity(
                status = status,
                success = success ?: throw Util.missingProperty("success", "success", reader),
                userInfo = userInfo ?: throw Util.missingProperty("userInfo", "data", reader),
                errors = errors)
    }

    override fun toJson(writer: JsonWriter, value_: LoginEntity?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // status and errors may be null here; whether their null pairs are written depends on the
        // writer's serializeNulls setting.
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("data")
        loginUserInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("errors")
        nullableListOfStringAdapter.toJson(writer, value_.errors)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 33 is the exact length: 21 + 11 + 1.
        return StringBuilder(33).append("GeneratedJsonAdapter(").append("LoginEntity").append(')').toString()
    }
}
