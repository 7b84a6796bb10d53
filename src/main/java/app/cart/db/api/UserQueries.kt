/*
 * Declares the user table's SQLDelight queries: read the first row, insert a user with all its
 * flags and ids, update email, names or a single consent flag by row id, and clear.
 */
package app.cart.db.api

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UserQueries : Transacter {
  fun selectFirst(): Query<User>

  fun insertUser(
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
  )

  /**
   * Updates address the row by a Long id, which is a separate value from the Int accountId given
   * to insertUser.
   */
  fun updateEmail(email: String, id: Long)

  fun updateNames(
    firstName: String,
    surname: String,
    id: Long
  )

  fun updateNewsAccepted(isNewsAccepted: Boolean, id: Long)

  fun updateTravelUpdatesAccepted(isTravelUpdatesAccepted: Boolean, id: Long)

  fun updateOverSixteen(isOverSixteen: Boolean, id: Long)

  fun clear()
}
