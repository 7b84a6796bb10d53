/*
 * Converts a segment between a JSON object and SegmentEntity, with five required fields and six
 * optional street and direction strings. Reading matches each key against a fixed name table and
 * sends the value to a per-type sub-adapter, which Moshi supplies at construction. Each value
 * waits in a local until the object closes, and only then are required values checked and the
 * entity built. Writing emits all eleven keys in a fixed order through the same sub-adapters.
 */
package com.fentarix.data.journey.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] generated class for [SegmentEntity].
 */
public class SegmentEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentEntity>() {
  /**
   * selectName returns a key's position in this list, so the numbers in fromJson's branches must
   * follow this exact order; for example "distance" is index 3, and inserting a name earlier would
   * shift every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "description",
    "startPoint",
    "endPoint",
    "distance",
    "polyline",
    "streetName","relativeDirection", "absoluteDirection", "nextStreetName", "nextRelativeDirection","nextAbsoluteDirection"
    )

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(),"description")

  private val locationEntityAdapter: JsonAdapter<LocationEntity> =
      moshi.adapter(LocationEntity::class.java, emptySet(),"startPoint")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),"distance")

  /**
   * Used for the six optional strings; its result is stored as read, with no null check, so a JSON
   * null leaves the field null instead of raising an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "streetName")


  override fun fromJson(reader: JsonReader): SegmentEntity {
    reader.beginObject()
    // Every field starts as null, so for the required fields a null after the loop means the key
    // never appeared; a repeated key simply overwrites the earlier value.
    var description: String? = null
    var startPoint: LocationEntity? = null
    var endPoint: LocationEntity? = null
    var distance: Int? = null
    var polyline: String? = null
    var streetName: String? = null
    var relativeDirection: String? = null
    var absoluteDirection: String? = null
    var nextStreetName: String? = null
    var nextRelativeDirection: String? = null
    var nextAbsoluteDirection: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field fails here, at the offending value, with
        // unexpectedNull; a key that is absent is caught later with missingProperty.
        0 ->
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)

        1 ->
          startPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "startPoint", "startPoint", reader)

        2 ->
          endPoint = locationEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPoint",
              "endPoint", reader)

        3 ->
          distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance",
              reader)

        4 ->
          polyline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("polyline",
              "polyline", reader)

        // For the optional fields, an absent key and an explicit null both end as null in the
        // entity.
        5 ->
        streetName = nullableStringAdapter.fromJson(reader)

        6 ->
          relativeDirection = nullableStringAdapter.fromJson(reader)

        7 ->
          absoluteDirection = nullableStringAdapter.fromJson(reader)

        8 ->
          nextStreetName = nullableStringAdapter.fromJson(reader)

        9 ->
          nextRelativeDirection = nullableStringAdapter.fromJson(reader)

        10 ->
          nextAbsoluteDirection = nullableStringAdapter.fromJson(reader)


        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader lands on the next key;
          // unknown keys never cause an error.
          reader.skipValue()
        }
      }
    }
    // The object is closed before validation, so required-field errors are raised only after the
    // whole object has been consumed.
    reader.endObject()
    return SegmentEntity(
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        startPoint = startPoint ?: throw Util.missingProperty("startPoint", "startPoint", reader),
        endPoint = endPoint ?: throw Util.missingProperty("endPoint", "endPoint", reader),
        distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
        polyline = polyline ?: throw Util.missingProperty("polyline", "polyline", reader),
      streetName = streetName,
        relativeDirection =relativeDirection,
        absoluteDirection =absoluteDirection,
        nextStreetName =nextStreetName,
        nextRelativeDirection =nextRelativeDirection,
        nextAbsoluteDirection =nextAbsoluteDirection
        )
  }

  override fun toJson(writer: JsonWriter, value: SegmentEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the name table, and the optional fields go to the
    // nullable adapter even when their value is null.
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("startPoint")
    locationEntityAdapter.toJson(writer, value.startPoint)
    writer.name("endPoint")
    locationEntityAdapter.toJson(writer, value.endPoint)
    writer.name("distance")
    intAdapter.toJson(writer, value.distance)
    writer.name("polyline")
    stringAdapter.toJson(writer, value.polyline)

    writer.name("streetName")
    nullableStringAdapter.toJson(writer, value.streetName)
    writer.name("relativeDirection")
    nullableStringAdapter.toJson(writer, value.relativeDirection)
    writer.name("absoluteDirection")
    nullableStringAdapter.toJson(writer, value.absoluteDirection)
    writer.name("nextStreetName")
    nullableStringAdapter.toJson(writer, value.nextStreetName)
    writer.name("nextRelativeDirection")
    nullableStringAdapter.toJson(writer, value.nextRelativeDirection)
    writer.name("nextAbsoluteDirection")
    nullableStringAdapter.toJson(writer, value.nextAbsoluteDirection)
    writer.endObject()
  }

  /**
   * The capacity 35 equals the output length: 21 characters of "GeneratedJsonAdapter(", 13 of
   * "SegmentEntity" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("SegmentEntity").append(')')
  }
}
