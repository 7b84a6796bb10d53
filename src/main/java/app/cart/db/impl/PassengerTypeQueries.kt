/*
 * Reads and writes passenger types in tickets_passenger_type through a SqlDelight driver.
 * selectById builds a query that runs only when executed and turns each cursor row into a
 * caller-chosen type. insert and clear write straight through the driver and then call
 * notifyQueries for the ticket and passenger-type queries that read this table, so their listeners
 * re-run.
 */
package app.cart.db.impl

import app.cart.db.api.PassengerType
import app.cart.db.api.PassengerTypeQueriesApi
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class PassengerTypeQueries(
    private val database: DatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), PassengerTypeQueriesApi {
    /**
     * Listener list for every PassengerTypeQuery built here; Query adds and removes its listeners
     * in this list.
     */
    internal val queries: MutableList<Query<*>> = copyOnWriteList()
    override fun selectById(id: Int): Query<PassengerType> {
        return selectById<PassengerType>(id, PassengerType::PassengerTypeImpl)
    }
    /**
     * The column indices follow SELECT * column order, so reordering the table's columns shifts
     * them. Columns 0 and 3 are forced non-null with !!. isPrimary is true only when the stored
     * value is exactly 1, so a stored 2 reads as false.
     */
    fun <T : Any> selectById(id: Int, mapper: (passengerTypeId: Int, label: String?, description: String?, isPrimary: Boolean, position: Int?) -> T): Query<T> {
        return PassengerTypeQuery(id) { cursor ->
            mapper(
                cursor.getLong(0)!!.toInt(),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getLong(3)!! == 1L,
                cursor.getLong(4)?.toInt()
            )
        }
    }
    override fun insert(
        passengerTypeId: Int?,
        label: String?,
        description: String?,
        isPrimary: Boolean,
        position: Int?,
    ) {
        // 81 is the identifier passed to the driver with this statement. The bind count of 5 must
        // match the ?1..?5 placeholders. With OR REPLACE, a row that clashes on a key is replaced
        // instead of failing the insert.
        driver.execute(81, """
        |INSERT OR REPLACE INTO tickets_passenger_type(
        |    passengerTypeId,
        |    label,
        |    description,
        |    isPrimary,
        |    position
        |)
        |VALUES (?1, ?2, ?3, ?4, ?5)
        """.trimMargin(), 5) {
            bindLong(
                1,
                passengerTypeId?.toLong()
            )
            bindString(
                2,
                label
            )
            bindString(
                3,
                description
            )
            // Booleans are stored as 1 / 0.
            bindLong(
                4,
                if (isPrimary) 1L else 0L
            )
            bindLong(
                5,
                position?.toLong()
            )
        }
        // Re-run every query that reads tickets_passenger_type.
        notifyQueries(
            (database.ticketQueries.promotedQueries +
                    database.ticketQueries.groupingQueries +
                    database.ticketQueries.ticketDetailQueries +
                    database.ticketQueries.byGroupingQueries +
                    database.passengerTypeQueries.queries),
        )
    }
    override fun clear() {
        // Deletes all rows without parameters, and the listeners are still notified when the table
        // was already empty.
        driver.execute(82, """DELETE FROM tickets_passenger_type""", 0)
        // Re-run every query that reads tickets_passenger_type.
        notifyQueries(
            (database.ticketQueries.promotedQueries +
                    database.ticketQueries.groupingQueries +
                    database.ticketQueries.ticketDetailQueries +
                    database.ticketQueries.byGroupingQueries +
                    database.passengerTypeQueries.queries),
        )
    }
    private inner class PassengerTypeQuery<out T : Any>(
        private val id: Int,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(queries, mapper) {
        /**
         * Runs again on each execution, so a query re-run after a notify sees the current rows.
         */
        override fun execute(): SqlCursor = driver.executeQuery(80, """SELECT * FROM tickets_passenger_type WHERE passengerTypeId = ?1""", 1) {
            bindLong(1, id.toLong())
        }
    }
}
