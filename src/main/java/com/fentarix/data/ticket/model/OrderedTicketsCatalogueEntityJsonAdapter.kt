/*
 * Converts OrderedTicketsCatalogueEntity to and from a JSON object with Moshi, handing each
 * property to a per-type adapter built once from the Moshi instance in the constructor. fromJson
 * reads keys in any order through an options table, keeps each value in a local variable, and
 * marks in a bitmask which defaultable booleans were present. It then builds the entity through a
 * reflectively found constructor that also takes that mask, cached in constructorRef across calls.
 * toJson writes every property in a fixed order, using the same adapters.
 */
package com.fentarix.data.ticket.model

import com.fentarix.data.wallet.model.OrderedTicketsTicketerProductEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDateTime
import java.lang.reflect.Constructor

class OrderedTicketsCatalogueEntityJsonAdapter(moshi: Moshi) : JsonAdapter<OrderedTicketsCatalogueEntity>() {

	/**
	 * selectName returns a key's position in this list, so the order here must match the numbered
	 * branches in fromJson; for example "multiActivation" is at index 9.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "ticketerProductId",
			"groupingId", "productId", "name", "label",
			"price", "purchasable", "promoted", "multiActivation",
			"restricted", "restrictedMessage", "expiry", "availableFrom",
			"availableTo", "activateFrom", "activateTo", "ticketsCatalogueColours",
			"colourAngle", "ticketsProduct", "ticketsPassengerType", "ticketsTicketerProduct")

	/**
	 * Shared by id, ticketerProductId, groupingId and productId; the last argument is only a label
	 * passed to Moshi, so reusing one adapter for several fields is fine.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

	private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "price")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "purchasable")

	/**
	 * Shared by restrictedMessage, availableFrom and availableTo; unlike stringAdapter, a JSON
	 * null it yields is stored rather than rejected.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "restrictedMessage")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiry")

	private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> = moshi.adapter(LocalDateTime::class.java, emptySet(), "activateFrom")

	private val nullableListOfCatalogueColorEntityAdapter: JsonAdapter<List<CatalogueColorEntity>?> = moshi.adapter(
			Types.newParameterizedType(List::class.java, CatalogueColorEntity::class.java), emptySet(), "ticketsCatalogueColours")

	/**
	 * Uses the boxed Integer type so that colourAngle can hold null, while intAdapter works with
	 * primitive ints.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "colourAngle")

	private val orderedTicketsProductEntityAdapter: JsonAdapter<OrderedTicketsProductEntity> = moshi.adapter(OrderedTicketsProductEntity::class.java, emptySet(), "ticketsProduct")

	private val orderedTicketsPassengerTypeEntityAdapter: JsonAdapter<OrderedTicketsPassengerTypeEntity> = moshi.adapter(OrderedTicketsPassengerTypeEntity::class.java, emptySet(), "ticketsPassengerType")

	private val orderedTicketsTicketerProductEntityAdapter: JsonAdapter<OrderedTicketsTicketerProductEntity> = moshi.adapter(OrderedTicketsTicketerProductEntity::class.java, emptySet(), "ticketsTicketerProduct")

	@Volatile
	private var constructorRef: Constructor<OrderedTicketsCatalogueEntity>? = null

	override fun fromJson(reader: JsonReader): OrderedTicketsCatalogueEntity {
		// A null local means the key has not been read yet, which is how missing required keys are
		// detected after the loop.
		var id: Int?
		var ticketerProductId: Int?
		var groupingId: Int?
		var productId: Int?
		var name: String?
		var label: String?
		var price: Double?
		var purchasable: Boolean?
		var promoted: Boolean?
		var isMultiActivation: Boolean?
		var restricted: Boolean?
		var restrictedMessage: String?
		var expiry: Long?
		var availableFrom: String?
		var availableTo: String?
		var activateFrom: LocalDateTime?
		var activateTo: LocalDateTime?
		var ticketsCatalogueColours: List<CatalogueColorEntity>?
		var colourAngle: Int?
		var ticketsProduct: OrderedTicketsProductEntity?
		var ticketsPassengerType: OrderedTicketsPassengerTypeEntity?
		var ticketsTicketerProduct: OrderedTicketsTicketerProductEntity?
		var mask0 = -1
		reader.beginObject()
		// These two start as false so that a non-null value is always passed to the constructor;
		// when the key is absent the mask bit stays set and the passed value is not used.
		isMultiActivation = false
		restricted = false
		id = null
		ticketerProductId = null
		groupingId = null
		productId = null
		name = null
		label = null
		price = null
		purchasable = null
		promoted = null
		restrictedMessage = null
		expiry = null
		availableFrom = null
		availableTo = null
		activateFrom = null
		activateTo = null
		ticketsCatalogueColours = null
		colourAngle = null
		ticketsProduct = null
		ticketsPassengerType = null
		ticketsTicketerProduct = null
		// If a key appears twice, the later value overwrites the earlier one.
		while (reader.hasNext()) {
			// The options table maps known names to 0..21 and returns -1 for any other name.
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are skipped together with their values, so extra JSON fields
					// are ignored.
					reader.skipName()
					reader.skipValue()
				}
				// An explicit JSON null for a required field fails here, when it is read; an
				// absent key fails later with missingProperty.
				0 -> id = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("id", "id", reader)
				1 -> ticketerProductId = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("ticketerProductId", "ticketerProductId", reader)
				2 -> groupingId = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("groupingId", "groupingId", reader)
				3 -> productId = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("productId", "productId", reader)
				4 -> name = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("name", "name", reader)
				5 -> label = stringAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("label", "label", reader)
				6 -> price = doubleAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("price", "price", reader)
				7 -> purchasable = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("purchasable", "purchasable", reader)
				8 -> promoted = booleanAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("promoted", "promoted", reader)
				9 -> {
					isMultiActivation = booleanAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("isMultiActivation", "multiActivation", reader)
					// mask0 starts at -1 (all 32 bits set); ANDing with 0xFFFFFDFF clears bit 9
					// (value 512), matching argument position 9, isMultiActivation. In Kotlin's
					// defaults constructor a set bit means "use the default", so clearing it keeps
					// the value that was read.
					mask0 = mask0 and 0xFFFFFDFF.toInt()
				}
				10 -> {
					restricted = booleanAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("restricted", "restricted", reader)
					// Clears bit 10 (value 1024) for restricted at argument position 10; if both
					// keys are present, mask0 ends as 0xFFFFF9FF.
					mask0 = mask0 and 0xFFFFFBFF.toInt()
				}
				// Nullable fields have no null check and no mask bit: if absent or null they stay
				// null and are passed as null.
				11 -> restrictedMessage = nullableStringAdapter.fromJson(reader)
				12 -> expiry = longAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("expiry", "expiry", reader)
				13 -> availableFrom = nullableStringAdapter.fromJson(reader)
				14 -> availableTo = nullableStringAdapter.fromJson(reader)
				15 -> activateFrom = nullableLocalDateTimeAdapter.fromJson(reader)
				16 -> activateTo = nullableLocalDateTimeAdapter.fromJson(reader)
				17 -> ticketsCatalogueColours = nullableListOfCatalogueColorEntityAdapter.fromJson(reader)
				18 -> colourAngle = nullableIntAdapter.fromJson(reader)
				19 -> ticketsProduct = orderedTicketsProductEntityAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("ticketsProduct", "ticketsProduct", reader)
				20 -> ticketsPassengerType = orderedTicketsPassengerTypeEntityAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("ticketsPassengerType", "ticketsPassengerType", reader)
				21 -> ticketsTicketerProduct = orderedTicketsTicketerProductEntityAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("ticketsTicketerProduct", "ticketsTicketerProduct", reader)
			}
		}
		// endObject must follow the loop so that the reader is positioned after the closing brace
		// before the object is built.
		reader.endObject()
		// Reflectively invoke the synthetic defaults constructor
		val localConstructor = constructorRef ?: OrderedTicketsCatalogueEntity::class.java.getDeclaredConstructor(Int::class.java,
				Int::class.java, Int::class.java, Int::class.java, String::class.java, String::class.java,
				Double::class.java, Boolean::class.java, Boolean::class.java, Boolean::class.java,
				Boolean::class.java, String::class.java, Long::class.java, String::class.java, String::class.java,
				LocalDateTime::class.java, LocalDateTime::class.java, List::class.java, Int::class.javaObjectType,
				OrderedTicketsProductEntity::class.java, OrderedTicketsPassengerTypeEntity::class.java,
				OrderedTicketsTicketerProductEntity::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
			// The parameter list must match the entity's constructor order exactly, plus the
			// trailing int mask and marker type; getDeclaredConstructor throws if no such
			// constructor exists.
			constructorRef = it
		}
		// Arguments follow the same order as the looked-up parameter types; the final null fills
		// the marker parameter and mask0 tells the constructor which defaults to apply.
		return localConstructor.newInstance(
				id ?: throw Util.missingProperty("id", "id", reader),
				ticketerProductId ?: throw Util.missingProperty("ticketerProductId", "ticketerProductId", reader),
				groupingId ?: throw Util.missingProperty("groupingId", "groupingId", reader),
				productId ?: throw Util.missingProperty("productId", "productId", reader),
				name ?: throw Util.missingProperty("name", "name", reader),
				label ?: throw Util.missingProperty("label", "label", reader),
				price ?: throw Util.missingProperty("price", "price", reader),
				purchasable ?: throw Util.missingProperty("purchasable", "purchasable", reader),
				promoted ?: throw Util.missingProperty("promoted", "promoted", reader),
				isMultiActivation,
				restricted,
				restrictedMessage,
				expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
				availableFrom,
				availableTo,
				activateFrom,
				activateTo,
				ticketsCatalogueColours,
				colourAngle,
				ticketsProduct ?: throw Util.missingProperty("ticketsProduct", "ticketsProduct", reader),
				ticketsPassengerType ?: throw Util.missingProperty("ticketsPassengerType", "ticketsPassengerType", reader),
				ticketsTicketerProduct ?: throw Util.missingProperty("ticketsTicketerProduct", "ticketsTicketerProduct", reader),
				mask0,
				null)
	}

	override fun toJson(writer: JsonWriter, value: OrderedTicketsCatalogueEntity?) {
		// Only non-null values can be written; a nullable property elsewhere needs this adapter
		// wrapped with nullSafe().
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Property names are written explicitly and must match the keys in options for the output
		// to read back through fromJson.
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("ticketerProductId")
		intAdapter.toJson(writer, value.ticketerProductId)
		writer.name("groupingId")
		intAdapter.toJson(writer, value.groupingId)
		writer.name("productId")
		intAdapter.toJson(writer, value.productId)
		writer.name("name")
		stringAdapter.toJson(writer, value.name)
		writer.name("label")
		stringAdapter.toJson(writer, value.label)
		writer.name("price")
		doubleAdapter.toJson(writer, value.price)
		writer.name("purchasable")
		booleanAdapter.toJson(writer, value.purchasable)
		writer.name("promoted")
		booleanAdapter.toJson(writer, value.promoted)
		// The property isMultiActivation is written under the key "multiActivation", the same key
		// fromJson reads at index 9.
		writer.name("multiActivation")
		booleanAdapter.toJson(writer, value.isMultiActivation)
		writer.name("restricted")
		booleanAdapter.toJson(writer, value.restricted)
		writer.name("restrictedMessage")
		// A null restrictedMessage is passed to the nullable adapter, so whether a null entry
		// appears in the output depends on the writer's null setting.
		nullableStringAdapter.toJson(writer, value.restrictedMessage)
		writer.name("expiry")
		longAdapter.toJson(writer, value.expiry)
		writer.name("availableFrom")
		nullableStringAdapter.toJson(writer, value.availableFrom)
		writer.name("availableTo")
		nullableStringAdapter.toJson(writer, value.availableTo)
		writer.name("activateFrom")
		nullableLocalDateTimeAdapter.toJson(writer, value.activateFrom)
		writer.name("activateTo")
		nullableLocalDateTimeAdapter.toJson(writer, value.activateTo)
		writer.name("ticketsCatalogueColours")
		nullableListOfCatalogueColorEntityAdapter.toJson(writer, value.ticketsCatalogueColours)
		writer.name("colourAngle")
		nullableIntAdapter.toJson(writer, value.colourAngle)
		writer.name("ticketsProduct")
		orderedTicketsProductEntityAdapter.toJson(writer, value.ticketsProduct)
		writer.name("ticketsPassengerType")
		orderedTicketsPassengerTypeEntityAdapter.toJson(writer, value.ticketsPassengerType)
		writer.name("ticketsTicketerProduct")
		orderedTicketsTicketerProductEntityAdapter.toJson(writer, value.ticketsTicketerProduct)
		writer.endObject()
	}

	/**
	 * The capacity 51 equals the exact length of
	 * "GeneratedJsonAdapter(OrderedTicketsCatalogueEntity)": 21 + 29 + 1 characters.
	 */
	override fun toString(): String = buildString(51) {
		append("GeneratedJsonAdapter(").append("OrderedTicketsCatalogueEntity")
				.append(')')
	}
}
