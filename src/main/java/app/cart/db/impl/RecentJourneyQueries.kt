/*
 * Reads and writes rows of the recentJourney table through a SqlDriver and keeps observing queries
 * current. Each read returns a Query tied to one of three listener lists: all rows, favourite
 * rows, or single-row lookups by id. Each write runs one statement and then passes all three lists
 * to notifyQueries, so every live query on this table re-runs whichever rows changed. Rows are
 * mapped column by column in a fixed order, and departureDate passes through the database's
 * adapter as a string.
 */
package app.cart.db.impl

import app.cart.db.api.RecentJourney
import app.cart.db.api.RecentJourneyStore
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import org.threeten.bp.LocalDateTime

internal class RecentJourneyQueries(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), RecentJourneyStore {
  /**
   * Listeners registered by selectAll queries, re-run after every write below.
   */
  private val allQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners registered by selectFavorites queries, re-run after every write below.
   */
  private val favoriteQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listeners for single-row lookups, reached through getQueries so the inner query class can
   * register with them.
   */
  private val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Deletes every row whose addedTs equals the smallest value, so two rows that share the oldest
   * timestamp are both removed. On an empty table the minimum is NULL, the comparison never
   * matches, and nothing is deleted.
   */
  public override fun trimOldest() {
    driver.execute(
        identifier = 4,
        sql =
            """DELETE FROM recentJourney WHERE addedTs = (SELECT min(addedTs) FROM recentJourney LIMIT 1)""",
        parameters = 0,
    )
    // Notifies even when no row was deleted, so observers may re-run against an unchanged table.
    notifyQueries(database.recentJourneyQueries.allQueries + database.recentJourneyQueries.favoriteQueries +
        database.recentJourneyQueries.queries)
  }

  /**
   * Columns are read by position 0 to 9, so this relies on SELECT * returning the table's columns
   * in this order. The non-null columns use !! and would throw on a NULL, while the coordinates
   * and addedAsFavorite stay nullable. Identifier 0 keys this statement for the driver.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    originName: String,
    originLatitude: Double?,
    originLongitude: Double?,
    destinationName: String,
    destinationLatitude: Double?,
    destinationLongitude: Double?,
    addedTs: Long,
    departureDate: LocalDateTime,
    addedAsFavorite: Long?,
  ) -> T): Query<T> = Query(0, allQueries, driver, "SELECT * FROM recentJourney") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2),
      cursor.getDouble(3),
      cursor.getString(4)!!,
      cursor.getDouble(5),
      cursor.getDouble(6),
      cursor.getLong(7)!!,
      database.recentJourneyAdapter.departureDateAdapter.decode(cursor.getString(8)!!),
      cursor.getLong(9)
    )
  }

  /**
   * Builds RecentJourneyImpl values by handing the generic overload a mapper that copies each
   * column into the field of the same name.
   */
  public override fun selectAll(): Query<RecentJourney> = selectAll { id, originName, originLatitude,
      originLongitude, destinationName, destinationLatitude, destinationLongitude, addedTs,
      departureDate, addedAsFavorite ->
    RecentJourney.RecentJourneyImpl(
      id = id,
      originName = originName,
      originLatitude = originLatitude,
      originLongitude = originLongitude,
      destinationName = destinationName,
      destinationLatitude = destinationLatitude,
      destinationLongitude = destinationLongitude,
      addedTs = addedTs,
      departureDate = departureDate,
      addedAsFavorite = addedAsFavorite
    )
  }

  /**
   * Uses RecentJourneyByIdQuery instead of a plain Query because the id must be bound each time
   * the query runs. At most one row comes back.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    originName: String,
    originLatitude: Double?,
    originLongitude: Double?,
    destinationName: String,
    destinationLatitude: Double?,
    destinationLongitude: Double?,
    addedTs: Long,
    departureDate: LocalDateTime,
    addedAsFavorite: Long?,
  ) -> T): Query<T> = RecentJourneyByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2),
      cursor.getDouble(3),
      cursor.getString(4)!!,
      cursor.getDouble(5),
      cursor.getDouble(6),
      cursor.getLong(7)!!,
      database.recentJourneyAdapter.departureDateAdapter.decode(cursor.getString(8)!!),
      cursor.getLong(9)
    )
  }

  public override fun selectById(id: String): Query<RecentJourney> = selectById(id) { id,
      originName, originLatitude, originLongitude, destinationName, destinationLatitude,
      destinationLongitude, addedTs, departureDate, addedAsFavorite ->
    RecentJourney.RecentJourneyImpl(
      id = id,
      originName = originName,
      originLatitude = originLatitude,
      originLongitude = originLongitude,
      destinationName = destinationName,
      destinationLatitude = destinationLatitude,
      destinationLongitude = destinationLongitude,
      addedTs = addedTs,
      departureDate = departureDate,
      addedAsFavorite = addedAsFavorite
    )
  }

  /**
   * A row counts as a favourite whenever addedAsFavorite holds any value, including 0. Only NULL
   * excludes it.
   */
  public fun <T : Any> selectFavorites(mapper: (
    id: String,
    originName: String,
    originLatitude: Double?,
    originLongitude: Double?,
    destinationName: String,
    destinationLatitude: Double?,
    destinationLongitude: Double?,
    addedTs: Long,
    departureDate: LocalDateTime,
    addedAsFavorite: Long?,
  ) -> T): Query<T> = Query(1, favoriteQueries, driver,
      """SELECT * FROM recentJourney WHERE addedAsFavorite IS NOT NULL""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getDouble(2),
      cursor.getDouble(3),
      cursor.getString(4)!!,
      cursor.getDouble(5),
      cursor.getDouble(6),
      cursor.getLong(7)!!,
      database.recentJourneyAdapter.departureDateAdapter.decode(cursor.getString(8)!!),
      cursor.getLong(9)
    )
  }

  public override fun selectFavorites(): Query<RecentJourney> = selectFavorites { id, originName,
      originLatitude, originLongitude, destinationName, destinationLatitude, destinationLongitude,
      addedTs, departureDate, addedAsFavorite ->
    RecentJourney.RecentJourneyImpl(
      id = id,
      originName = originName,
      originLatitude = originLatitude,
      originLongitude = originLongitude,
      destinationName = destinationName,
      destinationLatitude = destinationLatitude,
      destinationLongitude = destinationLongitude,
      addedTs = addedTs,
      departureDate = departureDate,
      addedAsFavorite = addedAsFavorite
    )
  }

  /**
   * Passing null here has the same effect as clearFavorite. An id that matches no row changes
   * nothing, but listeners are still notified.
   */
  public override fun updateFavorite(addedAsFavorite: Long?, id: String) {
    driver.execute(5, """UPDATE recentJourney SET addedAsFavorite = ?1 WHERE id = ?2""", 2) {
      bindLong(1, addedAsFavorite)
      bindString(2, id)
    }
    notifyQueries(database.recentJourneyQueries.allQueries + database.recentJourneyQueries.favoriteQueries +
        database.recentJourneyQueries.queries)
  }

  /**
   * Setting the column to NULL drops the row from selectFavorites results while keeping it in
   * selectAll.
   */
  public override fun clearFavorite(id: String) {
    driver.execute(6, """UPDATE recentJourney SET addedAsFavorite = NULL WHERE id = ?1""", 1) {
      bindString(1, id)
    }
    notifyQueries(database.recentJourneyQueries.allQueries + database.recentJourneyQueries.favoriteQueries +
        database.recentJourneyQueries.queries)
  }

  /**
   * An unknown id deletes nothing, yet all three listener lists are still notified.
   */
  public override fun deleteById(id: String) {
    driver.execute(7, """DELETE FROM recentJourney WHERE id = ?1""", 1) {
      bindString(1, id)
    }
    notifyQueries(database.recentJourneyQueries.allQueries + database.recentJourneyQueries.favoriteQueries +
        database.recentJourneyQueries.queries)
  }

  /**
   * addedAsFavorite is not in the column list, so a new row gets whatever default the table
   * defines for that column.
   */
  public override fun insert(
    id: String,
    originName: String,
    originLatitude: Double?,
    originLongitude: Double?,
    destinationName: String,
    destinationLatitude: Double?,
    destinationLongitude: Double?,
    addedTs: Long,
    departureDate: LocalDateTime,
  ) {
    // OR IGNORE makes SQLite skip, without error, a row that would break a table constraint. The
    // notify below runs in either case.
    driver.execute(3, """
    |INSERT OR IGNORE INTO recentJourney(
    |    id,
    |    originName,
    |    originLatitude,
    |    originLongitude,
    |    destinationName,
    |    destinationLatitude,
    |    destinationLongitude,
    |    addedTs,
    |    departureDate
    |)
    |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)
    """.trimMargin(), 9) {
      bindString(1, id)
      bindString(2, originName)
      bindDouble(3, originLatitude)
      bindDouble(4, originLongitude)
      bindString(5, destinationName)
      bindDouble(6, destinationLatitude)
      bindDouble(7, destinationLongitude)
      bindLong(8, addedTs)
      // Encodes departureDate to the string form that decode reads back in the select mappers.
      bindString(9, database.recentJourneyAdapter.departureDateAdapter.encode(departureDate))
    }
    notifyQueries(database.recentJourneyQueries.allQueries + database.recentJourneyQueries.favoriteQueries +
        database.recentJourneyQueries.queries)
  }

  /**
   * Returns the list itself rather than a copy, so queries that add themselves to it are the ones
   * notified by writes.
   */
  public fun getQueries(): MutableList<Query<*>> = queries

  /**
   * Keeps the id for the life of the query, so every re-run after a notify binds the same value.
   */
  private inner class RecentJourneyByIdQuery<out T : Any>(
    private val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQueries(), mapper) {
    /**
     * LIMIT 1 stops after the first match. Identifier 2 keys this statement for the driver.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(2,
        """SELECT * FROM recentJourney WHERE id = ?1 LIMIT 1""", 1) {
      bindString(1, id)
    }
  }
}
