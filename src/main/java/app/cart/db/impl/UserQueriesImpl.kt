/*
 * Runs parameterised SQL against the user table through a SqlDriver and turns result rows into
 * User values. Each write method binds its arguments and executes one statement. It then calls
 * notifyQueries with the pendingSelectFirst and selectFirst listener lists, so any live
 * selectFirst Query re-runs and sees the change. Reads go through the generic selectFirst, which
 * maps the 19 columns by position into a caller-supplied mapper. Booleans are written as the
 * integers 1 and 0 and decoded on read by comparing with 1.
 */
package app.cart.db.impl

import app.cart.db.api.User
import app.cart.db.api.UserQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Writes notify the lists of database.userQueries, not this instance's own fields, so they reach
 * the lists that selectFirst registers with only when database.userQueries is this object.
 */
internal class UserQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), UserQueries {
  internal val pendingSelectFirst: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Listener list handed to each Query built by selectFirst; copyOnWriteList lets listeners be
   * added or removed while a notification iterates over a snapshot.
   */
  internal val selectFirst: MutableList<Query<*>> = copyOnWriteList()

  public override fun updateEmail(email: String, id: Long): Unit {
    // The last argument is the number of ?N placeholders, and ?1 and ?2 match bind indices 1 and 2
    // in the block.
    driver.execute(86, """UPDATE user SET email = ?1 WHERE id = ?2""", 2) {
      bindString(1, email)
      bindLong(2, id)
    }
    // Runs even when no row has this id, so listeners re-query after every call, not only after a
    // real change.
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  public override fun updateNames(
    firstName: String,
    surname: String,
    id: Long
  ): Unit {
    driver.execute(87, """UPDATE user SET firstName = ?1, surname = ?2 WHERE id = ?3""", 3) {
      bindString(1, firstName)
      bindString(2, surname)
      bindLong(3, id)
    }
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  public override fun insertUser(
    email: String,
    firstName: String,
    surname: String,
    displayName: String?,
    isBlocked: Boolean,
    isLoggedIn: Boolean,
    isRegistered: Boolean,
    isActivated: Boolean,
    isTermsAccepted: Boolean,
    isNewsAccepted: Boolean,
    isTravelUpdatesAccepted: Boolean,
    isWalletUpdatesAccepted: Boolean,
    isOverSixteen: Boolean,
    notificationPrompt: Long,
    lastOfflineDate: Long,
    installId: String,
    customerId: String,
    accountId: Int
  ): Unit {
    // With INSERT OR REPLACE, SQLite deletes any row that clashes on a unique or primary key and
    // inserts this one instead of failing. id is not in the column list, so this statement never
    // sets it.
    driver.execute(85, """
        |INSERT OR REPLACE INTO user(
        |    email,
        |    firstName,
        |    surname,
        |    displayName,
        |    isBlocked,
        |    isLoggedIn,
        |    isRegistered,
        |    isActivated,
        |    isTermsAccepted,
        |    isNewsAccepted,
        |    isTravelUpdatesAccepted,
        |    isWalletUpdatesAccepted,
        |    isOverSixteen,
        |    notificationPrompt,
        |    lastOfflineDate,
        |    installId,
        |    customerId,
        |    accountId
        |)
        |VALUES (?1, ?2, ?3, ?4, ?5, ?6, ?7, ?8, ?9, ?10, ?11, ?12, ?13, ?14, ?15, ?16, ?17, ?18)
        """.trimMargin(), 18) {
      bindString(1, email)
      bindString(2, firstName)
      bindString(3, surname)
      // displayName is the only nullable column; a null here is stored as SQL NULL.
      bindString(4, displayName)
      // For example, isBlocked = true binds 1 and false binds 0; when reading, only a stored 1
      // maps back to true.
      bindLong(5, if(isBlocked) 1L else 0L)
      bindLong(6, if(isLoggedIn) 1L else 0L)
      bindLong(7, if(isRegistered) 1L else 0L)
      bindLong(8, if(isActivated) 1L else 0L)
      bindLong(9, if(isTermsAccepted) 1L else 0L)
      bindLong(10, if(isNewsAccepted) 1L else 0L)
      bindLong(11, if(isTravelUpdatesAccepted) 1L else 0L)
      bindLong(12, if(isWalletUpdatesAccepted) 1L else 0L)
      bindLong(13, if(isOverSixteen) 1L else 0L)
      bindLong(14, notificationPrompt)
      bindLong(15, lastOfflineDate)
      bindString(16, installId)
      bindString(17, customerId)
      // The Int is widened to Long for binding and narrowed again with toInt() in selectFirst,
      // which round-trips any Int value.
      bindLong(18, accountId.toLong())
    }
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  public override fun updateTravelUpdatesAccepted(isTravelUpdatesAccepted: Boolean, id: Long):
      Unit {
    driver.execute(89, """UPDATE user SET isTravelUpdatesAccepted = ?1 WHERE id = ?2""", 2) {
      bindLong(1, if(isTravelUpdatesAccepted) 1L else 0L)
      bindLong(2, id)
    }
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  public override fun updateOverSixteen(isOverSixteen: Boolean, id: Long): Unit {
    driver.execute(90, """UPDATE user SET isOverSixteen = ?1 WHERE id = ?2""", 2) {
      bindLong(1, if(isOverSixteen) 1L else 0L)
      bindLong(2, id)
    }
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  public override fun updateNewsAccepted(isNewsAccepted: Boolean, id: Long): Unit {
    driver.execute(88, """UPDATE user SET isNewsAccepted = ?1 WHERE id = ?2""", 2) {
      bindLong(1, if(isNewsAccepted) 1L else 0L)
      bindLong(2, id)
    }
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  /**
   * There is no WHERE clause, so every row is removed, and notified selectFirst queries then
   * return no row.
   */
  public override fun clear(): Unit {
    driver.execute(91, """DELETE FROM user""", 0)
    notifyQueries(database.userQueries.pendingSelectFirst +
        database.userQueries.selectFirst)
  }

  /**
   * Columns are read by position, so this order must match the table's column order under SELECT
   * *, with index 0 as id and 18 as accountId. Each !! throws NullPointerException if that column
   * holds NULL; only index 4, displayName, may be null. LIMIT 1 gives at most one row, and with no
   * ORDER BY the query does not fix which one.
   */
  public fun <T : Any> selectFirst(mapper: (
    id: Long,
    email: String,
    firstName: String,
    surname: String,
    displayName: String?,
    isBlocked: Boolean,
    isLoggedIn: Boolean,
    isRegistered: Boolean,
    isActivated: Boolean,
    isTermsAccepted: Boolean,
    isNewsAccepted: Boolean,
    isTravelUpdatesAccepted: Boolean,
    isWalletUpdatesAccepted: Boolean,
    isOverSixteen: Boolean,
    notificationPrompt: Long,
    lastOfflineDate: Long,
    installId: String,
    customerId: String,
    accountId: Int
  ) -> T): Query<T> = Query(84, selectFirst, driver, """SELECT * FROM user LIMIT 1""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L,
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11)!! == 1L,
      cursor.getLong(12)!! == 1L,
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getString(16)!!,
      cursor.getString(17)!!,
      cursor.getLong(18)!!.toInt()
    )
  }

  /**
   * Supplies a mapper that passes all 19 decoded values unchanged into User.UserImpl, in the same
   * positional order.
   */
  public override fun selectFirst(): Query<User> = selectFirst { id, email, firstName, surname,
      displayName, isBlocked, isLoggedIn, isRegistered, isActivated, isTermsAccepted,
      isNewsAccepted, isTravelUpdatesAccepted, isWalletUpdatesAccepted, isOverSixteen,
      notificationPrompt, lastOfflineDate, installId, customerId, accountId ->
    User.UserImpl(
      id,
      email,
      firstName,
      surname,
      displayName,
      isBlocked,
      isLoggedIn,
      isRegistered,
      isActivated,
      isTermsAccepted,
      isNewsAccepted,
      isTravelUpdatesAccepted,
      isWalletUpdatesAccepted,
      isOverSixteen,
      notificationPrompt,
      lastOfflineDate,
      installId,
      customerId,
      accountId
    )
  }
}
