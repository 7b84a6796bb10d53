/*
 * Declares one insert for gifting recipients, each stored under a user row id as a Long, with
 * Transacter for transactions.
 */
package app.cart.db.api

import com.squareup.sqldelight.Transacter

interface RecipientStore : Transacter {
  fun insertRecipient(
    userId: Long,
    firstName: String,
    lastName: String,
    email: String,
    recipientId: Int
  )
}
