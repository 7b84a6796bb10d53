/*
 * Inserts recipient rows for a user through a SqlDriver and tells observing queries to refresh.
 * insertRecipient binds its five values in order and then notifies both listener lists held by the
 * database's RecipientQueries instance.
 */
package app.cart.db.impl

import app.cart.db.api.RecipientStore
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class RecipientQueries(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver), RecipientStore {
  /**
   * Listener list notified after each insert.
   */
  private val recipientQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Second listener list, also notified after each insert.
   */
  private val userRecipientQueries: MutableList<Query<*>> = copyOnWriteList()

  public override fun insertRecipient(
    userId: Long,
    firstName: String,
    lastName: String,
    email: String,
    recipientId: Int,
  ) {
    // A plain INSERT, so a constraint conflict is reported by the driver instead of being silently
    // skipped.
    driver.execute(104, """
    |INSERT INTO recipient(
    |    userId,
    |    firstName,
    |    lastName,
    |    email,
    |    recipientId
    |)
    |VALUES (?1, ?2, ?3, ?4, ?5)
    """.trimMargin(), 5) {
      bindLong(1, userId)
      bindString(2, firstName)
      bindString(3, lastName)
      bindString(4, email)
      // Widens recipientId from Int to Long for binding, which cannot lose any value.
      bindLong(5, recipientId.toLong())
    }
    // Listeners in both recipient query lists re-run after the insert.
    notifyQueries(database.recipientQueries.recipientQueries +
        database.recipientQueries.userRecipientQueries)
  }
}
