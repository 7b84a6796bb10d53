/*
 * Converts between a JSON object and InitData using Moshi's streaming reader and writer. Six
 * delegate adapters are fetched from the Moshi instance once, at construction, and each is shared
 * by every property of its value type. fromJson matches each key against a fixed options table by
 * index and collects values in local variables. It builds InitData only after the object closes,
 * so required flags can be checked for absence. toJson writes the same keys in the same order, so
 * fromJson can read its output back.
 */
package com.fentarix.data.init.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds only the options table and the delegate adapters, all fixed at construction; each call
 * keeps its progress in local variables.
 */
class InitDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitData>() {
  /**
   * selectName returns the position of a name in this list, and the when branches in fromJson
   * depend on those positions, so inserting a name means renumbering every later branch. These are
   * JSON names, which differ from the property names for paypal, googlePay, visaCheckout and
   * departures.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("config", "brandImage",
      "mapPlaceholder", "partnerImage", "welcomeMessage", "defaultLocation", "defaultZoomLevel",
      "operatingArea", "operatingAreaLat", "operatingAreaLon", "termsConditions", "licenses",
      "privacyPolicy", "paymentQuestions", "phone", "qrCodes", "flashCards", "promoEnabled", "rti",
      "busBearing", "paypal", "googlePay", "visaCheckout", "buyTickets", "paypalName",
      "journeyPlanner", "customerSupportEmail", "departures", "twitterAccount", "privacyPolicyUrl")

  /**
   * Nullable delegate for the nested config object; a JSON null or an absent key leaves config
   * null.
   */
  private val nullableConfigEntityAdapter: JsonAdapter<ConfigEntity?> =
      moshi.adapter(ConfigEntity::class.java, emptySet(), "config")

  /**
   * One string adapter serves every String? property, so the name given to the lookup is only the
   * first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "brandImage")

  /**
   * Reads defaultLocation as a list of boxed Double; its length is not checked, so any number of
   * elements passes.
   */
  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "defaultLocation")

  /**
   * Shared by defaultZoomLevel, operatingAreaLat and operatingAreaLon; the boxed Float type lets
   * each of them be null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "defaultZoomLevel")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "operatingArea")

  /**
   * Looked up with the primitive boolean type and shared by all eleven flags, which are non-null
   * by the time InitData is built.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "qrCodes")

  /**
   * Every local starts as null, which for a flag means not yet seen; a repeated key overwrites the
   * earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): InitData {
    var config: ConfigEntity? = null
    var brandImage: String? = null
    var mapPlaceholder: String? = null
    var partnerImage: String? = null
    var welcomeMessage: String? = null
    var defaultLocation: List<Double>? = null
    var defaultZoomLevel: Float? = null
    var operatingArea: Int? = null
    var operatingAreaLat: Float? = null
    var operatingAreaLon: Float? = null
    var termsConditions: String? = null
    var licenses: String? = null
    var privacyPolicy: String? = null
    var paymentQuestions: String? = null
    var phone: String? = null
    var qrCodes: Boolean? = null
    var flashCards: Boolean? = null
    var promoEnabled: Boolean? = null
    var rti: Boolean? = null
    var busBearing: Boolean? = null
    var paypalEnabled: Boolean? = null
    var googlePayEnabled: Boolean? = null
    var visaCheckoutEnabled: Boolean? = null
    var buyTickets: Boolean? = null
    var paypalName: String? = null
    var journeyPlanner: Boolean? = null
    var customerSupportEmail: String? = null
    var isDepartures: Boolean? = null
    var twitterAccount: String? = null
    var privacyPolicyUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the matching options entry, or -1 for an unknown key; for
      // example "paypal" gives 20, and its value lands in paypalEnabled.
      when (reader.selectName(options)) {
        0 -> config = nullableConfigEntityAdapter.fromJson(reader)
        1 -> brandImage = nullableStringAdapter.fromJson(reader)
        2 -> mapPlaceholder = nullableStringAdapter.fromJson(reader)
        3 -> partnerImage = nullableStringAdapter.fromJson(reader)
        4 -> welcomeMessage = nullableStringAdapter.fromJson(reader)
        5 -> defaultLocation = nullableListOfDoubleAdapter.fromJson(reader)
        6 -> defaultZoomLevel = nullableFloatAdapter.fromJson(reader)
        7 -> operatingArea = nullableIntAdapter.fromJson(reader)
        8 -> operatingAreaLat = nullableFloatAdapter.fromJson(reader)
        9 -> operatingAreaLon = nullableFloatAdapter.fromJson(reader)
        10 -> termsConditions = nullableStringAdapter.fromJson(reader)
        11 -> licenses = nullableStringAdapter.fromJson(reader)
        12 -> privacyPolicy = nullableStringAdapter.fromJson(reader)
        13 -> paymentQuestions = nullableStringAdapter.fromJson(reader)
        14 -> phone = nullableStringAdapter.fromJson(reader)
        // A flag whose value reads as null fails at once with unexpectedNull, naming the property
        // and the JSON key, instead of waiting for the missing-property check.
        15 -> qrCodes = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrCodes",
            "qrCodes", reader)
        16 -> flashCards = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flashCards",
            "flashCards", reader)
        17 -> promoEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("promoEnabled", "promoEnabled", reader)
        18 -> rti = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rti", "rti", reader)
        19 -> busBearing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("busBearing",
            "busBearing", reader)
        // The first argument is the Kotlin property and the second is the JSON key, so this error
        // mentions both paypalEnabled and paypal.
        20 -> paypalEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "paypalEnabled", "paypal", reader)
        21 -> googlePayEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "googlePayEnabled", "googlePay", reader)
        22 -> visaCheckoutEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "visaCheckoutEnabled", "visaCheckout", reader)
        23 -> buyTickets = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyTickets",
            "buyTickets", reader)
        24 -> paypalName = nullableStringAdapter.fromJson(reader)
        25 -> journeyPlanner = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("journeyPlanner", "journeyPlanner", reader)
        26 -> customerSupportEmail = nullableStringAdapter.fromJson(reader)
        // isDepartures is read from the key departures, the only flag whose Kotlin name adds a
        // prefix.
        27 -> isDepartures = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isDepartures", "departures", reader)
        28 -> twitterAccount = nullableStringAdapter.fromJson(reader)
        29 -> privacyPolicyUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown pair is dropped by skipping both its name and its value; skipping only the
          // name would leave the value to be read as the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader moves past this object before the result is built.
    reader.endObject()
    // Nullable fields stay null when absent, but a flag that is still null here was never present
    // and throws missingProperty. For example, an object with every key except rti fails on rti.
    // The checks run in argument order, so only the first absent flag is reported.
    return InitData(
        config = config,
        brandImage = brandImage,
        mapPlaceholder = mapPlaceholder,
        partnerImage = partnerImage,
        welcomeMessage = welcomeMessage,
        defaultLocation = defaultLocation,
        defaultZoomLevel = defaultZoomLevel,
        operatingArea = operatingArea,
        operatingAreaLat = operatingAreaLat,
        operatingAreaLon = operatingAreaLon,
        termsConditions = termsConditions,
        licenses = licenses,
        privacyPolicy = privacyPolicy,
        paymentQuestions = paymentQuestions,
        phone = phone,
        qrCodes = qrCodes ?: throw Util.missingProperty("qrCodes", "qrCodes", reader),
        flashCards = flashCards ?: throw Util.missingProperty("flashCards", "flashCards", reader),
        promoEnabled = promoEnabled ?: throw Util.missingProperty("promoEnabled", "promoEnabled",
            reader),
        rti = rti ?: throw Util.missingProperty("rti", "rti", reader),
        busBearing = busBearing ?: throw Util.missingProperty("busBearing", "busBearing", reader),
        paypalEnabled = paypalEnabled ?: throw Util.missingProperty("paypalEnabled", "paypal",
            reader),
        googlePayEnabled = googlePayEnabled ?: throw Util.missingProperty("googlePayEnabled",
            "googlePay", reader),
        visaCheckoutEnabled = visaCheckoutEnabled ?: throw Util.missingProperty(
            "visaCheckoutEnabled", "visaCheckout", reader),
        buyTickets = buyTickets ?: throw Util.missingProperty("buyTickets", "buyTickets", reader),
        paypalName = paypalName,
        journeyPlanner = journeyPlanner ?: throw Util.missingProperty("journeyPlanner",
            "journeyPlanner", reader),
        customerSupportEmail = customerSupportEmail,
        isDepartures = isDepartures ?: throw Util.missingProperty("isDepartures", "departures",
            reader),
        twitterAccount = twitterAccount,
        privacyPolicyUrl = privacyPolicyUrl
    )
  }

  /**
   * Writes every property, null or not, under its JSON name and in options order.
   */
  override fun toJson(writer: JsonWriter, value: InitData?) {
    // A null InitData is refused; callers that need null support wrap the adapter with nullSafe(),
    // as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null values go through the nested adapters; whether their key then appears depends on the
    // writer's serializeNulls setting.
    writer.name("config")
    nullableConfigEntityAdapter.toJson(writer, value.config)
    writer.name("brandImage")
    nullableStringAdapter.toJson(writer, value.brandImage)
    writer.name("mapPlaceholder")
    nullableStringAdapter.toJson(writer, value.mapPlaceholder)
    writer.name("partnerImage")
    nullableStringAdapter.toJson(writer, value.partnerImage)
    writer.name("welcomeMessage")
    nullableStringAdapter.toJson(writer, value.welcomeMessage)
    writer.name("defaultLocation")
    nullableListOfDoubleAdapter.toJson(writer, value.defaultLocation)
    writer.name("defaultZoomLevel")
    nullableFloatAdapter.toJson(writer, value.defaultZoomLevel)
    writer.name("operatingArea")
    nullableIntAdapter.toJson(writer, value.operatingArea)
    writer.name("operatingAreaLat")
    nullableFloatAdapter.toJson(writer, value.operatingAreaLat)
    writer.name("operatingAreaLon")
    nullableFloatAdapter.toJson(writer, value.operatingAreaLon)
    writer.name("termsConditions")
    nullableStringAdapter.toJson(writer, value.termsConditions)
    writer.name("licenses")
    nullableStringAdapter.toJson(writer, value.licenses)
    writer.name("privacyPolicy")
    nullableStringAdapter.toJson(writer, value.privacyPolicy)
    writer.name("paymentQuestions")
    nullableStringAdapter.toJson(writer, value.paymentQuestions)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value.phone)
    writer.name("qrCodes")
    booleanAdapter.toJson(writer, value.qrCodes)
    writer.name("flashCards")
    booleanAdapter.toJson(writer, value.flashCards)
    writer.name("promoEnabled")
    booleanAdapter.toJson(writer, value.promoEnabled)
    writer.name("rti")
    booleanAdapter.toJson(writer, value.rti)
    writer.name("busBearing")
    booleanAdapter.toJson(writer, value.busBearing)
    // Here and at departures the written key differs from the property name, matching the names
    // fromJson reads.
    writer.name("paypal")
    booleanAdapter.toJson(writer, value.paypalEnabled)
    writer.name("googlePay")
    booleanAdapter.toJson(writer, value.googlePayEnabled)
    writer.name("visaCheckout")
    booleanAdapter.toJson(writer, value.visaCheckoutEnabled)
    writer.name("buyTickets")
    booleanAdapter.toJson(writer, value.buyTickets)
    writer.name("paypalName")
    nullableStringAdapter.toJson(writer, value.paypalName)
    writer.name("journeyPlanner")
    booleanAdapter.toJson(writer, value.journeyPlanner)
    writer.name("customerSupportEmail")
    nullableStringAdapter.toJson(writer, value.customerSupportEmail)
    writer.name("departures")
    booleanAdapter.toJson(writer, value.isDepartures)
    writer.name("twitterAccount")
    nullableStringAdapter.toJson(writer, value.twitterAccount)
    writer.name("privacyPolicyUrl")
    nullableStringAdapter.toJson(writer, value.privacyPolicyUrl)
    writer.endObject()
  }

  /**
   * The capacity 30 is the exact length of GeneratedJsonAdapter(InitData): 21 characters of
   * prefix, 8 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("InitData").append(')')
  }
}
