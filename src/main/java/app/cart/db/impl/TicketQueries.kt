/*
 * Reads and writes the ticket table through SQLDelight: every read returns a Query whose execute()
 * runs its SQL only when results are asked for, and whose mapper turns each cursor row into a
 * typed record by column position. Columns stored in custom formats, such as colour lists, dates,
 * activation status and activation details, are converted through adapters held by the database
 * object. Each kind of read registers its listeners in one of the copy-on-write lists below.
 * insertTicket and clear run their statement first and then notify those lists, together with
 * lists owned by the category and grouping query classes, so observers re-run their queries
 * against the changed table.
 */
package app.cart.db.impl

import app.cart.db.api.PassengerCountOfActiveTickets
import app.cart.db.api.SelectByIdWithProduct
import app.cart.db.api.Ticket
import app.cart.db.api.TicketCatalogRecord
import app.cart.db.api.TicketData
import app.cart.db.api.TicketDataSource
import app.cart.db.api.TicketOptionRecord
import app.journey.activation.Encryptable
import com.fentarix.data.wallet.ActivationDetails
import com.fentarix.data.wallet.ActivationStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.LocalDateTime

/**
 * Implements the ticket data source twice over: each parameterless override passes a record
 * constructor to a generic overload that accepts any mapper. The database reference supplies the
 * column adapters and the listener lists of the sibling query classes.
 */
internal class TicketQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), TicketDataSource {
    /**
     * Each list holds the live queries of one query kind, and a Query adds itself to its list once
     * it gains a listener. Copy-on-write lists let notifyQueries iterate over a snapshot while
     * queries register or unregister at the same time.
     */
    public val allTicketQueries: MutableList<Query<*>> = copyOnWriteList()

    public val byIdQueries: MutableList<Query<*>> = copyOnWriteList()

    public val byGroupingQueries: MutableList<Query<*>> = copyOnWriteList()

    public val walletQueries: MutableList<Query<*>> = copyOnWriteList()

    public val groupingQueries: MutableList<Query<*>> = copyOnWriteList()

    public val promotedQueries: MutableList<Query<*>> = copyOnWriteList()

    public val allTicketsQueries: MutableList<Query<*>> = copyOnWriteList()

    public val ticketDetailQueries: MutableList<Query<*>> = copyOnWriteList()

    public val walletActivationQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Maps rows with Ticket::Impl, so callers receive the interface type without supplying a
     * mapper.
     */
    public override fun selectById(id: Int): Query<Ticket> = selectById(id, Ticket::Impl)

    /**
     * The SQL is SELECT * FROM ticket, so the indexes 0 to 19 follow the table's column order and
     * must change with it. Non-null columns are unwrapped with !!, which throws if the database
     * holds NULL there. Flags stored as integers count as true only when equal to 1, so a stored 1
     * gives true and 0 gives false. restricted keeps NULL as null instead of reading it as false.
     * Colours are never nullable here: the stored text is decoded into a list.
     */
    public fun <T : Any> selectById(id: Int, mapper: (
        id: Int,
        passengerTypeId: Int,
        groupingId: Int,
        productId: Int,
        name: String?,
        label: String?,
        price: Double,
        availableFrom: String?,
        availableTo: String?,
        validFrom: LocalDateTime?,
        validTo: LocalDateTime?,
        expiry: Long,
        purchasable: Boolean,
        promoted: Boolean,
        isMultiActivation: Boolean,
        restricted: Boolean?,
        ticketTypeIdentifier: String?,
        restrictedMessage: String?,
        colorsList: List<String>,
        colorAngle: Int?,
    ) -> T): Query<T> = TicketByIdQuery(id) { cursor ->
        mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getDouble(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9)?.let { database.ticketAdapter.activateFromAdapter.decode(it) },
      cursor.getString(10)?.let { database.ticketAdapter.activateToAdapter.decode(it) },
      cursor.getLong(11)!!,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!! == 1L,
      cursor.getLong(15)?.let { it == 1L },
      cursor.getString(16),
      cursor.getString(17),
      database.ticketAdapter.colorsAdapter.decode(cursor.getString(18)!!),
      cursor.getLong(19)?.toInt()
    )
    }

    /**
     * The id is bound to ticket.id by TicketSummaryQuery, so this yields at most one joined
     * summary row for a single ticket.
     */
    public override fun selectByIdWithProduct(id: Int): Query<SelectByIdWithProduct> =
        selectByIdWithProduct(id, SelectByIdWithProduct::SelectByIdWithProductImpl)

    /**
     * Positions 0 to 10 follow TicketSummaryQuery's select list. Values taken from left-joined
     * product, passenger type and grouping rows are nullable, because a ticket without a matching
     * row still returns with NULLs in those columns.
     */
    public fun <T : Any> selectByIdWithProduct(id: Int, mapper: (
        ticketId: Int,
        productId: Int,
        groupingId: Int,
        ticketPrice: Double,
        productLabel: String?,
        productDescription: String?,
        whenCanITravel: String?,
        passengerLabel: String?,
        groupingIconPath: String?,
        ticketColor: List<String>,
        ticketColorAngle: Int?,
    ) -> T): Query<T> = TicketSummaryQuery(id) { cursor ->
        mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getDouble(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      database.ticketAdapter.colorsAdapter.decode(cursor.getString(9)!!),
      cursor.getLong(10)?.toInt()
    )
    }

    /**
     * Returns only the purchasable tickets in the grouping. The filter lives in
     * TicketByGroupingQuery's WHERE clause.
     */
    public override fun selectByGrouping(groupingId: Int): Query<TicketOptionRecord> =
        selectByGrouping(groupingId, TicketOptionRecord::Impl)

    /**
     * The position fields come from the passenger type and product tables through left joins, so
     * they read as null when no joined row exists.
     */
    public fun <T : Any> selectByGrouping(groupingId: Int, mapper: (
        ticketId: Int,
        productId: Int,
        groupingId: Int,
        price: Double,
        passengerTypeId: Int,
        availableFrom: String?,
        availableTo: String?,
        passengerTypeLabel: String?,
        passengerDescription: String?,
        passengerPosition: Int?,
        label: String?,
        position: Int?,
        icon: String?,
        colors: List<String>,
        colorAngle: Int?,
    ) -> T): Query<T> = TicketByGroupingQuery(groupingId) { cursor ->
        mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getDouble(3)!!,
      cursor.getLong(4)!!.toInt(),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.toInt(),
      cursor.getString(10),
      cursor.getLong(11)?.toInt(),
      cursor.getString(12),
      database.ticketAdapter.colorsAdapter.decode(cursor.getString(13)!!),
      cursor.getLong(14)?.toInt()
    )
    }

    /**
     * No generic overload exists here; rows go straight into TicketData.Impl by position 0 to 22
     * of TicketDetailQuery's select list. The variant and validity text is decoded through the
     * product table's adapter only when it is not NULL.
     */
    public override fun selectTicketData(id: Int): Query<TicketData> = TicketDetailQuery(id) { cursor ->
        TicketData.Impl(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getDouble(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      database.ticketAdapter.colorsAdapter.decode(cursor.getString(8)!!),
      cursor.getLong(9)?.toInt(),
      cursor.getString(10),
      cursor.getLong(11)!!.toInt(),
      cursor.getDouble(12)!!,
      cursor.getLong(13)?.toInt(),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getLong(16)?.toInt(),
      cursor.getString(17)?.let { database.tickets_productAdapter.variantAndValidityAdapter.decode(it) },
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getLong(21)?.toInt(),
      cursor.getLong(22)?.toInt()
    )
    }

    /**
     * Forwards to the generic overload using the PassengerCountOfActiveTickets implementation as
     * the mapper.
     */
    public override fun selectPassengerCount(
        onlyActive: ActivationStatus?,
        onlyUsable: ActivationStatus?,
        tripId: String?,
        id: Int,
    ): Query<PassengerCountOfActiveTickets> = selectPassengerCount(onlyActive, onlyUsable, tripId, id,
        PassengerCountOfActiveTickets::PassengerCountOfActiveTicketsImpl)

    /**
     * Both columns come from left joins, so either can be null. For example, with onlyActive null,
     * onlyUsable set and tripId "A", the join condition becomes activationStatus IS NULL OR
     * activationStatus == the encoded usable status. The filter becomes ticketTypeIdentifier ==
     * 'A', and wallet items whose id equals the id argument are excluded.
     */
    public fun <T : Any> selectPassengerCount(
        onlyActive: ActivationStatus?,
        onlyUsable: ActivationStatus?,
        tripId: String?,
        id: Int,
        mapper: (
            passengerCount: Int?,
            activationDetails: Encryptable<ActivationDetails>?,
        ) -> T,
    ): Query<T> = WalletItemQuery(onlyActive, onlyUsable, tripId, id) { cursor ->
        mapper(
      cursor.getLong(0)?.toInt(),
      cursor.getString(1)?.let { database.wallet_itemAdapter.activationDetailsAdapter.decode(it) }
    )
    }

    /**
     * Maps rows with TicketCatalogRecord::Impl.
     */
    public override fun selectPromoted(): Query<TicketCatalogRecord> = selectPromoted(TicketCatalogRecord::Impl)

    /**
     * The SQL takes no arguments, so the plain Query constructor is given the statement
     * identifier, the listener list, the driver and the SQL text directly instead of an inner
     * subclass. Only tickets flagged both promoted and purchasable with the value 1 are returned.
     * Their grouping, product and passenger type fields are nullable because of the left joins.
     */
    public fun <T : Any> selectPromoted(mapper: (
        ticketId: Int,
        productId: Int,
        groupingId: Int,
        groupingLabel: String?,
        price: Double,
        passengerTypeId: Int,
        availableFrom: String?,
        availableTo: String?,
        passengerTypeLabel: String?,
        passengerDescription: String?,
        label: String?,
        icon: String?,
        colors: List<String>,
        colorAngle: Int?,
        groupingPosition: Int?,
        productPosition: Int?,
        passengerTypePosition: Int?,
    ) -> T): Query<T> = Query(26, promotedQueries, driver, """
    |SELECT ticket.id AS ticketId,
    |       ticket.productId,
    |       ticket.groupingId,
    |       tickets_grouping.label AS groupingLabel,
    |       ticket.price,
    |       ticket.passengerTypeId,
    |       ticket.availableFrom,
    |       ticket.availableTo,
    |       tickets_passenger_type.label AS passengerTypeLabel,
    |       tickets_passenger_type.description AS passengerDescription,
    |       tickets_product.label,
    |       tickets_grouping.icon,
    |       ticket.colors,
    |       ticket.colorAngle,
    |       tickets_grouping.position_ AS groupingPosition,
    |       tickets_product.position AS productPosition,
    |       tickets_passenger_type.position AS passengerTypePosition
    |FROM ticket
    |LEFT JOIN tickets_passenger_type ON ticket.passengerTypeId = tickets_passenger_type.passengerTypeId
    |LEFT JOIN tickets_product ON ticket.productId = tickets_product.productId
    |LEFT JOIN tickets_grouping ON ticket.groupingId = tickets_grouping.groupingId
    |WHERE ticket.promoted = 1 AND ticket.purchasable = 1
    """.trimMargin()) { cursor ->
        mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getLong(2)!!.toInt(),
      cursor.getString(3),
      cursor.getDouble(4)!!,
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11),
      database.ticketAdapter.colorsAdapter.decode(cursor.getString(12)!!),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.toInt(),
      cursor.getLong(15)?.toInt(),
      cursor.getLong(16)?.toInt()
    )
    }

    /**
     * Deletes every ticket row. The lookup tables joined by the reads are left untouched.
     */
    public override fun clear() {
        // The first argument is the identifier the driver uses to cache the prepared statement; 0
        // is the number of bound parameters.
        driver.execute(31, """DELETE FROM ticket""", 0)
        // Listeners on the category and grouping queries that join ticket are re-notified too. This
        // runs after the DELETE, so re-executed queries observe the emptied table.
        notifyQueries(
            database.ticketQueries.allTicketQueries +
            database.ticketQueries.byIdQueries +
            database.ticketQueries.byGroupingQueries +
            database.ticketQueries.walletQueries +
            database.ticketQueries.groupingQueries +
            database.ticketQueries.promotedQueries +
            database.ticketQueries.allTicketsQueries +
            database.ticketQueries.ticketDetailQueries +
            database.ticketQueries.walletActivationQueries +
            database.categoryQueries.purchasableQueries +
            database.ticketGroupingQueries.idListeners
        )
    }

    /**
     * Adds a ticket or overwrites an existing one. Every reading query kind is then told to
     * refresh, including the ones that join ticket from other tables.
     */
    public override fun insertTicket(
        id: Int?,
        passengerTypeId: Int,
        groupingId: Int,
        productId: Int,
        name: String?,
        label: String?,
        price: Double,
        availableFrom: String?,
        availableTo: String?,
        expiry: Long,
        purchasable: Boolean,
        promoted: Boolean,
        colorsList: List<String>,
        colorAngle: Int?,
        ticketTypeIdentifier: String?,
        isMultiActivation: Boolean,
        restricted: Boolean?,
        restrictedMessage: String?,
    ) {
        // INSERT OR REPLACE makes SQLite delete a row that conflicts on a unique key, such as an
        // existing id, and insert the new one in its place instead of failing. The final 18 is the
        // parameter count that the ?1 to ?18 placeholders require.
        driver.execute(30,
                """
          |INSERT OR REPLACE INTO ticket(
          |    id,
          |    passengerTypeId,
          |    groupingId,
          |    productId,
          |    name,
          |    label,
          |    price,
          |    availableFrom,
          |    availableTo,
          |    expiry,
          |    purchasable,
          |    promoted,
          |    colors,
          |    colorAngle,
          |    ticketTypeIdentifier,
          |    isMultiActivation,
          |    restricted,
          |    restrictedMessage
          |)
          |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18)
        """.trimMargin(), 18) {
            // A null id is bound as SQL NULL.
            bindLong(1, id?.toLong())
            bindLong(2, passengerTypeId.toLong())
            bindLong(3, groupingId.toLong())
            bindLong(4, productId.toLong())
            bindString(5, name)
            bindString(6, label)
            bindDouble(7, price)
            bindString(8, availableFrom)
            bindString(9, availableTo)
            bindLong(10, expiry)
            // Booleans are stored as 1 or 0, matching the == 1L checks in the readers. For
            // example, promoted = true is written as 1 and read back as true.
            bindLong(11, if (purchasable) 1L else 0L)
            bindLong(12, if (promoted) 1L else 0L)
            // The colour list is stored as one text column through the same adapter the readers
            // use to decode it. Keeping encode and decode in one adapter keeps the written and
            // read forms consistent.
            bindString(13, database.ticketAdapter.colorsAdapter.encode(colorsList))
            bindLong(14, colorAngle?.toLong())
            bindString(15, ticketTypeIdentifier)
            bindLong(16, if (isMultiActivation) 1L else 0L)
            // Keeps three states: null stays NULL, true becomes 1 and false becomes 0.
            bindLong(17, restricted?.let { if (it) 1L else 0L })
            bindString(18, restrictedMessage)
        }
        // Runs only after the statement has executed, so listeners that re-query see the new row.
        notifyQueries(
            database.ticketQueries.allTicketQueries +
            database.ticketQueries.byIdQueries +
            database.ticketQueries.byGroupingQueries +
            database.ticketQueries.walletQueries +
            database.ticketQueries.groupingQueries +
            database.ticketQueries.promotedQueries +
            database.ticketQueries.allTicketsQueries +
            database.ticketQueries.ticketDetailQueries +
            database.ticketQueries.walletActivationQueries +
            database.categoryQueries.purchasableQueries +
            database.ticketGroupingQueries.idListeners
        )
    }

    /**
     * Passes null as the statement identifier. The SQL text changes with which arguments are null,
     * so no single prepared statement can be cached for it.
     */
    private inner class WalletItemQuery<out T : Any>(
        private val onlyActive: ActivationStatus?,
        private val onlyUsable: ActivationStatus?,
        private val tripId: String?,
        private val id: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(walletActivationQueries, mapper) {
        // Null arguments are compared with IS, since "== NULL" never matches in SQL.
        public override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT tickets_product.passengerCount AS passengerCount, wallet_item.activationDetails AS activationDetails FROM ticket
        |LEFT JOIN wallet_item ON (activationStatus ${ if (onlyActive == null) "IS" else "==" } ?1 OR activationStatus ${ if (onlyUsable == null) "IS" else "==" } ?2) AND wallet_item.ticketId == ticket.id
        |LEFT JOIN tickets_product ON tickets_product.productId == ticket.productId
        |WHERE ticketTypeIdentifier ${ if (tripId != null) "==" else "IS" } ?3 AND wallet_item.id != ?4
        """.trimMargin(), 4) {
            // The enum is encoded to a long by the wallet item adapter. A null argument binds
            // NULL, which pairs with the IS comparison chosen in the SQL above.
            if (onlyActive != null) {
              bindLong(1, database.wallet_itemAdapter.activationStatusAdapter.encode(onlyActive))
            } else {
              bindLong(1, null)
            }
            // Handled the same way as onlyActive, but for the second alternative of the join
            // condition.
            if (onlyUsable != null) {
              bindLong(2, database.wallet_itemAdapter.activationStatusAdapter.encode(onlyUsable))
            } else {
              bindLong(2, null)
            }
            // A null tripId binds NULL, which the IS branch compares as equal to a NULL
            // ticketTypeIdentifier.
            bindString(3, tripId)
            bindLong(4, id.toLong())
        }
    }

    /**
     * The constructor value is bound to t.id, so callers pass a ticket id here. The query
     * registers its listeners in byGroupingQueries.
     */
    private inner class TicketSummaryQuery<out T : Any>(
        private val groupingId: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(byGroupingQueries, mapper) {
        /**
         * The select list order sets the cursor indexes that selectByIdWithProduct's mapper reads.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(23,
            """
            |SELECT t.id AS ticketId,
            |    t.productId AS productId,
            |    t.groupingId AS groupingId,
            |    t.price AS ticketPrice,
            |    tp.label AS productLabel,
            |    tp.description AS productDescription,
            |    tp.whenCanITravel AS whenCanITravel,
            |    tpt.label AS passengerLabel,
            |    tg.icon AS groupingIconPath,
            |    t.colors AS ticketColor,
            |    t.colorAngle AS ticketColorAngle
            |FROM ticket t
            |LEFT JOIN tickets_product tp ON tp.productId = t.productId
            |LEFT JOIN tickets_passenger_type tpt ON t.passengerTypeId = tpt.passengerTypeId
            |LEFT JOIN tickets_grouping tg ON tg.groupingId = t.groupingId
            |WHERE t.id = ?1
        """.trimMargin(), 1) {
            bindLong(1, groupingId.toLong())
        }
    }

    /**
     * Backs selectTicketData and registers its listeners in ticketDetailQueries.
     */
    private inner class TicketDetailQuery<out T : Any>(
        private val ticketId: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(ticketDetailQueries, mapper) {
        /**
         * Joins passenger type and product data to one ticket. The select list order fixes the 23
         * positions that TicketData.Impl is built from.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(28,
            """
            |SELECT ticket.name AS ticketName,
            |       ticket.label AS ticketLabel,
            |       ticket.price AS ticketPrice,
            |       ticket.availableFrom AS ticketAvailableFrom,
            |       ticket.availableTo AS ticketAvailableTo,
            |       ticket.expiry AS ticketExpiry,
            |       ticket.isMultiActivation AS ticketIsMultiActivation,
            |       ticket.purchasable AS purchasable,
            |       ticket.colors AS ticketColors,
            |       ticket.colorAngle AS ticketColorAngle,
            |       ticket.ticketTypeIdentifier AS ticketTypeIdentifier,
            |       ticket.groupingId AS groupingId,
            |       ticket.price AS ticketPrice,
            |       tickets_passenger_type.passengerTypeId AS passengerId,
            |       tickets_passenger_type.label AS passengerLabel,
            |       tickets_passenger_type.description AS passengerDescription,
            |       tickets_passenger_type.position AS passengerPosition,
            |       tickets_product.variantAndValidity AS productVariantAndValidity,
            |       tickets_product.label AS productLabel,
            |       tickets_product.description AS productDescription,
            |       tickets_product.whenCanITravel AS productWhenCanITravel,
            |       tickets_product.quantity AS productQuantity,
            |       tickets_product.passengerCount AS productPassengerCount
            |FROM ticket
            |LEFT JOIN tickets_passenger_type ON ticket.passengerTypeId = tickets_passenger_type.passengerTypeId
            |LEFT JOIN tickets_product ON ticket.productId = tickets_product.productId
            |WHERE ticket.id = ?1
        """.trimMargin(), 1) {
            bindLong(1, ticketId.toLong())
        }
    }

    /**
     * Backs selectById and registers its listeners in byIdQueries.
     */
    private inner class TicketByIdQuery<out T : Any>(
        private val ticketId: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(byIdQueries, mapper) {
        /**
         * SELECT * ties the mapper's indexes to the table's physical column order instead of to a
         * named list.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(22,
            """
            |SELECT * FROM ticket
            |WHERE id = ?1
        """.trimMargin(), 1) {
            bindLong(1, ticketId.toLong())
        }
    }

    /**
     * Backs selectByGrouping and registers its listeners in groupingQueries.
     */
    private inner class TicketByGroupingQuery<out T : Any>(
        private val ticketGroupingId: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(groupingQueries, mapper) {
        /**
         * Rows must match both the grouping id and purchasable = 1. Non-purchasable tickets in a
         * grouping are therefore never returned, even though they stay in the table.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(25,
            """
            |SELECT ticket.id AS ticketId,
            |       ticket.productId,
            |       ticket.groupingId,
            |       ticket.price,
            |       ticket.passengerTypeId,
            |       ticket.availableFrom,
            |       ticket.availableTo,
            |       tickets_passenger_type.label AS passengerTypeLabel,
            |       tickets_passenger_type.description AS passengerDescription,
            |       tickets_passenger_type.position AS passengerPosition,
            |       tickets_product.label,
            |       tickets_product.position,
            |       tickets_grouping.icon,
            |       ticket.colors,
            |       ticket.colorAngle
            |FROM ticket
            |LEFT JOIN tickets_passenger_type ON ticket.passengerTypeId = tickets_passenger_type.passengerTypeId
            |LEFT JOIN tickets_product ON ticket.productId = tickets_product.productId
            |LEFT JOIN tickets_grouping ON ticket.groupingId = tickets_grouping.groupingId
            |WHERE ticket.groupingId = ?1 AND purchasable = 1
        """.trimMargin(), 1) {
            bindLong(1, ticketGroupingId.toLong())
        }
    }
}
