/*
 * Reads and writes rows of the wallet_item table through a SQLDelight SqlDriver and turns each row
 * into a type the caller picks. Reads return Query objects that run their SQL only when executed,
 * and every row is decoded column by column, with the date, status and activation-details columns
 * passed through adapters held by the database. Every write runs its statement and then notifies
 * this class's query lists plus the ticket activation list, so observers of those queries re-run.
 * The query lists are shared state: a query sits in its list while it has listeners, and writes
 * walk those lists.
 */
package app.cart.db.impl

import app.cart.db.api.WalletItem
import com.fentarix.data.common.database.WalletItemQueriesApi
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
 * Implements the wallet query interface by fixing the mapper to WalletItemImpl in all, getById and
 * getByStatus, while the generic methods let callers map rows to any other type.
 */
internal class WalletItemQueries(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), WalletItemQueriesApi {
  /**
   * Holds the live queries built by allItems; a SQLDelight Query joins the list it was given when
   * it gains a listener and leaves when the last one goes, so notifyQueries reaches only queries
   * being observed at that moment.
   */
  internal val allItemQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the live ActivationStatusQuery instances, whatever status each one filters on.
   */
  internal val statusQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds the live ItemByIdQuery instances, one per built query rather than one per id.
   */
  internal val idQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val lookupQueries: MutableList<Query<*>> = copyOnWriteList()

  init {
    // a further query list, created but not stored
    copyOnWriteList()
  }

  /**
   * Builds a new Query on every read, so two reads give two objects that register their listeners
   * separately.
   */
  override val all: Query<WalletItem>
    get() = allItems(WalletItem::WalletItemImpl)

  override fun getById(id: Int): Query<WalletItem> = itemById(id, WalletItem::WalletItemImpl)

  override fun getByStatus(activationStatus: ActivationStatus?): Query<WalletItem> =
      itemByStatus(activationStatus, WalletItem::WalletItemImpl)

  /**
   * Reads columns by position in SELECT * order, so decoding depends on the table's column order.
   * The id, ticketId, ticketGroupActivatedCount and activationDetails columns use !! and throw if
   * the stored value is NULL, while the other columns turn NULL into null. The giftRestricted
   * column becomes true only for a stored 1, so a stored 0 or 2 becomes false.
   */
  public fun <T : Any> itemById(id: Int, mapper: (
    id: Int,
    ticketId: Int,
    carnetId: String?,
    ticketGroupActivatedCount: Int,
    activateFrom: LocalDateTime?,
    giftedFromDate: LocalDateTime?,
    giftRestricted: Boolean?,
    giftedToRecipientId: Int?,
    activationStatus: ActivationStatus?,
    activationDetails: Encryptable<ActivationDetails>
  ) -> T): Query<T> = ItemByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)?.let { database.wallet_itemAdapter.activateFromAdapter.decode(it) },
      cursor.getString(5)?.let { database.wallet_itemAdapter.giftedFromDateAdapter.decode(it) },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8)?.let { database.wallet_itemAdapter.activationStatusAdapter.decode(it) },
      database.wallet_itemAdapter.activationDetailsAdapter.decode(cursor.getString(9)!!)
    )
  }

  /**
   * Decodes columns the same way as itemById; the filter value goes to ActivationStatusQuery,
   * which picks the SQL form.
   */
  public fun <T : Any> itemByStatus(activationStatus: ActivationStatus?, mapper: (
    id: Int,
    ticketId: Int,
    carnetId: String?,
    ticketGroupActivatedCount: Int,
    activateFrom: LocalDateTime?,
    giftedFromDate: LocalDateTime?,
    giftRestricted: Boolean?,
    giftedToRecipientId: Int?,
    activationStatus: ActivationStatus?,
    activationDetails: Encryptable<ActivationDetails>
  ) -> T): Query<T> = ActivationStatusQuery(activationStatus) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)?.let { database.wallet_itemAdapter.activateFromAdapter.decode(it) },
      cursor.getString(5)?.let { database.wallet_itemAdapter.giftedFromDateAdapter.decode(it) },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8)?.let { database.wallet_itemAdapter.activationStatusAdapter.decode(it) },
      database.wallet_itemAdapter.activationDetailsAdapter.decode(cursor.getString(9)!!)
    )
  }

  /**
   * Needs no subclass, unlike the two filtered reads: with nothing to bind, the plain Query takes
   * the fixed SQL and identifier 92 directly and registers in allItemQueries.
   */
  public fun <T : Any> allItems(mapper: (
    id: Int,
    ticketId: Int,
    carnetId: String?,
    ticketGroupActivatedCount: Int,
    activateFrom: LocalDateTime?,
    giftedFromDate: LocalDateTime?,
    giftRestricted: Boolean?,
    giftedToRecipientId: Int?,
    activationStatus: ActivationStatus?,
    activationDetails: Encryptable<ActivationDetails>
  ) -> T): Query<T> = Query(92, allItemQueries, driver, "SELECT * FROM wallet_item") { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2),
      cursor.getLong(3)!!.toInt(),
      cursor.getString(4)?.let { database.wallet_itemAdapter.activateFromAdapter.decode(it) },
      cursor.getString(5)?.let { database.wallet_itemAdapter.giftedFromDateAdapter.decode(it) },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8)?.let { database.wallet_itemAdapter.activationStatusAdapter.decode(it) },
      database.wallet_itemAdapter.activationDetailsAdapter.decode(cursor.getString(9)!!)
    )
  }

  override fun updateGiftRecipient(id: Int, giftedToRecipientId: Int?) {
    // Placeholders are numbered, so binding ?2 before ?1 is harmless. A null recipient binds SQL
    // NULL and clears the gift, and an id with no row changes nothing but still notifies.
    driver.execute(98, "UPDATE wallet_item SET giftedToRecipientId = ?2 WHERE id = ?1",
        parameters = 2) {
      bindLong(2, giftedToRecipientId?.toLong())
      bindLong(1, id.toLong())
    }
    // Every write notifies the ticket query that joins wallet_item as well as all four wallet
    // lists, so any listening wallet query re-runs after a wallet row changes, even when its own
    // rows are untouched.
    notifyQueries(database.ticketQueries.walletActivationQueries +
        database.walletItemQueries.allItemQueries + database.walletItemQueries.statusQueries +
        database.walletItemQueries.idQueries + database.walletItemQueries.lookupQueries)
  }

  override fun updateActivationDetails(
    activationDetails: Encryptable<ActivationDetails>,
    activationStatus: ActivationStatus?,
    id: Int
  ) {
    driver.execute(99,
        "UPDATE wallet_item SET activationDetails = ?1, activationStatus = ?2 WHERE id = ?3",
        parameters = 3) {
      // The details are always encoded to a string, while a null status binds SQL NULL rather than
      // an encoded value.
      bindString(1, database.wallet_itemAdapter.activationDetailsAdapter.encode(activationDetails))
      bindLong(2, activationStatus?.let{
          database.wallet_itemAdapter.activationStatusAdapter.encode(it)
        })
      bindLong(3, id.toLong())
    }
    notifyQueries(database.ticketQueries.walletActivationQueries +
        database.walletItemQueries.allItemQueries + database.walletItemQueries.statusQueries +
        database.walletItemQueries.idQueries + database.walletItemQueries.lookupQueries)
  }

  /**
   * Changes only the status column and leaves activationDetails as stored.
   */
  override fun updateActivationStatus(activationStatus: ActivationStatus?, id: Int) {
    driver.execute(100, "UPDATE wallet_item SET activationStatus = ?1 WHERE id = ?2",
        parameters = 2) {
      bindLong(1, activationStatus?.let{
          database.wallet_itemAdapter.activationStatusAdapter.encode(it)
        })
      bindLong(2, id.toLong())
    }
    notifyQueries(database.ticketQueries.walletActivationQueries +
        database.walletItemQueries.allItemQueries + database.walletItemQueries.statusQueries +
        database.walletItemQueries.idQueries + database.walletItemQueries.lookupQueries)
  }

  override fun insert(
    id: Int?,
    ticketId: Int,
    carnetId: String?,
    ticketGroupActivatedCount: Int,
    activateFrom: LocalDateTime?,
    giftedFromDate: LocalDateTime?,
    giftRestricted: Boolean?,
    activationStatus: ActivationStatus?,
    activationDetails: Encryptable<ActivationDetails>
  ) {
    // INSERT OR REPLACE makes a repeated id overwrite the existing row. Because SQLite replaces by
    // deleting the row and inserting a new one, giftedToRecipientId, which is not in the column
    // list, is not carried over from the old row.
    driver.execute(97, """INSERT OR REPLACE INTO wallet_item(
        |    id,
        |    ticketId,
        |    carnetId,
        |    ticketGroupActivatedCount,
        |    activateFrom,
        |    giftedFromDate,
        |    giftRestricted,
        |    activationStatus,
        |    activationDetails
        |)
        |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)
        """.trimMargin(), 9) {
      bindLong(1, id?.toLong())
      bindLong(2, ticketId.toLong())
      bindString(3, carnetId)
      bindLong(4, ticketGroupActivatedCount.toLong())
      bindString(5, activateFrom?.let{
        database.wallet_itemAdapter.activateFromAdapter.encode(it)
      })
      bindString(6, giftedFromDate?.let{
        database.wallet_itemAdapter.giftedFromDateAdapter.encode(it)
      })
      // Booleans are stored as 1 or 0 to match the it == 1L read, and null stays NULL.
      bindLong(7, giftRestricted?.let { if (it) 1L else 0L })
      bindLong(8, activationStatus?.let{
        database.wallet_itemAdapter.activationStatusAdapter.encode(it)
      })
      bindString(9, database.wallet_itemAdapter.activationDetailsAdapter.encode(activationDetails))
    }
    notifyQueries(database.ticketQueries.walletActivationQueries +
        database.walletItemQueries.allItemQueries + database.walletItemQueries.statusQueries +
        database.walletItemQueries.idQueries + database.walletItemQueries.lookupQueries)
  }

  public override fun clear() {
    // Deletes every row and sends the same notifications as the other writes, so observers re-run
    // and get an empty result.
    driver.execute(101, """DELETE FROM wallet_item""", 0)
    notifyQueries(database.ticketQueries.walletActivationQueries +
        database.walletItemQueries.allItemQueries + database.walletItemQueries.statusQueries +
        database.walletItemQueries.idQueries + database.walletItemQueries.lookupQueries)
  }

  /**
   * Keeps the id so that each re-run after a notification binds it again, and registers in
   * idQueries.
   */
  private inner class ItemByIdQuery<out T : Any>(
    private val id: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(idQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(94,
        """SELECT * FROM wallet_item WHERE id = ?1""", 1) {
      bindLong(1, id.toLong())
    }
  }

  private inner class ActivationStatusQuery<out T : Any>(
    private val status: ActivationStatus?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(statusQueries, mapper) {
    /**
     * The SQL text depends on status because in SQL activationStatus = NULL matches no row. With a
     * null status the text becomes IS ?1 bound to NULL, which matches rows whose status is NULL.
     * Since there are two texts, one cached statement can't serve both, so the identifier is null
     * and the driver prepares the statement on each run.
     */
    override fun execute(): SqlCursor = driver.executeQuery(null,
        "SELECT * FROM wallet_item WHERE activationStatus " + (if (status == null) "IS" else "=") +
        " ?1", 1) {
      bindLong(1, status?.let{ database.wallet_itemAdapter.activationStatusAdapter.encode(it) })
    }
  }
}
