/*
 * Reads and writes the cart_item table and joins it with ticket for ticket details. Reads return
 * lazy Query objects that are each tracked in one of the listener lists below. Writes run SQL
 * straight through the driver and then notify every list, so observers of any cart query re-run.
 * DiscountType values go through database.cart_itemAdapter to and from a stored Long. Booleans are
 * stored as 1 or 0, and reads treat only 1 as true.
 */
package app.cart.db.impl

import app.cart.db.api.CartQueries
import app.cart.db.api.SelectActivePromotions
import app.cart.db.api.SelectAllMinimal
import app.cart.db.api.SelectAllWithTicket
import app.cart.db.api.SelectAllWithoutDiscountType
import com.fentarix.data.cart.model.DiscountType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extending TransacterImpl gives this class transaction support and the notifyQueries call that
 * every write method uses.
 */
internal class CartQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), CartQueries {
  private val allQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the PromotionRowsQuery instances built by selectForDiscountType.
   */
  internal val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds queries built by selectCartItems.
   */
  internal val cartItemQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds queries built by selectAllWithTicket.
   */
  internal val joinQueries: MutableList<Query<*>> = copyOnWriteList()

  private val promotionQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the TicketCountQuery instances built by countByTicketId.
   */
  internal val countQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds queries built by selectPromotions.
   */
  private val summaryQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Yields ticketId and ticket price for every cart item except those the given type made free. A
   * null ticketId cell would throw at the !!, while price stays null when no ticket row matches
   * the LEFT JOIN.
   */
  internal fun <T : Any> selectForDiscountType(discountType: DiscountType?, mapper: (ticketId: Int, price: Double?) -> T): Query<T> = PromotionRowsQuery(discountType) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getDouble(1)
    )
  }

  /**
   * The LEFT JOIN keeps cart items whose ticket row is missing, so price comes back null for them
   * instead of the row being dropped.
   */
  internal fun <T : Any> selectCartItems(mapper: (
      cartItemId: Int,
      ticketId: Int,
      price: Double?,
      discountedPrice: Double?
  ) -> T): Query<T> = Query(44, cartItemQueries, driver, """
  |SELECT cart_item.cartItemId, cart_item.ticketId, ticket.price, discountedPrice
  |FROM cart_item
  |LEFT JOIN ticket ON cart_item.ticketId = ticket.id
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getDouble(2),
      cursor.getDouble(3)
    )
  }

  /**
   * The filter keeps 0 and positive prices but drops negative ones. It also drops rows with a null
   * discountedPrice, because NULL >= 0 is never true in SQL. isApplied maps to true only for 1.
   */
  internal fun <T : Any> selectPromotions(mapper: (
      code: String?,
      discountType: DiscountType?,
      discountedPrice: Double?,
      discountedTotal: Double?,
      description: String?,
      error: String?,
      isApplied: Boolean
  ) -> T): Query<T> = Query(48, summaryQueries, driver, """
  |SELECT code,
  |       discountType,
  |       discountedPrice,
  |       discountedTotal,
  |       description,
  |       error,
  |       isApplied
  |FROM cart_item
  |WHERE discountedPrice >= 0
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getLong(1)?.let { database.cart_itemAdapter.discountTypeAdapter.decode(it) },
      cursor.getDouble(2),
      cursor.getDouble(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)!! == 1L
    )
  }

  override fun insert(
    ticketId: Int,
    cartItemId: Int,
    description: String?,
    discountType: DiscountType?,
    code: String?,
    discountedPrice: Double?,
    discountedTotal: Double?,
    error: String?,
    isApplied: Boolean,
  ) {
    // The statement uses nine numbered parameters, and the count passed to execute must match the
    // nine binds below.
    driver.execute(49, """
    |INSERT INTO cart_item(
    |    ticketId,
    |    cartItemId,
    |    description,
    |    discountType,
    |    code,
    |    discountedPrice,
    |    discountedTotal,
    |    error,
    |    isApplied
    |)
    |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)
    """.trimMargin(), 9) {
      bindLong(1, ticketId.toLong())
      bindLong(2, cartItemId.toLong())
      bindString(3, description)
      // A null discountType stays null instead of being encoded, so the column can hold NULL.
      bindLong(4, discountType?.let { database.cart_itemAdapter.discountTypeAdapter.encode(it) })
      bindString(5, code)
      bindDouble(6, discountedPrice)
      bindDouble(7, discountedTotal)
      bindString(8, error)
      bindLong(9, if (isApplied) 1L else 0L)
    }
    // Merges every query list into one so that all observers of cart queries are told to re-run
    // after the write.
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  override fun clearApplied(discountType: DiscountType?) {
    // IS NOT compares NULL safely. Given FREE_TICKET, rows with a null type or any other type are
    // reset while FREE_TICKET rows keep their flag. Given null, every row that has a type is
    // reset.
    driver.execute(52, """
    |UPDATE cart_item
    |SET isApplied = 0
    |WHERE discountType IS NOT ?1
    """.trimMargin(), 1) {
      bindLong(1, discountType?.let { database.cart_itemAdapter.discountTypeAdapter.encode(it) })
    }
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  /**
   * Passes the raw row values straight into the generated result type.
   */
  override fun selectAllWithoutDiscountType(discountType: DiscountType?): Query<SelectAllWithoutDiscountType> = selectForDiscountType(discountType) { ticketId, price ->
    SelectAllWithoutDiscountType.SelectAllWithoutDiscountTypeImpl(ticketId, price)
  }

  override fun selectAllMinimal(): Query<SelectAllMinimal> = selectCartItems { cartItemId, ticketId, price, discountedPrice ->
    SelectAllMinimal.SelectAllMinimalImpl(cartItemId, ticketId, price, discountedPrice)
  }

  /**
   * COUNT(*) always returns exactly one row, so the !! cannot meet a null here.
   */
  override fun countByTicketId(ticketId: Int): Query<Long> = TicketCountQuery(ticketId) { cursor ->
    cursor.getLong(0)!!
  }

  override fun clear() {
    // Removes every row, so no parameters are bound.
    driver.execute(53, """DELETE FROM cart_item""", 0)
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  override fun deleteByDbId(dbId: Int) {
    // Removes only the row or rows whose dbId equals the argument.
    driver.execute(50, """
    |DELETE FROM cart_item
    |WHERE dbId = ?1
    """.trimMargin(), 1) {
      bindLong(1, dbId.toLong())
    }
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  override fun deleteByTicketId(ticketId: Int) {
    // Deletes at most one row even when several items share the ticket. With three items for
    // ticket 7 the count drops to 2. Without ORDER BY, which of them goes is not fixed. An unknown
    // ticketId deletes nothing.
    driver.execute(51, """
    |DELETE FROM cart_item
    |WHERE rowid = (SELECT rowid FROM cart_item WHERE ticketId = ?1 LIMIT 1)
    """.trimMargin(), 1) {
      bindLong(1, ticketId.toLong())
    }
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  override fun clearDiscounts() {
    // Only rows that carry a code are reset. Rows without a code keep whatever discount fields
    // they hold.
    driver.execute(54, """
    |UPDATE cart_item
    |SET description = NULL,
    |    discountType = NULL,
    |    code = NULL,
    |    discountedPrice = NULL,
    |    discountedTotal = NULL,
    |    error = NULL,
    |    isApplied = 0
    |WHERE code IS NOT NULL
    """.trimMargin(), 0)
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  /**
   * The dbId, cartItemId, ticketId and isApplied columns use !! and must be non-null. Every ticket
   * column stays nullable because the LEFT JOIN yields NULLs when no ticket matches.
   */
  override fun selectAllWithTicket(): Query<SelectAllWithTicket> = Query(45, joinQueries, driver, """
  |SELECT
  |cart_item.dbId,
  |cart_item.cartItemId,
  |cart_item.ticketId,
  |cart_item.code,
  |cart_item.discountType,
  |cart_item.discountedPrice,
  |cart_item.discountedTotal,
  |cart_item.description,
  |cart_item.error,
  |cart_item.isApplied,
  |ticket.productId,
  |ticket.price,
  |ticket.passengerTypeId,
  |ticket.groupingId,
  |ticket.name AS ticketName,
  |ticket.label AS ticketLabel,
  |ticket.purchasable,
  |ticket.availableTo,
  |ticket.availableFrom,
  |ticket.colors,
  |ticket.colorAngle,
  |ticket.restricted,
  |ticket.restrictedMessage
  |FROM cart_item
  |LEFT JOIN ticket ON cart_item.ticketId = ticket.id
  """.trimMargin()) { cursor ->
    SelectAllWithTicket.SelectAllWithTicketImpl(
      dbId = cursor.getLong(0)!!.toInt(),
      cartItemId = cursor.getLong(1)!!.toInt(),
      ticketId = cursor.getLong(2)!!.toInt(),
      code = cursor.getString(3),
      discountType = cursor.getLong(4)?.let { database.cart_itemAdapter.discountTypeAdapter.decode(it) },
      discountedPrice = cursor.getDouble(5),
      discountedTotal = cursor.getDouble(6),
      description = cursor.getString(7),
      error = cursor.getString(8),
      isApplied = cursor.getLong(9)!! == 1L,
      productId = cursor.getLong(10)?.toInt(),
      price = cursor.getDouble(11),
      passengerTypeId = cursor.getLong(12)?.toInt(),
      groupingId = cursor.getLong(13)?.toInt(),
      ticketName = cursor.getString(14),
      ticketLabel = cursor.getString(15),
      purchasable = cursor.getLong(16)?.let { it == 1L },
      availableTo = cursor.getString(17),
      availableFrom = cursor.getString(18),
      colors = cursor.getString(19)?.let { database.ticketAdapter.colorsAdapter.decode(it) },
      colorAngle = cursor.getLong(20)?.toInt(),
      restricted = cursor.getLong(21)?.let { it == 1L },
      restrictedMessage = cursor.getString(22)
    )
  }

  /**
   * Wraps the seven columns from selectPromotions into the generated result type.
   */
  override fun selectActivePromotions(): Query<SelectActivePromotions> = selectPromotions { code, discountType, discountedPrice, discountedTotal, description, error, isApplied ->
    SelectActivePromotions.SelectActivePromotionsImpl(code, discountType, discountedPrice, discountedTotal, description, error, isApplied)
  }

  override fun deleteFreeTickets() {
    // Deletes only FREE_TICKET rows whose discountedPrice is exactly 0. FREE_TICKET rows with a
    // nonzero or null price remain.
    driver.execute(55, """
    |DELETE FROM cart_item
    |WHERE discountType = ?1 AND discountedPrice = 0
    """.trimMargin(), 1) {
      bindLong(1, database.cart_itemAdapter.discountTypeAdapter.encode(DiscountType.FREE_TICKET))
    }
    notifyQueries(database.cartQueries.allQueries + database.cartQueries.queries +
        database.cartQueries.cartItemQueries + database.cartQueries.joinQueries +
        database.cartQueries.promotionQueries + database.cartQueries.countQueries +
        database.cartQueries.summaryQueries)
  }

  /**
   * A custom subclass is needed because the SQL text changes with whether discountType is null. It
   * passes a null identifier because no single fixed statement id can cover two different SQL
   * strings.
   */
  private inner class PromotionRowsQuery<out T : Any>(
    private val discountType: DiscountType?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queries, mapper) {
    // A null type must be matched with IS, since "= NULL" never matches in SQL.
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT ticketId, ticket.price
    |FROM cart_item
    |LEFT JOIN ticket ON ticketId = ticket.id
    |WHERE dbId NOT IN (SELECT dbId FROM cart_item WHERE discountType ${if (discountType
        == null) "IS" else "="} ?1 AND discountedPrice == 0)
    """.trimMargin(), 1) {
      // When discountType is null, binding NULL after IS matches rows that have no type, so those
      // rows count as free only if their price is 0.
      bindLong(1, discountType?.let { database.cart_itemAdapter.discountTypeAdapter.encode(it) })
    }
  }

  /**
   * Keeps ticketId so each execute binds it again. It registers in countQueries, so it re-runs
   * whenever a write notifies that list.
   */
  private inner class TicketCountQuery<out T : Any>(
    private val ticketId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(countQueries, mapper) {
    /**
     * The fixed identifier works here because the SQL text never changes between executions.
     */
    override fun execute(): SqlCursor = driver.executeQuery(47, """SELECT COUNT(*) FROM cart_item WHERE ticketId = ?1""", 1) {
      bindLong(1, ticketId.toLong())
    }
  }
}
