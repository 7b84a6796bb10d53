/*
 * Converts UserEntity, a flat object with sixteen keys, to and from JSON. Four shared adapters,
 * for Int, String, nullable String and Boolean, are fetched once from Moshi and reused across
 * fields of the same type. fromJson fills one local nullable per key as it walks the object,
 * skipping unknown keys. Only after endObject does it check that each of the fifteen required
 * fields arrived; displayName alone may be missing or null. toJson writes all sixteen keys in
 * declared order.
 */
package com.fentarix.data.account.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserEntity>() {
  /**
   * selectName returns the position in this list, from id at 0 to walletUpdatesAccepted at 15. The
   * when branches use the same numbers, so inserting a key means renumbering every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "accountId", "customerId",
      "email", "firstName", "lastName", "displayName", "activated", "blocked", "restricted",
      "registered", "termsAccepted", "overSixteen", "newsAccepted", "travelUpdatesAccepted",
      "walletUpdatesAccepted")

  /**
   * intAdapter serves both id and accountId; Int::class.java is the primitive int, so a JSON null
   * for either fails the read instead of giving null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * One non-null String adapter covers customerId, email, firstName and lastName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "customerId")

  /**
   * This has the same String type as stringAdapter, but only displayName uses it, and its null
   * results are kept instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  /**
   * This single primitive Boolean adapter reads and writes all nine flags, from activated through
   * walletUpdatesAccepted.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "activated")

  /**
   * 21 + 10 + 1 = 32, the length of the returned string.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("UserEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): UserEntity {
    // Each local starts as null, meaning the key has not been seen yet; the constructor call below
    // turns any remaining null into a missing-property error.
    var id: Int? = null
    var accountId: Int? = null
    var customerId: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var displayName: String? = null
    var activated: Boolean? = null
    var blocked: Boolean? = null
    var restricted: Boolean? = null
    var registered: Boolean? = null
    var termsAccepted: Boolean? = null
    var overSixteen: Boolean? = null
    var newsAccepted: Boolean? = null
    var travelUpdatesAccepted: Boolean? = null
    var walletUpdatesAccepted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A value that is not a whole number in int range, such as 1.5 or 3000000000, makes the
        // int adapter throw.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
            "id", reader)
        1 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        2 -> customerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
            "customerId", reader)
        3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
            "email", reader)
        4 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        5 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        // displayName is the only branch without a null check, so a JSON null simply leaves it
        // null.
        6 -> displayName = nullableStringAdapter.fromJson(reader)
        7 -> activated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activated",
            "activated", reader)
        8 -> blocked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocked",
            "blocked", reader)
        9 -> restricted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restricted",
            "restricted", reader)
        10 -> registered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registered",
            "registered", reader)
        11 -> termsAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAccepted",
            "termsAccepted", reader)
        12 -> overSixteen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overSixteen",
            "overSixteen", reader)
        13 -> newsAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsAccepted",
            "newsAccepted", reader)
        14 -> travelUpdatesAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("travelUpdatesAccepted",
            "travelUpdatesAccepted", reader)
        15 -> walletUpdatesAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletUpdatesAccepted",
            "walletUpdatesAccepted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with every key except registered gets through the loop, then fails
    // here with a JsonDataException naming registered. If several keys are missing, the first in
    // this argument list, starting with id, is named.
    return UserEntity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        displayName = displayName,
        activated = activated ?: throw Util.missingProperty("activated", "activated", reader),
        blocked = blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
        restricted = restricted ?: throw Util.missingProperty("restricted", "restricted", reader),
        registered = registered ?: throw Util.missingProperty("registered", "registered", reader),
        termsAccepted = termsAccepted ?: throw Util.missingProperty("termsAccepted", "termsAccepted", reader),
        overSixteen = overSixteen ?: throw Util.missingProperty("overSixteen", "overSixteen", reader),
        newsAccepted = newsAccepted ?: throw Util.missingProperty("newsAccepted", "newsAccepted", reader),
        travelUpdatesAccepted = travelUpdatesAccepted ?: throw Util.missingProperty("travelUpdatesAccepted", "travelUpdatesAccepted", reader),
        walletUpdatesAccepted = walletUpdatesAccepted ?: throw Util.missingProperty("walletUpdatesAccepted", "walletUpdatesAccepted", reader)
    )
  }

  /**
   * toJson writes every key, including displayName; a null displayName is dropped together with
   * its name unless the writer has serializeNulls on.
   */
  override fun toJson(writer: JsonWriter, value: UserEntity?) {
    if (value == null) {
      // This adapter cannot write a null UserEntity directly; only a nullSafe() wrapper can.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys come out in constructor order, id first and walletUpdatesAccepted last, whatever order
    // they were read in.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("accountId")
    intAdapter.toJson(writer, value.accountId)
    writer.name("customerId")
    stringAdapter.toJson(writer, value.customerId)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("activated")
    booleanAdapter.toJson(writer, value.activated)
    writer.name("blocked")
    booleanAdapter.toJson(writer, value.blocked)
    writer.name("restricted")
    booleanAdapter.toJson(writer, value.restricted)
    writer.name("registered")
    booleanAdapter.toJson(writer, value.registered)
    writer.name("termsAccepted")
    booleanAdapter.toJson(writer, value.termsAccepted)
    writer.name("overSixteen")
    booleanAdapter.toJson(writer, value.overSixteen)
    writer.name("newsAccepted")
    booleanAdapter.toJson(writer, value.newsAccepted)
    writer.name("travelUpdatesAccepted")
    booleanAdapter.toJson(writer, value.travelUpdatesAccepted)
    writer.name("walletUpdatesAccepted")
    booleanAdapter.toJson(writer, value.walletUpdatesAccepted)
    writer.endObject()
  }
}
