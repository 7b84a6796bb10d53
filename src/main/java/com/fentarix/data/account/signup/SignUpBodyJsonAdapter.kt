/*
 * Converts SignUpBody to and from a JSON object by hand, mapping the three flag properties to
 * marketingNotifications, disruptionNotifications and overSixteen. Reading collects each
 * recognised key into a nullable local and builds the object only after the whole object is
 * consumed. A missing or null required value therefore fails with a descriptive exception. Writing
 * emits all seven keys in one fixed order, using one shared string adapter and one shared boolean
 * adapter.
 */
package com.fentarix.data.account.signup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignUpBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpBody>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match, so reordering this list requires renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "firstName",
        "lastName",
        "email",
        "password",
        "marketingNotifications",
        "disruptionNotifications",
        "overSixteen"
    )
    /**
     * Reused for all four string properties despite its firstName label.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "firstName")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isMarketingNewsAccepted")

    /**
     * A key seen twice keeps its last value, since each branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): SignUpBody {
        var isMarketingNewsAcceptedValue: Boolean? = null
        var firstNameValue: String? = null
        var lastNameValue: String? = null
        var emailValue: String? = null
        var passwordValue: String? = null
        var isOverSixteenValue: Boolean? = null
        var isServiceUpdatesValue: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                1 -> lastNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName",
                    reader)
                2 -> emailValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                3 -> passwordValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password",
                    reader)
                // A JSON null is rejected at once with both names, the Kotlin property first and
                // the JSON key second; for example, "marketingNotifications": null reports
                // isMarketingNewsAccepted.
                4 -> isMarketingNewsAcceptedValue = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isMarketingNewsAccepted",
                        "marketingNotifications",
                        reader
                    )
                5 -> isServiceUpdatesValue = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isServiceUpdates", "disruptionNotifications",
                        reader
                    )
                6 -> isOverSixteenValue = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isOverSixteen", "overSixteen",
                        reader
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of the skipped unknown key must also be consumed, or the next
                    // selectName would read it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required checks run here rather than in the loop, so an absent key such as email throws
        // missingProperty only after the object has been read to its end.
        return SignUpBody(
            firstName = firstNameValue ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastNameValue ?: throw Util.missingProperty("lastName", "lastName", reader),
            email = emailValue ?: throw Util.missingProperty("email", "email", reader),
            password = passwordValue ?: throw Util.missingProperty("password", "password", reader),
            isMarketingNewsAccepted = isMarketingNewsAcceptedValue
                ?: throw Util.missingProperty("isMarketingNewsAccepted", "marketingNotifications", reader),
            isServiceUpdates = isServiceUpdatesValue
                ?: throw Util.missingProperty("isServiceUpdates", "disruptionNotifications", reader),
            isOverSixteen = isOverSixteenValue
                ?: throw Util.missingProperty("isOverSixteen", "overSixteen", reader)
        )
    }

    /**
     * Refuses a null entity; a nullable SignUpBody must be written through nullSafe(), as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, entity: SignUpBody?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        // The apply receiver is what name() returns; the block ignores it and writes the value
        // through writer directly.
        writer.name("firstName").apply {
            stringAdapter.toJson(writer, entity.firstName)
        }

        writer.name("lastName").apply {
            stringAdapter.toJson(writer, entity.lastName)
        }

        writer.name("email").apply {
            stringAdapter.toJson(writer, entity.email)
        }

        writer.name("password").apply {
            stringAdapter.toJson(writer, entity.password)
        }

        // Flags go out under their JSON names, so isServiceUpdates becomes
        // disruptionNotifications, matching the keys fromJson expects.
        writer.name("marketingNotifications").apply {
            booleanAdapter.toJson(writer, entity.isMarketingNewsAccepted)
        }
        writer.name("disruptionNotifications").apply {
            booleanAdapter.toJson(writer, entity.isServiceUpdates)
        }
        writer.name("overSixteen").apply {
            booleanAdapter.toJson(writer, entity.isOverSixteen)
        }
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"SignUpBody"})"
}
