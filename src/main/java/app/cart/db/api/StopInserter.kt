/*
 * Writes a list of stops into the stop table: the Single that supplies them is awaited on the
 * calling thread, then one parameterised INSERT runs for each stop.
 */
package app.cart.db.api

import com.squareup.sqldelight.db.SqlDriver
import com.fentarix.data.stop.StopEntity
import io.reactivex.Single

class StopInserter(private val stops: Single<List<StopEntity>>) {

  /**
   * blockingGet blocks until the Single emits and rethrows its error if it fails, in which case
   * the loop never starts and no rows are written.
   */
  private fun insertStops(db: SqlDriver) {
    stops
      .subscribeOn(io.reactivex.schedulers.Schedulers.io())
      .observeOn(io.reactivex.schedulers.Schedulers.io())
      .blockingGet().forEach { stop: StopEntity ->
      db.execute(null, """
        INSERT INTO stop(
            code,
            name,
            localityName,
            latitude,
            longitude,
            bearing,
            indicator,
            priority
        )
        VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)
        """.trimIndent(), 8) {
        // Placeholders ?1 to ?8 follow the column list order, and the 8 passed to execute is that
        // parameter count.
        bindString(1, stop.code)
        bindString(2, stop.name)
        bindString(3, stop.localityName)
        bindDouble(4, stop.latitude)
        bindDouble(5, stop.longitude)
        bindString(6, stop.bearing)
        bindString(7, stop.indicator)
        bindDouble(8, stop.priority)
      }
    }
  }

  fun insert(db: SqlDriver) {
    insertStops(db)
  }
}
