/*
 * Declares the ticket grouping table's SQLDelight queries, which look up groupings by category, by
 * grouping id, or by category together with a set of ids.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface GroupingQueries : Transacter {
  /**
   * ids is a Collection, so one query fetches any number of groupings of a category.
   */
  fun selectByCategoryAndIds(categoryId: Int, ids: Collection<Int>): Query<TicketGrouping>

  fun selectByCategoryId(categoryId: Int): Query<TicketGrouping>

  fun selectByGroupingId(groupingId: Int): Query<TicketGrouping>

  /**
   * categoryId is required, so every grouping row names its category. position_ is the column's
   * position argument and keeps that spelling.
   */
  fun insert(
    groupingId: Int?,
    categoryId: Int,
    label: String?,
    description: String?,
    areaMap: String?,
    areaDescription: String?,
    icon: String?,
    position_: Int
  )

  fun clear()
}
