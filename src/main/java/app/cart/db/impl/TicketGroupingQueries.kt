/*
 * Stores and reads ticket groupings in the tickets_grouping table through a SqlDelight driver.
 * Each select builds a Query subclass: its execute runs the SQL, and its mapper reads cursor
 * columns 0 to 7 by position into a TicketGroupingImpl or a caller-supplied type. Each query
 * subclass registers in one of the listener lists below. Both writes, insert and clear, run their
 * statement and then notify those lists together with related lists held by the category and
 * ticket queries, so observers of any of them re-run.
 */
package app.cart.db.impl

import app.cart.db.api.GroupingQueries
import app.cart.db.api.TicketGrouping
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extends TransacterImpl on the same driver, which supplies the notifyQueries and createArguments
 * helpers used below.
 */
internal class TicketGroupingQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver
) : GroupingQueries, TransacterImpl(driver)
{
    /**
     * Copy-on-write, so a notification walks a snapshot even if queries are added or removed
     * meanwhile; CategoryQuery instances register here.
     */
    internal val categoryListeners: MutableList<Query<*>> =
        copyOnWriteList()
    /**
     * IdsQuery instances register here.
     */
    internal val idListeners: MutableList<Query<*>> =
        copyOnWriteList()
    /**
     * No query built in this class registers here, but both writes still notify this list.
     */
    internal val groupingListeners: MutableList<Query<*>> =
        copyOnWriteList()
    /**
     * GroupingIdQuery instances register here.
     */
    internal val groupingIdListeners: MutableList<Query<*>> =
        copyOnWriteList()
    internal val allListeners: MutableList<Query<*>> =
        copyOnWriteList()

    override fun selectByCategoryId(
        categoryId: Int
    ): Query<TicketGrouping> {
        // Adapts the column-wise mapper to the fixed TicketGroupingImpl; the lambda parameter is
        // named categoryId1 so it does not shadow the function's categoryId.
        return selectByCategoryId(categoryId) { groupingId, categoryId1, label, description, areaMap, areaDescription, icon, position_ ->
            TicketGrouping.TicketGroupingImpl(
                groupingId,
                categoryId1,
                label,
                description,
                areaMap,
                areaDescription,
                icon,
                position_
            )
        }
    }

    override fun selectByGroupingId(
            groupingId: Int
    ): Query<TicketGrouping> {
        return selectByGroupingId(groupingId) { groupingId_, categoryId, label, description, areaMap, areaDescription, icon, position_ ->
            TicketGrouping.TicketGroupingImpl(
                groupingId_,
                categoryId,
                label,
                description,
                areaMap,
                areaDescription,
                icon,
                position_
            )
        }
    }

    /**
     * Columns are read by position, so the mapper relies on SELECT * returning groupingId,
     * categoryId, label, description, areaMap, areaDescription, icon, position_ in that order. The
     * integer columns use !!, so a NULL there throws, and toInt keeps only the low 32 bits of a
     * larger stored value.
     */
    fun <T : Any> selectByCategoryId(
        categoryId: Int,
        mapper: (
            groupingId: Int,
            categoryId: Int,
            label: String?,
            description: String?,
            areaMap: String?,
            areaDescription: String?,
            icon: String?,
            position_: Int
        ) -> T
    ): Query<T> =
        CategoryQuery(categoryId) { cursor ->
            mapper(
                cursor.getLong(0)!!.toInt(),
                cursor.getLong(1)!!.toInt(),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getLong(7)!!.toInt()
            )
        }
    /**
     * Same positional mapping as selectByCategoryId, over the grouping id query; an id with no row
     * yields an empty result rather than an error.
     */
    fun <T : Any> selectByGroupingId(
        groupingId: Int,
        mapper: (
            groupingId: Int,
            categoryId: Int,
            label: String?,
            description: String?,
            areaMap: String?,
            areaDescription: String?,
            icon: String?,
            position_: Int
        ) -> T
    ): Query<T> =
        GroupingIdQuery(groupingId) { cursor ->
            mapper(
                cursor.getLong(0)!!.toInt(),
                cursor.getLong(1)!!.toInt(),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getLong(7)!!.toInt()
            )
        }

    override fun clear() {
        // Removes every row, with no condition; the statement takes no parameters.
        driver.execute(74, """DELETE FROM tickets_grouping""", 0)
        // Every query reading tickets_grouping has to be refreshed
        notifyQueries(database.categoryQueries.purchasableQueries +
                database.ticketGroupingQueries.groupingListeners +
                database.ticketGroupingQueries.categoryListeners +
                database.ticketGroupingQueries.groupingIdListeners +
                database.ticketGroupingQueries.allListeners +
                database.ticketGroupingQueries.idListeners + database.ticketQueries.byGroupingQueries +
                database.ticketQueries.groupingQueries + database.ticketQueries.promotedQueries)
    }

    override fun insert(
        groupingId: Int?,
        categoryId: Int,
        label: String?,
        description: String?,
        areaMap: String?,
        areaDescription: String?,
        icon: String?,
        position_: Int
    ) {
        // OR REPLACE makes a row whose key collides with an existing one overwrite it instead of
        // failing, so inserting an existing groupingId again updates that grouping.
        driver.execute(73, """
                |INSERT OR REPLACE INTO tickets_grouping(
                |    groupingId,
                |    categoryId,
                |    label,
                |    description,
                |    areaMap,
                |    areaDescription,
                |    icon,
                |    position_
                |)
                |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8)
                """.trimMargin(), 8) {
            // A null groupingId is bound as SQL NULL.
            bindLong(1, groupingId?.toLong())
            bindLong(2, categoryId.toLong())
            bindString(3, label)
            bindString(4, description)
            bindString(5, areaMap)
            bindString(6, areaDescription)
            bindString(7, icon)
            bindLong(8, position_.toLong())
        }
        // Every query reading tickets_grouping has to be refreshed
        notifyQueries(database.categoryQueries.purchasableQueries +
                database.ticketGroupingQueries.groupingListeners +
                database.ticketGroupingQueries.categoryListeners +
                database.ticketGroupingQueries.groupingIdListeners +
                database.ticketGroupingQueries.allListeners +
                database.ticketGroupingQueries.idListeners + database.ticketQueries.byGroupingQueries +
                database.ticketQueries.groupingQueries + database.ticketQueries.promotedQueries)
    }

    /**
     * The query runs only when executed, and it re-runs whenever categoryListeners is notified,
     * which both writes do.
     */
    private inner class CategoryQuery<out T : Any>(
        private val categoryId: Int,
        mapper: (SqlCursor) -> T
    ) : Query<T>(categoryListeners, mapper) {
        /**
         * The fixed identifier lets the driver reuse the prepared statement across executions of
         * this query.
         */
        override fun execute(): SqlCursor = driver.executeQuery(69,
                "SELECT * FROM tickets_grouping WHERE categoryId = ?1", 1) {
            bindLong(1, categoryId.toLong())
        }
    }

    private inner class GroupingIdQuery<out T : Any>(
        private val groupingId: Int,
        mapper: (SqlCursor) -> T
    ) : Query<T>(groupingIdListeners, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(70,
                "SELECT * FROM tickets_grouping WHERE groupingId = ?1", 1) {
            bindLong(1, groupingId.toLong())
        }
    }

    /**
     * Returns the groupings of the category that contain at least one of the given ticket ids.
     */
    override fun selectByCategoryAndIds(
            categoryId: Int,
            ids: Collection<Int>
    ): Query<TicketGrouping> = IdsQuery(categoryId, ids) { cursor ->
        // One row per matching grouping; only the grouping columns 0 to 7 are read.
        TicketGrouping.TicketGroupingImpl(
                cursor.getLong(0)!!.toInt(),
                cursor.getLong(1)!!.toInt(),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getLong(7)!!.toInt())
    }

    private inner class IdsQuery<out T : Any>(
            private val categoryId: Int,
            private val ids: Collection<Int>,
            mapper: (SqlCursor) -> T
    ) : Query<T>(idListeners, mapper) {
        override fun execute(): SqlCursor {
            // For three ids this yields (?2,?3,?4), leaving ?1 for the category, so the
            // placeholders and the bind indices below line up.
            val idsIndexes = createArguments(count = ids.size, offset = 2)
            // The identifier is null because the SQL text changes with the number of ids, so no
            // single cached statement fits. DISTINCT keeps one row per grouping when several of
            // the given tickets belong to it, and the IN condition on ticket.id drops groupings
            // with no matching ticket despite the LEFT JOIN.
            return driver.executeQuery(
                    identifier = null,
                    sql = """
            |SELECT DISTINCT tickets_grouping.*
            |FROM tickets_grouping
            |LEFT JOIN ticket ON ticket.groupingId == tickets_grouping.groupingId
            |WHERE tickets_grouping.categoryId = ?1 AND ticket.id IN $idsIndexes
            """.trimMargin(),
                    parameters = (1 + ids.size)
            ) {
                bindLong(1, categoryId.toLong())
                // Ticket index 0 binds to ?2 and index 1 to ?3, matching the offset of 2 passed to
                // createArguments; with an empty collection only ?1 is bound.
                ids.forEachIndexed { index, ids ->
                    bindLong(2 + index, ids.toLong())
                }
            }
        }
    }

}
