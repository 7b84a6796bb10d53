/*
 * Declares the planned journey table's SQLDelight queries. A journey is stored as a JSON string
 * and tagged with a JourneyMode view state, and reads, deletes and index moves are all made by
 * that view state.
 */
package app.cart.db.api

import com.fentarix.data.journey.JourneyMode
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PlannedJourneyQueries : Transacter {
  fun selectAll(): Query<PlannedJourney>

  fun selectByViewState(viewState: JourneyMode?): Query<PlannedJourney>

  /**
   * Returns only the stored JSON string of one journey, without its other columns.
   */
  fun selectJourneyJson(id: Int): Query<String>

  fun insert(
    id: Int?,
    viewState: JourneyMode?,
    journeyJson: String
  )

  fun updateViewState(viewState: JourneyMode?, id: Int)

  fun delete(viewState: JourneyMode?)

  /**
   * The increment and decrement calls act on every row with the given view state and take no
   * amount.
   */
  fun incrementDirectionIndex(viewState: JourneyMode?)

  fun decrementDirectionIndex(viewState: JourneyMode?)
}
