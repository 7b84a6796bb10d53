/*
 * Reads and writes rows of the address table through one SqlDriver and hands reads back as Query
 * objects that can be re-run. Full-table reads register in allQueries and coordinate reads
 * register in queries. Each write runs its statement and then notifies both lists held by
 * database.addressQueries, so listening queries fetch fresh rows. Apart from deleteById and
 * clearMyPlacesIndex, each method finds its rows by exact equality on latitude and longitude, not
 * by any distance range.
 */
package app.cart.db.impl

import app.cart.db.api.Address
import app.cart.db.api.AddressQueriesApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class AddressQueries(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), AddressQueriesApi {
  /**
   * Selects the addresses stored at exactly the given coordinates.
   */
  private inner class NearbyQuery<out T : Any>(
    private val latitude: Double,
    private val longitude: Double,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getQueries(), mapper) {
    /**
     * Runs again on each execution, binding the coordinates captured at construction, so a re-run
     * after a notification still filters on the same point. Equality on doubles means 51.5 and
     * 51.50000001 are different places here.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = 57,
      sql = "SELECT * FROM address WHERE latitude = ?1 AND longitude = ?2",
      parameters = 2
    ) {
      bindDouble(1, latitude)
      bindDouble(2, longitude)
    }
  }

  /**
   * Holds the queries made by selectAllMapped, which passes this list to Query so they can be
   * notified.
   */
  private val allQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Holds each NearbyQuery, which registers itself through getQueries() when it is built.
   */
  private val queries: MutableList<Query<*>> = copyOnWriteList()

  fun getQueries(): MutableList<Query<*>> = queries

  override fun selectAll(): Query<Address> = selectAllMapped(Address::AddressImpl)

  /**
   * Reads columns 0 to 9 of SELECT * by position, so it depends on the table's column order. The
   * !! on id, name, description, latitude and longitude throws if any of those is NULL.
   * myPlacesIndex comes back as a Long and toInt() keeps only the low 32 bits, so 4294967297
   * becomes 1.
   */
  fun <T : Any> selectAllMapped(
    mapper: (
      id: Long,
      placeId: String?,
      name: String,
      description: String,
      latitude: Double,
      longitude: Double,
      addedAsFavoriteTs: Long?,
      addedAsRecentSearchTs: Long?,
      myPlacesType: String?,
      myPlacesIndex: Int?,
    ) -> T,
  ): Query<T> = Query(56, allQueries, driver, "SELECT * FROM address") { cursor ->
      mapper(cursor.getLong(0)!!,
                                                  cursor.getString(1),
                                                  cursor.getString(2)!!,
                                                  cursor.getString(3)!!,
                                                  cursor.getDouble(4)!!,
                                                  cursor.getDouble(5)!!,
                                                  cursor.getLong(6),
                                                  cursor.getLong(7),
                                                  cursor.getString(8),
                                                  cursor.getLong(9)?.toInt())
            }

  override fun selectNearby(
    latitude: Double,
    longitude: Double,
  ): Query<Address> = selectNearbyMapped(latitude, longitude, Address::AddressImpl)

  /**
   * Each call builds a new NearbyQuery for one coordinate pair. The row mapping matches
   * selectAllMapped column for column.
   */
  fun <T : Any> selectNearbyMapped(
    latitude: Double,
    longitude: Double,
    mapper: (
      id: Long,
      placeId: String?,
      name: String,
      description: String,
      latitude: Double,
      longitude: Double,
      addedAsFavoriteTs: Long?,
      addedAsRecentSearchTs: Long?,
      myPlacesType: String?,
      myPlacesIndex: Int?,
    ) -> T,
  ): Query<T> = NearbyQuery(latitude, longitude) { cursor ->
    mapper(cursor.getLong(0)!!,
                                                  cursor.getString(1),
                                                  cursor.getString(2)!!,
                                                  cursor.getString(3)!!,
                                                  cursor.getDouble(4)!!,
                                                  cursor.getDouble(5)!!,
                                                  cursor.getLong(6),
                                                  cursor.getLong(7),
                                                  cursor.getString(8),
                                                  cursor.getLong(9)?.toInt())
            }

  /**
   * id is not in the column list, so the caller never chooses it. Nullable arguments are bound as
   * SQL NULL.
   */
  override fun insertAddress(
    placeId: String?,
    name: String,
    description: String,
    latitude: Double,
    longitude: Double,
    addedAsFavoriteTs: Long?,
    addedAsRecentSearchTs: Long?,
    myPlacesType: String?,
    myPlacesIndex: Int?,
  ) {
    driver.execute(identifier = 58, sql = """
    |INSERT INTO address(
    |    placeId,
    |    name,
    |    description,
    |    latitude,
    |    longitude,
    |    addedAsFavoriteTs,
    |    addedAsRecentSearchTs,
    |    myPlacesType,
    |    myPlacesIndex
    |)
    |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)
    """.trimMargin(), parameters = 9) {
      bindString(1, placeId)
      bindString(2, name)
      bindString(3, description)
      bindDouble(4, latitude)
      bindDouble(5, longitude)
      bindLong(6, addedAsFavoriteTs)
      bindLong(7, addedAsRecentSearchTs)
      bindString(8, myPlacesType)
      // The Int is widened to Long for binding, and null stays NULL.
      bindLong(9, myPlacesIndex?.toLong())
    }
    // Notifies both the full-table and parameterised address query lists, so their listeners
    // re-run after the write.
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Notification follows the statement even when no row had this id.
   */
  override fun deleteById(id: Long) {
    driver.execute(identifier = 62, sql = "DELETE FROM address WHERE id = ?1", parameters = 1) {
      bindLong(1, id)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Deletes every row at exactly these coordinates.
   */
  override fun deleteNear(latitude: Double, longitude: Double) {
    // A delete at one point can remove several rows if more than one address shares those
    // coordinates.
    driver.execute(identifier = 105, sql = "DELETE FROM address WHERE latitude = ?1 AND longitude = ?2", parameters = 2) {
      bindDouble(1, latitude)
      bindDouble(2, longitude)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Only addedAsFavoriteTs is cleared. The row stays, so selectAll still returns it with a null
   * favourite time.
   */
  override fun clearFavorite(latitude: Double, longitude: Double) {
    driver.execute(identifier = 60, sql = "UPDATE address SET addedAsFavoriteTs = NULL WHERE latitude = ?1 AND longitude = ?2", parameters = 2) {
      bindDouble(1, latitude)
      bindDouble(2, longitude)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Passing null here clears the favourite just as clearFavorite does. Every row at the point gets
   * the same timestamp.
   */
  override fun updateFavoriteTs(
    addedAsFavoriteTs: Long?,
    latitude: Double,
    longitude: Double,
  ) {
    driver.execute(identifier = 59, sql = "UPDATE address SET addedAsFavoriteTs = ?1 WHERE latitude = ?2 AND longitude = ?3", parameters = 3) {
      bindLong(1, addedAsFavoriteTs)
      bindDouble(2, latitude)
      bindDouble(3, longitude)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Like updateFavoriteTs, but it changes only the recent-search column, so the favourite state of
   * the row is kept.
   */
  override fun updateRecentSearchTs(
    addedAsRecentSearchTs: Long?,
    latitude: Double,
    longitude: Double,
  ) {
    driver.execute(identifier = 61, sql = "UPDATE address SET addedAsRecentSearchTs = ?1 WHERE latitude = ?2 AND longitude = ?3", parameters = 3) {
      bindLong(1, addedAsRecentSearchTs)
      bindDouble(2, latitude)
      bindDouble(3, longitude)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Both columns change in one statement, so the type and the index of a place never go out of
   * step through this method.
   */
  override fun updateMyPlaces(
    myPlacesType: String?,
    myPlacesIndex: Int?,
    latitude: Double,
    longitude: Double,
  ) {
    driver.execute(identifier = 63, sql = "UPDATE address SET myPlacesType = ?1, myPlacesIndex = ?2 WHERE latitude = ?3 AND longitude = ?4", parameters = 4) {
      bindString(1, myPlacesType)
      bindLong(2, myPlacesIndex?.toLong())
      bindDouble(3, latitude)
      bindDouble(4, longitude)
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }

  /**
   * Passing 3 builds "myPlacesIndex = ?1" and clears type and index on rows with index 3. Passing
   * null builds "IS ?1" with NULL bound, which matches rows whose index is already NULL and sets
   * their myPlacesType to NULL.
   */
  override fun clearMyPlacesIndex(myPlacesIndex: Int?) {
    // NULL never matches "=", so the operator depends on the argument and the statement is not cached.
    driver.execute(identifier = null, sql = "UPDATE address SET myPlacesType = NULL, myPlacesIndex = NULL WHERE myPlacesIndex ${(if (myPlacesIndex == null) "IS" else "=")} ?1", parameters = 1) {
      bindLong(1, myPlacesIndex?.toLong())
    }
    notifyQueries(database.addressQueries.allQueries + database.addressQueries.queries)
  }
}
