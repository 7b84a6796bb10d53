package app.cart.db.api

import b.q.b.j.b_2
import com.fentarix.data.stop.StopEntity
import d.b.u

/**
 * Writes every stop from the given source into the stop table of the database passed to insert.
 */
class StopInserter(private val stops: u<List<StopEntity>>) {

  private fun insertStops(db: b_2) {
    stops
      .b(d.b.h0.b_2.a())
      .a(d.b.h0.b_2.a())
      .c().forEach { stop: StopEntity ->
      db.b(null, """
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
        """.trimIndent(), 7) {
        // Indexes match the ?1–?8 placeholders in column order; adding or reordering columns means
        // renumbering these bindings.
        a(1, stop.code)
        a(2, stop.name)
        a(3, stop.localityName)
        a(4, stop.latitude)
        a(5, stop.longitude)
        a(6, stop.bearing)
        a(7, stop.indicator)
        a(8, stop.priority)
      }
    }
  }

  fun insert(db: b_2) {
    insertStops(db)
  }
}
