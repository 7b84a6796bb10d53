/*
 * Stores ticket products in tickets_product and reads them back by id through a SqlDelight driver.
 * variantAndValidity goes through the database's tickets_productAdapter: it is encoded to a string
 * on insert and decoded for every mapped row, so both directions depend on that one adapter.
 * selectById returns a query that runs only when executed and registers its listeners in queries.
 * Each write finishes with a notifyQueries call.
 */
package app.cart.db.impl

import app.cart.db.api.ProductQueriesApi
import app.cart.db.api.TicketProduct
import app.journey.activation.Encryptable
import com.fentarix.data.ticket.PersistableVariantAndValidity
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Reads and writes tickets_product. Writes also notify the ticket queries that read this table,
 * including selectPassengerCount, which passenger-type writes do not notify.
 */
internal class ProductQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ProductQueriesApi {
    /**
     * Listener list shared by every ProductQuery. Query adds and removes its listeners here, and
     * insert and clear include it in their notify list through database.productQueries.
     */
    internal val queries: MutableList<Query<*>> = copyOnWriteList()
    override fun selectById(id: Int): Query<TicketProduct> {
        return selectById<TicketProduct>(id, TicketProduct::TicketProductImpl)
    }
    /**
     * The indices follow SELECT * column order. Columns 0 (productId), 4 (subscription) and 7
     * (variantAndValidity) are forced non-null with !!, so a NULL in any of them throws when the
     * row is mapped. subscription is true only for a stored 1, and any other number maps to false.
     * Column 7 is decoded here on every row read.
     */
    fun <T : Any> selectById(id: Int, mapper: (productId: Int, label: String?, description: String?, quantity: Int?, subscription: Boolean, whenCanITravel: String?, passengerCount: Int?, variantAndValidity: Encryptable<PersistableVariantAndValidity>, position: Int?) -> T): Query<T> {
        return ProductQuery(id) { cursor ->
            mapper(
                cursor.getLong(0)!!.toInt(),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getLong(3)?.toInt(),
                cursor.getLong(4)!! == 1L,
                cursor.getString(5),
                cursor.getLong(6)?.toInt(),
                database.tickets_productAdapter.variantAndValidityAdapter.decode(cursor.getString(7)!!),
                cursor.getLong(8)?.toInt()
            )
        }
    }
    override fun insert(
        productId: Int?,
        label: String?,
        description: String?,
        quantity: Int?,
        subscription: Boolean,
        whenCanITravel: String?,
        passengerCount: Int?,
        variantAndValidity: Encryptable<PersistableVariantAndValidity>,
        position: Int?,
    ) {
        // 66 is the identifier passed to the driver, and 9 is the parameter count matching ?1..?9.
        // Adding a column means changing the SQL, this count and the binds together.
        driver.execute(66, """
        |INSERT OR REPLACE INTO tickets_product(
        |    productId,
        |    label,
        |    description,
        |    quantity,
        |    subscription,
        |    whenCanITravel,
        |    passengerCount,
        |    variantAndValidity,
        |    position
        |)
        |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9)
        """.trimMargin(), 9) {
            bindLong(
                1,
                productId?.toLong()
            )
            bindString(
                2,
                label
            )
            bindString(
                3,
                description
            )
            bindLong(
                4,
                quantity?.toLong()
            )
            // Booleans are stored as 1 / 0.
            bindLong(
                5,
                if (subscription) 1L else 0L
            )
            bindString(
                6,
                whenCanITravel
            )
            bindLong(
                7,
                passengerCount?.toLong()
            )
            // The stored string is whatever this adapter's encode produces, and selectById hands
            // that same string to the adapter's decode.
            bindString(
                8,
                database.tickets_productAdapter.variantAndValidityAdapter.encode(variantAndValidity)
            )
            bindLong(
                9,
                position?.toLong()
            )
        }
        // Re-run every query that reads tickets_product.
        notifyQueries(
            (database.ticketQueries.promotedQueries +
                    database.ticketQueries.groupingQueries +
                    database.ticketQueries.ticketDetailQueries +
                    database.ticketQueries.byGroupingQueries +
                    database.ticketQueries.walletActivationQueries +
                    database.productQueries.queries),
        )
    }
    override fun clear() {
        // Removes all rows. Listeners are notified even when nothing was deleted.
        driver.execute(67, """DELETE FROM tickets_product""", 0)
        // Re-run every query that reads tickets_product.
        notifyQueries(
            (database.ticketQueries.promotedQueries +
                    database.ticketQueries.groupingQueries +
                    database.ticketQueries.ticketDetailQueries +
                    database.ticketQueries.byGroupingQueries +
                    database.ticketQueries.walletActivationQueries +
                    database.productQueries.queries),
        )
    }
    private inner class ProductQuery<out T : Any>(
        private val id: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        /**
         * Runs again on each execution and binds id to ?1, so listeners that re-run after a notify
         * read the current row.
         */
        override fun execute(): SqlCursor = driver.executeQuery(65, """
        |SELECT * FROM tickets_product
        |WHERE productId = ?1
        """.trimMargin(), 1) {
            bindLong(1, id.toLong())
        }
    }
}
