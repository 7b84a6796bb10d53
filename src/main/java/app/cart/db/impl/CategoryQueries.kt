/*
 * Reads and writes rows of the tickets_category table through a SqlDriver, and returns reads as
 * observable Query objects. Each public select builds a private Query subclass that holds its bind
 * values and a mapper. The mapper turns the cursor's seven columns, by position, into a
 * TicketCategoryImpl or into any type the caller chooses. Each Query subclass is created with one
 * of the listener lists held here. After their statement runs, insert and clear pass those lists
 * to notifyQueries so that listening queries re-run. Transactions come from TransacterImpl over
 * the same driver.
 */
package app.cart.db.impl

import app.cart.db.api.CategoryQueriesApi
import app.cart.db.api.TicketCategory
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class CategoryQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), CategoryQueriesApi {
    /**
     * Every PurchasableCategoriesQuery is created with this list. Its copy-on-write behaviour
     * means listeners added or removed during a notification do not disturb the iteration in
     * progress.
     */
    internal val purchasableQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Every CategoryByIdQuery is created with this list.
     */
    internal val categoryByIdQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Notified by insert and clear along with the other two lists.
     */
    internal val categoryListQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * The default mapping passes the seven column values unchanged into TicketCategoryImpl, in the
     * order the generic overload's mapper declares them.
     */
    override fun selectById(id: Int): Query<TicketCategory> = selectById(id) { categoryId,
                                                                                   label,
                                                                                   description,
                                                                                   areaMap,
                                                                                   areaDescription,
                                                                                   icon,
                                                                                   position ->
        TicketCategory.TicketCategoryImpl(categoryId, label, description, areaMap, areaDescription,
            icon, position)
    }

    /**
     * Columns are read by index, so the mapper relies on SELECT * returning categoryId, label,
     * description, areaMap, areaDescription, icon, position_ in that order. Columns 0 and 6 are
     * read as Long and force-unwrapped, so a NULL in either throws. toInt keeps only the low 32
     * bits, so 4294967297 becomes 1.
     */
    fun <T : Any> selectById(id: Int, mapper: (
        categoryId: Int,
        label: String?,
        description: String?,
        areaMap: String?,
        areaDescription: String?,
        icon: String?,
        position: Int,
    ) -> T): Query<T> = CategoryByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!.toInt(),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getLong(6)!!.toInt()
        )
    }

    /**
     * Uses the same default mapping as selectById, for categories reachable from at least one
     * purchasable ticket in the given window.
     */
    override fun selectPurchasable(availableFrom: String?, availableTo: String?):
            Query<TicketCategory> = selectPurchasable(availableFrom, availableTo) { categoryId,
                                                                                       label,
                                                                                       description,
                                                                                       areaMap,
                                                                                       areaDescription,
                                                                                       icon,
                                                                                       position ->
        TicketCategory.TicketCategoryImpl(categoryId, label, description, areaMap, areaDescription,
            icon, position)
    }

    /**
     * The cursor comes from SELECT DISTINCT tc.*, so the same positional column layout applies
     * here as in selectById.
     */
    fun <T : Any> selectPurchasable(
        availableFrom: String?,
        availableTo: String?,
        mapper: (
            categoryId: Int,
            label: String?,
            description: String?,
            areaMap: String?,
            areaDescription: String?,
            icon: String?,
            position: Int,
        ) -> T,
    ): Query<T> = PurchasableCategoriesQuery(availableFrom, availableTo) { cursor ->
        mapper(
            cursor.getLong(0)!!.toInt(),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getLong(6)!!.toInt()
        )
    }

    /**
     * The statement is INSERT OR REPLACE, so a row that conflicts with a uniqueness constraint
     * replaces the existing row instead of failing. A null categoryId is bound as SQL NULL.
     */
    override fun insert(
        categoryId: Int?,
        label: String?,
        description: String?,
        areaMap: String?,
        areaDescription: String?,
        icon: String?,
        position: Int,
    ) {
        // The identifier lets the driver reuse the prepared statement. Placeholders ?1 to ?7 are
        // bound by index in the block below.
        driver.execute(
            identifier = 78,
            sql = """
            |INSERT OR REPLACE INTO tickets_category(
            |    categoryId,
            |    label,
            |    description,
            |    areaMap,
            |    areaDescription,
            |    icon,
            |    position_
            |)
            |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7)
            """.trimMargin(),
            parameters = 7
        ) {
            bindLong(1, categoryId?.toLong())
            bindString(2, label)
            bindString(3, description)
            bindString(4, areaMap)
            bindString(5, areaDescription)
            bindString(6, icon)
            // position is non-null, so position_ always receives a value.
            bindLong(7, position.toLong())
        }
        // Insert and clear both notify the query lists held by database.categoryQueries, so
        // live queries registered there re-run after a write.
        notifyQueries(database.categoryQueries.purchasableQueries +
                database.categoryQueries.categoryByIdQueries +
                database.categoryQueries.categoryListQueries)
    }

    /**
     * There is no WHERE clause, so every row is deleted. The same lists as in insert are then
     * notified, and open queries re-run and see an empty table.
     */
    override fun clear() {
        driver.execute(
            identifier = 79,
            sql = "DELETE FROM tickets_category",
            parameters = 0
        )
        notifyQueries(database.categoryQueries.purchasableQueries +
                database.categoryQueries.categoryByIdQueries +
                database.categoryQueries.categoryListQueries)
    }

    /**
     * The window bounds are captured when the query is created, so every re-run after a
     * notification uses the same bounds.
     */
    private inner class PurchasableCategoriesQuery<out T : Any>(
        private val availableFrom: String?,
        private val availableTo: String?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(purchasableQueries, mapper) {
        /**
         * The INNER JOIN on tg.categoryId discards tickets whose LEFT JOIN found no grouping.
         * DISTINCT collapses a category reached by several tickets into one row. A null bound
         * compares as unknown: with availableFrom null, every ticket whose availableFrom is set is
         * filtered out.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 75,
            sql = """
            |SELECT DISTINCT tc.*
            |FROM ticket t
            |LEFT JOIN tickets_grouping tg ON t.groupingId == tg.groupingId
            |INNER JOIN tickets_category tc ON tc.categoryId == tg.categoryId
            |WHERE t.purchasable = 1
            |AND (t.availableFrom IS NULL OR t.availableFrom <= ?1)
            |AND (t.availableTo IS NULL OR t.availableTo >= ?2)
            """.trimMargin(),
            parameters = 2
        ) {
            // A ticket qualifies when it starts no later than ?1 and ends no earlier than ?2.
            // Passing the same value for both therefore asks whether that one moment lies inside
            // the ticket's window.
            bindString(1, availableFrom)
            bindString(2, availableTo)
        }
    }

    /**
     * Each re-run after a notification uses the id the query was created with.
     */
    private inner class CategoryByIdQuery<out T : Any>(
        private val categoryId: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(categoryByIdQueries, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = 76,
            sql = """
            |SELECT * FROM tickets_category
            |WHERE categoryId = ?1
            """.trimMargin(),
            parameters = 1
        ) {
            // Widening Int to Long loses no value.
            bindLong(1, categoryId.toLong())
        }
    }
}
