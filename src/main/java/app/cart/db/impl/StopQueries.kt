/*
 * Runs the insert, update, delete and select statements for the stop table through a SqlDriver.
 * Each write method binds its arguments to numbered placeholders, executes, and then calls
 * notifyQueries with the three query lists reached through database.stopQueries. The Query
 * returned by selectAllMapped is kept in allStopQueries, so these notifications can make its
 * listeners re-run it after a write.
 */
package app.cart.db.impl

import app.cart.db.api.StopModel
import app.cart.db.api.StopQuerySource
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class StopQueries(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), StopQuerySource {
  /**
   * Copy-on-write lists let queries be registered or removed while a notification is iterating
   * over them.
   */
  private val allStopQueries: MutableList<Query<*>> = copyOnWriteList()

  private val favoriteStopQueries: MutableList<Query<*>> = copyOnWriteList()

  private val myPlacesStopQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * A null timestamp writes NULL, which has the same effect as clearFavorite.
   */
  override fun setFavoriteTs(addedAsFavoriteTs: Long?, code: String) {
    driver.execute(13, """UPDATE stop SET addedAsFavoriteTs = ?1 WHERE code = ?2""", 2) {
      bindLong(1, addedAsFavoriteTs)
      bindString(2, code)
    }
    // Every write method notifies all three lists, whichever columns it touched.
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  override fun clearFavorite(code: String) {
    driver.execute(14, """UPDATE stop SET addedAsFavoriteTs = NULL WHERE code = ?1""", 1) {
      bindString(1, code)
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  override fun setRecentSearchTs(addedAsRecentSearchTs: Long?, code: String) {
    driver.execute(15, """UPDATE stop SET addedAsRecentSearchTs = ?1 WHERE code = ?2""", 2) {
      bindLong(1, addedAsRecentSearchTs)
      bindString(2, code)
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  /**
   * Both my-places columns are set together, so passing nulls clears a stop's place.
   */
  override fun updateMyPlaces(
    myPlacesType: String?,
    myPlacesIndex: Int?,
    code: String
  ) {
    driver.execute(17, """UPDATE stop SET myPlacesType = ?1, myPlacesIndex = ?2 WHERE code = ?3""", 3) {
      bindString(1, myPlacesType)
      // Ints are widened because the driver binds integers as Long. Null stays null.
      bindLong(2, myPlacesIndex?.toLong())
      bindString(3, code)
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  /**
   * INSERT OR REPLACE replaces any row with the same key. ?9 to ?11 pick the row whose favorite
   * and my-places values are copied, and a sub-select that matches no row yields NULL.
   */
  override fun insertStop(
    code: String,
    name: String,
    localityName: String,
    latitude: Double,
    longitude: Double,
    bearing: String,
    indicator: String,
    priority: Double,
    code_: String,
    code__: String,
    code___: String
  ) {
    // The sub-selects carry the favorite and my-places columns of an existing row over into the replacement.
    driver.execute(12, """INSERT OR REPLACE INTO stop(
    |    code,
    |    name,
    |    localityName,
    |    latitude,
    |    longitude,
    |    bearing,
    |    indicator,
    |    priority,
    |    addedAsFavoriteTs,
    |    myPlacesType,
    |    myPlacesIndex
    |)
    |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8,
    |(SELECT stop.addedAsFavoriteTs FROM stop WHERE stop.code = ?9),
    |(SELECT stop.myPlacesType FROM stop WHERE stop.code = ?10),
    |(SELECT stop.myPlacesIndex FROM stop WHERE stop.code = ?11))""".trimMargin(), 11) {
      bindString(1, code)
      bindString(2, name)
      bindString(3, localityName)
      bindDouble(4, latitude)
      bindDouble(5, longitude)
      bindString(6, bearing)
      bindString(7, indicator)
      bindDouble(8, priority)
      bindString(9, code_)
      bindString(10, code__)
      bindString(11, code___)
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  /**
   * For example, clearMyPlaces(2) builds "WHERE myPlacesIndex = ?1" bound to 2.
   * clearMyPlaces(null) builds "IS ?1" bound to NULL, which matches rows whose index is already
   * NULL. The identifier is null because the SQL text changes with the argument, so one cached
   * statement can't serve both forms.
   */
  override fun clearMyPlaces(myPlacesIndex: Int?) {
    // SQL only matches NULL with IS, so the operator depends on the argument.
    driver.execute(null, """UPDATE stop SET myPlacesType = NULL, myPlacesIndex = NULL WHERE myPlacesIndex ${if (myPlacesIndex ==
        null) "IS" else "="} ?1""", 1) {
      bindLong(1, myPlacesIndex?.toLong())
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  /**
   * Deletes the row for this code. A code that matches no row deletes nothing, but notification
   * still runs.
   */
  override fun deleteStop(code: String) {
    driver.execute(19, """DELETE FROM stop WHERE code = ?1""", 1) {
      bindString(1, code)
    }
    notifyQueries(database.stopQueries.allStopQueries +
        database.stopQueries.favoriteStopQueries +
        database.stopQueries.myPlacesStopQueries)
  }

  override fun selectAll(): Query<StopModel> = selectAllMapped { code, name, localityName, latitude,
      longitude, bearing, indicator, priority, addedAsFavoriteTs, addedAsRecentSearchTs, myPlacesType,
      myPlacesIndex ->
    StopModel.Row(
      code,
      name,
      localityName,
      latitude,
      longitude,
      bearing,
      indicator,
      priority,
      addedAsFavoriteTs,
      addedAsRecentSearchTs,
      myPlacesType,
      myPlacesIndex
    )
  }

  /**
   * SELECT * returns columns in table order, and the cursor reads them by those positions. Columns
   * 0 to 7 are asserted non-null, so a NULL there throws. myPlacesIndex is read as Long and
   * narrowed to Int.
   */
  fun <T : Any> selectAllMapped(mapper: (
    code: String,
    name: String,
    localityName: String,
    latitude: Double,
    longitude: Double,
    bearing: String,
    indicator: String,
    priority: Double,
    addedAsFavoriteTs: Long?,
    addedAsRecentSearchTs: Long?,
    myPlacesType: String?,
    myPlacesIndex: Int?
  ) -> T): Query<T> = Query(8, allStopQueries, driver, "SELECT * FROM stop", { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getDouble(7)!!,
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getLong(11)?.toInt()
    )
  })
}
