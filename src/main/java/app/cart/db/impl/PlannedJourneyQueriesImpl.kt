/*
 * Reads and changes rows of the plannedJourney table through a SqlDriver, following the SQLDelight
 * query pattern. Reads are returned as Query objects that turn cursor columns into values through
 * a caller-supplied mapper, with viewState decoded by the database's plannedJourneyAdapter. Each
 * write runs a statement and then notifies the three listener lists held by
 * database.plannedJourneyQueries, so live queries re-run. A null viewState is matched with IS
 * instead of =.
 */
package app.cart.db.impl

import app.cart.db.api.PlannedJourney
import app.cart.db.api.PlannedJourney.PlannedJourneyImpl
import app.cart.db.api.PlannedJourneyQueries
import com.fentarix.data.journey.JourneyMode
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PlannedJourneyQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : TransacterImpl(driver), PlannedJourneyQueries {
  /**
   * Listener list for queries built by selectAllMapped; it is private, unlike the other two lists.
   */
  private val allJourneyQueries: MutableList<Query<*>> = copyOnWriteList()

  public val viewStateQueries: MutableList<Query<*>> = copyOnWriteList()

  public val journeyJsonQueries: MutableList<Query<*>> = copyOnWriteList()

  public override fun selectAll(): Query<PlannedJourney> = selectAllMapped(::PlannedJourneyImpl)

  /**
   * Cursor columns are read by position: 0 id, 1 viewState, 2 currentDirectionIndex, 3
   * journeyJson. This follows the column order of SELECT *. Columns 0, 2 and 3 are asserted
   * non-null with !!, so a NULL in any of them throws.
   */
  public fun <T : Any> selectAllMapped(mapper: (
    id: Int,
    viewState: JourneyMode?,
    currentDirectionIndex: Int,
    journeyJson: String
  ) -> T): Query<T> = Query(32, allJourneyQueries, driver, "SELECT * FROM plannedJourney", { it ->
      mapper(
    it.getLong(0)!!.toInt(),
    it.getLong(1)?.let { database.plannedJourneyAdapter.viewStateAdapter.decode(it) },
    it.getLong(2)!!.toInt(),
    it.getString(3)!!
  )
  })

  /**
   * Only column 0 is selected here, so the mapper reads journeyJson from index 0.
   */
  public override fun selectJourneyJson(id: Int): Query<String> = JourneyJsonQuery(id) { cursor ->
      cursor.getString(0)!!
  }

  public override fun selectByViewState(viewState: JourneyMode?): Query<PlannedJourney> =
      selectByViewStateMapped(viewState, ::PlannedJourneyImpl)

  public override fun insert(
    id: Int?,
    viewState: JourneyMode?,
    journeyJson: String
  ) {
    // The numeric identifier lets the driver reuse the prepared statement. A null id binds SQL
    // NULL.
    driver.execute(35, """
    |INSERT INTO plannedJourney(
    |    id,
    |    viewState,
    |    journeyJson
    |) VALUES (?1, ?2, ?3)
    """.trimMargin(), 3) {
          bindLong(1, id?.toLong())
          bindLong(2, viewState?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
          bindString(3, journeyJson)
        }
    // All three listener lists are notified after every write, whether or not a given query's rows
    // changed.
    notifyQueries(database.plannedJourneyQueries.allJourneyQueries + database.plannedJourneyQueries.viewStateQueries +
        database.plannedJourneyQueries.journeyJsonQueries)
  }

  public override fun updateViewState(viewState: JourneyMode?, id: Int) {
    driver.execute(40, """UPDATE plannedJourney SET viewState = ?1 WHERE id = ?2""", 2) {
          bindLong(1, viewState?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
          bindLong(2, id.toLong())
        }
    notifyQueries(database.plannedJourneyQueries.allJourneyQueries + database.plannedJourneyQueries.viewStateQueries +
        database.plannedJourneyQueries.journeyJsonQueries)
  }

  public override fun delete(viewState: JourneyMode?) {
    val viewState_ = viewState
    // The identifier is null because the SQL text changes with viewState. A null viewState gives
    // "viewState IS ?1" bound to NULL, which matches rows with a NULL viewState, whereas "= NULL"
    // would match no row.
    driver.execute(null, """DELETE FROM plannedJourney WHERE viewState ${ if (viewState == null) "IS" else "=" } ?1""", 1) {
          bindLong(1, viewState_?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
        }
    notifyQueries(database.plannedJourneyQueries.allJourneyQueries + database.plannedJourneyQueries.viewStateQueries +
        database.plannedJourneyQueries.journeyJsonQueries)
  }

  public override fun incrementDirectionIndex(viewState: JourneyMode?) {
    val viewState_ = viewState
    // The subquery picks an id by viewState. If no row matches, it yields NULL, id = NULL is
    // false, and nothing is updated. If several rows match, SQLite uses the first row the subquery
    // returns.
    driver.execute(null, """UPDATE plannedJourney SET currentDirectionIndex = currentDirectionIndex + 1 WHERE id = (SELECT id FROM plannedJourney WHERE viewState ${ if (viewState == null) "IS" else "=" } ?1)""", 1) {
          bindLong(1, viewState_?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
        }
    notifyQueries(database.plannedJourneyQueries.allJourneyQueries + database.plannedJourneyQueries.viewStateQueries +
        database.plannedJourneyQueries.journeyJsonQueries)
  }

  public override fun decrementDirectionIndex(viewState: JourneyMode?) {
    val viewState_ = viewState
    // MAX keeps the index from going below zero: 3 becomes 2, and 0 stays 0.
    driver.execute(null, """UPDATE plannedJourney SET currentDirectionIndex = MAX(currentDirectionIndex - 1, 0) WHERE id = (SELECT id FROM plannedJourney WHERE viewState ${ if (viewState == null) "IS" else "=" } ?1)""", 1) {
          bindLong(1, viewState_?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
        }
    notifyQueries(database.plannedJourneyQueries.allJourneyQueries + database.plannedJourneyQueries.viewStateQueries +
        database.plannedJourneyQueries.journeyJsonQueries)
  }

  public fun <T : Any> selectByViewStateMapped(viewState: JourneyMode?, mapper: (
    id: Int,
    viewState: JourneyMode?,
    currentDirectionIndex: Int,
    journeyJson: String
  ) -> T): Query<T> {
    val viewState_ = viewState
    return ViewStateQuery(viewState_) { it ->
        mapper(
      it.getLong(0)!!.toInt(),
      it.getLong(1)?.let { database.plannedJourneyAdapter.viewStateAdapter.decode(it) },
      it.getLong(2)!!.toInt(),
      it.getString(3)!!
    )
    }
  }

  /**
   * The query registers in viewStateQueries, so writes that notify that list make it re-run. Each
   * execute rebuilds the SQL from the viewState captured at construction.
   */
  private inner class ViewStateQuery<out T : Any>(
    private val viewState: JourneyMode?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(viewStateQueries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(null, """SELECT * FROM plannedJourney WHERE viewState ${ if (viewState == null) "IS" else "=" } ?1""", 1) {
          bindLong(1, viewState?.let { database.plannedJourneyAdapter.viewStateAdapter.encode(it) })
        }
  }

  /**
   * The query registers in journeyJsonQueries and binds the captured journeyId each time execute
   * runs.
   */
  private inner class JourneyJsonQuery<out T : Any>(
    private val journeyId: Int,
    mapper: (SqlCursor) -> T
  ) : Query<T>(journeyJsonQueries, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(34, """SELECT journeyJson FROM plannedJourney WHERE id = ?1""", 1) {
          bindLong(1, journeyId.toLong())
        }
  }
}
