/*
 * Keeps the signed-in user and the connected recipient in the local database through Database's
 * userQueries and recipientQueries. observeUser runs its query again whenever the table changes
 * and wraps each result in Optional, so an empty table still emits a value. The writes run at once
 * on the caller's thread, except clearUser, which waits until its Completable is subscribed.
 */
package com.fentarix.data.account.user

import app.cart.db.api.User
import app.common.core.Optional
import app.transit.shared.persistence.local.source.Database
import com.fentarix.data.wallet.ConnectedRecipient
import com.squareup.sqldelight.runtime.rx.asObservable
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * [UserStore] over the user and recipient tables. The table holds at most the signed-in user;
 * saving a user with the same email replaces the row.
 */
class UserStoreImpl(private val db: Database) : UserStore {

    /**
     * Each emission is a query object. executeAsOneOrNull runs it and gives null when there is no
     * row, which becomes Optional.Empty. It throws if more than one row comes back.
     */
    override fun observeUser(): Observable<Optional<User>> = db.userQueries
        .selectFirst()
        .asObservable()
        .map { query -> query.executeAsOneOrNull()?.let { Optional.Some(it) } ?: Optional.Empty }

    /**
     * The arguments go to the user columns in order, from email to accountId.
     */
    override fun saveUser(
        email: String,
        firstName: String,
        lastName: String,
        displayName: String?,
        expired_vouchers_ignored: Boolean,
        agedOver16: Boolean,
        tsAndCs: Boolean,
        has_rejected_marketing: Boolean,
        has_active_sso_user_pref: Boolean,
        isNew: Boolean,
        optedInPush: Boolean,
        optedInMarketing: Boolean,
        optOutMarketingAnalyticsLogging: Boolean,
        id: Long,
        version: Long,
        access_token: String,
        insco: String,
        expires_in: Int
    ) {
        // Arguments go by position, so two neighbouring Boolean flags swapped here would still
        // compile but would land in each other's column.
        db.userQueries.insertUser(
            email,
            firstName,
            lastName,
            displayName,
            expired_vouchers_ignored,
            agedOver16,
            tsAndCs,
            has_rejected_marketing,
            has_active_sso_user_pref,
            isNew,
            optedInPush,
            optedInMarketing,
            optOutMarketingAnalyticsLogging,
            id,
            version,
            access_token,
            insco,
            expires_in
        )
    }

    /**
     * Each update passes the new value first and the user id last.
     */
    override fun saveLocalStrings(id: Long, alias: String, instructions: String) {
        db.userQueries.updateNames(alias, instructions, id)
    }

    override fun saveLocalString(id: Long, vouchers: String) {
        db.userQueries.updateEmail(vouchers, id)
    }

    override fun setPushEnabled(id: Long, enabled: Boolean) {
        db.userQueries.updateTravelUpdatesAccepted(enabled, id)
    }

    override fun setMarketingEnabled(id: Long, enabled: Boolean) {
        db.userQueries.updateNewsAccepted(enabled, id)
    }

    override fun setNotificationEnabled(id: Long, enabled: Boolean) {
        db.userQueries.updateOverSixteen(enabled, id)
    }

    override fun saveWalletSettings(connectedRecipient: ConnectedRecipient) {
        // Named arguments tie each value to its column, and the recipient's accountId is stored as
        // userId.
        db.recipientQueries.insertRecipient(
            userId = connectedRecipient.accountId,
            firstName = connectedRecipient.firstName,
            lastName = connectedRecipient.lastName,
            email = connectedRecipient.email,
            recipientId = connectedRecipient.recipientId
        )
    }

    /**
     * fromAction defers the delete until subscription, so a result that is never subscribed clears
     * nothing.
     */
    override fun clearUser(): Completable = Completable.fromAction { db.userQueries.clear() }
}
