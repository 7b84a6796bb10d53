/*
 * Builds SupportContact from a JSON object whose emails, phoneHours and holidays keys each hold an
 * array, and writes it back the same way. Each list adapter is obtained from Moshi for a List of
 * the element type, so Moshi's adapter for that type decodes each element, and a failure in any
 * element aborts the whole read. All three arrays are required, although an empty array is
 * accepted.
 */
package com.fentarix.data.account.contactus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SupportContactJsonAdapter(moshi: Moshi) : JsonAdapter<SupportContact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emails", "phoneHours",
      "holidays")

  /**
   * The element adapter is resolved when this adapter is constructed, so a failed lookup shows up
   * then rather than on the first read.
   */
  private val listOfSupportEmailAdapter: JsonAdapter<List<SupportEmail>> = moshi.adapter(Types.newParameterizedType(List::class.java, SupportEmail::class.java), emptySet(),
      "emails")

  private val listOfPhoneHourAdapter: JsonAdapter<List<PhoneHour>> = moshi.adapter(Types.newParameterizedType(List::class.java, PhoneHour::class.java), emptySet(),
      "phoneHours")

  private val listOfHolidayAdapter: JsonAdapter<List<Holiday>> = moshi.adapter(Types.newParameterizedType(List::class.java, Holiday::class.java), emptySet(),
      "holidays")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("SupportContact").append(')')
  }

  override fun fromJson(reader: JsonReader): SupportContact {
    var emails: List<SupportEmail>? = null
    var phoneHours: List<PhoneHour>? = null
    var holidays: List<Holiday>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> emails = listOfSupportEmailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emails",
            "emails", reader)
        1 -> phoneHours = listOfPhoneHourAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneHours",
            "phoneHours", reader)
        // "holidays": [] gives an empty list, but "holidays": null or a missing key fails, so a
        // payload with no holidays must still send the array.
        2 -> holidays = listOfHolidayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("holidays",
            "holidays", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SupportContact(
        emails = emails ?: throw Util.missingProperty("emails", "emails", reader),
        phoneHours = phoneHours ?: throw Util.missingProperty("phoneHours", "phoneHours", reader),
        holidays = holidays ?: throw Util.missingProperty("holidays", "holidays", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SupportContact?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emails")
    // Each list is written as a JSON array through its element adapter.
    listOfSupportEmailAdapter.toJson(writer, value.emails)
    writer.name("phoneHours")
    listOfPhoneHourAdapter.toJson(writer, value.phoneHours)
    writer.name("holidays")
    listOfHolidayAdapter.toJson(writer, value.holidays)
    writer.endObject()
  }
}
