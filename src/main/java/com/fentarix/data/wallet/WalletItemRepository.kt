/*
 * Stores wallet items in a local SQL database and exposes them as Rx streams. saveWalletItems runs
 * in one transaction: it splits ticket groups into child items and sends each item through
 * upsertWalletItem. That method merges incoming data with the stored row, keeping the earlier
 * expiry and any activation made only on the device. activateLocally marks an item
 * LOCAL_ONLY_ACTIVATED, and getLocalOnlyActivatedItems reads such items back. The reading methods
 * decode each row's activationDetails into PersistableWalletItem, reading a null status as
 * NOT_ACTIVATED, and hasEnoughPassengers counts unexpired active rows.
 */
package com.fentarix.data.wallet

import app.util2.nowUtcLocalDateTime
import app.cart.db.api.PassengerCountOfActiveTickets
import app.cart.db.api.WalletItem
import app.journey.activation.toEncryptable
import app.common.core.CrashReporter
import app.common.core.mapToOneOrThrow
import app.transit.shared.persistence.local.source.Database
import com.fentarix.data.wallet.model.WalletItemEntity
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class WalletItemRepository(
    private val db: Database
) {

    // region - database

    private fun WalletItem.mapRow() = PersistableWalletItem(
        id = id,
        ticketId = ticketId,
        carnetId = carnetId,
        ticketGroupActivatedCount = ticketGroupActivatedCount,
        activatedAt = activationDetails.value.activatedAt,
        activateFrom = activateFrom,
        expiryDate = activationDetails.value.expiryDate,
        giftedFromDate = giftedFromDate,
        giftRestricted = giftRestricted,
        activationStatus = activationStatus ?: ActivationStatus.NOT_ACTIVATED,
        qrCodes = activationDetails.value.qrCodes,
        giftedToRecipientId = giftedToRecipientId
    )

    /**
     * Passed to CrashReporter by ObservedWalletItemMapper when a row has no QR codes; it is
     * reported, not thrown.
     */
    class EmptyQrCodesException(
        override val message: String
    ) : Throwable()

    /**
     * Both branches write through walletItemQueries.insert. Only the status, the activation time
     * and the expiry are merged with stored data; every other column comes from the incoming item
     * as it is.
     */
    private fun upsertWalletItem(newWalletItem: PersistableWalletItem) {
        val existingWalletItemData = db.walletItemQueries.getById(newWalletItem.id).executeAsOneOrNull()
        // A new row is ACTIVATED exactly when the incoming item carries an activation time;
        // otherwise it is NOT_ACTIVATED.
        if (existingWalletItemData == null) {
            db.walletItemQueries.insert(
                id = newWalletItem.id,
                ticketId = newWalletItem.ticketId,
                carnetId = newWalletItem.carnetId,
                ticketGroupActivatedCount = newWalletItem.ticketGroupActivatedCount,
                activateFrom = newWalletItem.activateFrom,
                giftedFromDate = newWalletItem.giftedFromDate,
                giftRestricted = newWalletItem.giftRestricted,
                activationStatus = if (newWalletItem.activatedAt != null) ActivationStatus.ACTIVATED else ActivationStatus.NOT_ACTIVATED,
                activationDetails = ActivationDetails(
                    activatedAt = newWalletItem.activatedAt,
                    expiryDate = newWalletItem.expiryDate,
                    qrCodes = newWalletItem.qrCodes
                ).toEncryptable()
            )
        } else {
            // The stored activation time and expiry below are read from this decoded value.
            val activationDetails = existingWalletItemData.activationDetails.value

            // keeps the earlier of the stored and the new expiry date
            val expiryDate = when {
                // Example: stored expiry 18:00 and incoming 17:00 gives 17:00. On a tie the stored
                // value is kept, which is the same time.
                activationDetails.expiryDate.isAfter(newWalletItem.expiryDate) ->
                    newWalletItem.expiryDate
                else ->
                    activationDetails.expiryDate
            }
            // The branches are tried in order, so an item whose merged expiry has passed is
            // NOT_ACTIVATED whatever its activation times are.
            val activationStatus = when {

                // already expired
                expiryDate.isBefore(nowUtcLocalDateTime()) ->
                    ActivationStatus.NOT_ACTIVATED

                // The server reports an activation that the stored row lacks.
                activationDetails.activatedAt == null &&
                        newWalletItem.activatedAt != null -> {
                    ActivationStatus.ACTIVATED
                }
                // The stored row has an activation that the incoming data does not report, so the
                // row stays LOCAL_ONLY_ACTIVATED and keeps its time.
                activationDetails.activatedAt != null &&
                        newWalletItem.activatedAt == null -> {
                    ActivationStatus.LOCAL_ONLY_ACTIVATED
                }
                // Both have an activation and the stored one passes the isBefore check against the
                // incoming one. The status is kept LOCAL_ONLY_ACTIVATED.
                activationDetails.activatedAt != null &&
                        newWalletItem.activatedAt != null &&
                        activationDetails.activatedAt.isBefore(newWalletItem.activatedAt) -> {
                    ActivationStatus.LOCAL_ONLY_ACTIVATED
                }

                // Reached when neither side is activated, or when both are and the stored time is
                // not earlier. Example: stored 10:05 and incoming 10:00 falls to else and gives
                // ACTIVATED.
                newWalletItem.activatedAt == null -> ActivationStatus.NOT_ACTIVATED
                else -> ActivationStatus.ACTIVATED
            }

            // This is a data class, so the check compares every field, including the QR code list.
            // Because the incoming activatedAt is used, a stored local activation time that the
            // incoming item lacks also counts as a difference.
            val oldWalletItem = existingWalletItemData.mapRow()
            if (newWalletItem.copy(
                    expiryDate = expiryDate,
                    activationStatus = activationStatus
                ) != oldWalletItem
            ) {

                // Only reached when something differs, so unchanged items cause no write.
                db.walletItemQueries.insert(
                    id = newWalletItem.id,
                    ticketId = newWalletItem.ticketId,
                    carnetId = newWalletItem.carnetId,
                    ticketGroupActivatedCount = newWalletItem.ticketGroupActivatedCount,
                    activateFrom = newWalletItem.activateFrom,
                    giftedFromDate = newWalletItem.giftedFromDate,
                    giftRestricted = newWalletItem.giftRestricted,
                    activationStatus = activationStatus,
                    activationDetails = ActivationDetails(
                        // A local activation that the server doesn't know yet keeps its time.
                        activatedAt = newWalletItem.activatedAt
                            ?: activationDetails.activatedAt.takeIf { activationStatus == ActivationStatus.LOCAL_ONLY_ACTIVATED },
                        expiryDate = expiryDate,
                        qrCodes = newWalletItem.qrCodes
                    ).toEncryptable()
                )
            }
        }
    }

    /**
     * Stores each child of a ticket group as its own row, using expiryDateOf on the group for that
     * child's expiry. The group entity itself gets no row, and a null children list stores
     * nothing.
     */
    private fun saveChildItems(parent: WalletItemEntity) {
        parent.children?.forEach { walletItem ->
            walletItem
                .let { PersistableWalletItem(ticketGroupItem = it, walletItem = parent) }
                .copy(expiryDate = parent.expiryDateOf(walletItem))
                .let { upsertWalletItem(it) }
        }
    }

    private fun saveEntity(data: WalletItemEntity) =
        upsertWalletItem(PersistableWalletItem(data))

    fun saveWalletItems(walletItems: List<WalletItemEntity>) {
        // One transaction, so an exception part way through rolls back every row of this batch.
        db.transaction {
            walletItems.forEach {
                when {
                    it.isTicketGroup -> saveChildItems(it)
                    else -> saveEntity(it)
                }
            }
        }
    }

    /**
     * Changes only the status column; activation details stay as stored.
     */
    fun updateActivationStatus(id: Int, status: ActivationStatus) {
        db.walletItemQueries.updateActivationStatus(
            id = id,
            activationStatus = status
        )
    }

    /**
     * Runs when subscribed. It keeps the stored QR codes, writes the current UTC time as
     * activatedAt with the given expiry, and sets LOCAL_ONLY_ACTIVATED. A later upsert without an
     * incoming activation therefore keeps that time, unless the expiry has passed.
     */
    fun activateLocally(id: Int, expiryDate: LocalDateTime): Completable =
        Completable
            .fromAction {
                val now = nowUtcLocalDateTime()

                // executeAsOne expects a row to exist for this id.
                val walletItem = db.walletItemQueries.getById(id).executeAsOne()

                db.walletItemQueries.updateActivationDetails(
                    activationDetails = ActivationDetails(
                        activatedAt = now,
                        expiryDate = expiryDate,
                        qrCodes = walletItem.activationDetails.value.qrCodes
                    ).toEncryptable(),
                    activationStatus = ActivationStatus.LOCAL_ONLY_ACTIVATED,
                    id = id
                )
            }

    /**
     * Reads the LOCAL_ONLY_ACTIVATED rows once per subscription, with the same field mapping as
     * mapRow.
     */
    fun getLocalOnlyActivatedItems(): Single<List<PersistableWalletItem>> =
        Single
            .fromCallable {
                db.walletItemQueries.getByStatus(ActivationStatus.LOCAL_ONLY_ACTIVATED)
                    .executeAsList()
                    .map {
                        PersistableWalletItem(
                            id = it.id,
                            ticketId = it.ticketId,
                            carnetId = it.carnetId,
                            ticketGroupActivatedCount = it.ticketGroupActivatedCount,
                            activatedAt = it.activationDetails.value.activatedAt,
                            activateFrom = it.activateFrom,
                            expiryDate = it.activationDetails.value.expiryDate,
                            giftedFromDate = it.giftedFromDate,
                            giftRestricted = it.giftRestricted,
                            activationStatus = it.activationStatus ?: ActivationStatus.NOT_ACTIVATED,
                            qrCodes = it.activationDetails.value.qrCodes,
                            giftedToRecipientId = it.giftedToRecipientId
                        )
                    }
            }

    /**
     * Writes the same recipient for each id in one transaction; an empty list writes nothing.
     */
    fun setGiftRecipient(walletItemIds: List<Int>, recipientId: Int) = db.transaction {
        walletItemIds.forEach { db.walletItemQueries.updateGiftRecipient(it, recipientId) }
    }

    // endregion

    // region - observing

    fun getWalletItem(id: Int): Single<PersistableWalletItem> =
        db.walletItemQueries.getById(id)
            .asObservable()
            .mapToOneOrThrow()
            .map(WalletItemMapper)
            .firstOrError()

    /**
     * Emits again on every change to the row. The mapper reports empty QR code lists along with
     * this id.
     */
    fun observeWalletItem(id: Int): Observable<PersistableWalletItem> =
        db.walletItemQueries.getById(id)
            .asObservable()
            .mapToOneOrThrow()
            .map(ObservedWalletItemMapper(id))

    /**
     * Reads the rows for this ticket type and sale that are ACTIVATED or LOCAL_ONLY_ACTIVATED,
     * keeps the unexpired ones and counts them. It counts rows, not the sum of their passenger
     * counts. Example: three unexpired rows with passengersMustEqual 2 gives true.
     */
    fun hasEnoughPassengers(ticketTypeIdentifier: String, passengersMustEqual: Int, saleId: Int): Single<Boolean> {
        // Fixed when the method is called, not when the Single is subscribed.
        val now = nowUtcLocalDateTime()
        return db.ticketQueries
            .selectPassengerCount(ActivationStatus.ACTIVATED, ActivationStatus.LOCAL_ONLY_ACTIVATED, ticketTypeIdentifier, saleId)
            .asObservable()
            .mapToList()
            .firstOrError()
            .map(PassengerIdFilter(now))
            .map(MinCountPredicate(passengersMustEqual))
    }

    /**
     * Sets the timestamp of every stored QR code to one day from now
     */
    fun refreshQrCodeTimestamps() {
        // Pattern with milliseconds and a literal Z; Locale.UK fixes the formatting locale.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.UK)
        // Runs at once on the calling thread, one upsert per row. A LOCAL_ONLY_ACTIVATED row is
        // passed with a null activatedAt, so the merge sees a stored-only activation, keeps
        // LOCAL_ONLY_ACTIVATED and restores the stored time. The clock is read again for each QR
        // code.
        db.walletItemQueries
            .all
            .executeAsList()
            .map(WalletItemMapper::apply)
            .map { walletItem ->
                upsertWalletItem(
                    newWalletItem = walletItem.copy(
                        activatedAt = walletItem.activatedAt
                            .takeIf { walletItem.activationStatus != ActivationStatus.LOCAL_ONLY_ACTIVATED },
                        qrCodes = walletItem.qrCodes.map { qrCode ->
                            qrCode.copy(
                                validTo = nowUtcLocalDateTime().plusDays(1L).format(formatter)
                            )
                        }
                    )
                )
            }
    }

    /**
     * Emits the whole table, mapped to models, on every change; an empty table gives an empty
     * list.
     */
    fun observeWalletItems(): Observable<List<PersistableWalletItem>> =
        db.walletItemQueries
            .all
            .asObservable()
            .mapToList()
            .map(WalletItemListMapper)

    // endregion

    // region - mapping

    private object WalletItemMapper : Function<WalletItem, PersistableWalletItem> {
        // Used by getWalletItem and refreshQrCodeTimestamps. It maps the same fields as mapRow and
        // reads a null status as NOT_ACTIVATED.
        override fun apply(result: WalletItem) =
            PersistableWalletItem(
                id = result.id,
                ticketId = result.ticketId,
                carnetId = result.carnetId,
                ticketGroupActivatedCount = result.ticketGroupActivatedCount,
                activatedAt = result.activationDetails.value.activatedAt,
                activateFrom = result.activateFrom,
                expiryDate = result.activationDetails.value.expiryDate,
                giftedFromDate = result.giftedFromDate,
                giftRestricted = result.giftRestricted,
                giftedToRecipientId = result.giftedToRecipientId,
                activationStatus = result.activationStatus ?: ActivationStatus.NOT_ACTIVATED,
                qrCodes = result.activationDetails.value.qrCodes
            )
    }

    private object WalletItemListMapper : Function<List<WalletItem>, List<PersistableWalletItem>> {
        /**
         * Maps rows in query order, one model per row.
         */
        override fun apply(result: List<WalletItem>): List<PersistableWalletItem> =
            result
                .map {
                    PersistableWalletItem(
                        id = it.id,
                        ticketId = it.ticketId,
                        carnetId = it.carnetId,
                        ticketGroupActivatedCount = it.ticketGroupActivatedCount,
                        activatedAt = it.activationDetails.value.activatedAt,
                        activateFrom = it.activateFrom,
                        expiryDate = it.activationDetails.value.expiryDate,
                        giftedFromDate = it.giftedFromDate,
                        giftRestricted = it.giftRestricted,
                        giftedToRecipientId = it.giftedToRecipientId,
                        activationStatus = it.activationStatus ?: ActivationStatus.NOT_ACTIVATED,
                        qrCodes = it.activationDetails.value.qrCodes
                    )
                }
    }

    private class ObservedWalletItemMapper(private val id: Int) :
        Function<WalletItem, PersistableWalletItem> {
        /**
         * An empty QR code list is only reported; the item is still returned with that empty list.
         */
        override fun apply(result: WalletItem): PersistableWalletItem {
            val qrCodes = result.activationDetails.value.qrCodes
            if (qrCodes.isEmpty())
                CrashReporter.reportError(EmptyQrCodesException("Qr codes empty when observing wallet item with id $id"))
            return PersistableWalletItem(
                id = result.id,
                ticketId = result.ticketId,
                carnetId = result.carnetId,
                ticketGroupActivatedCount = result.ticketGroupActivatedCount,
                activatedAt = result.activationDetails.value.activatedAt,
                activateFrom = result.activateFrom,
                expiryDate = result.activationDetails.value.expiryDate,
                giftedFromDate = result.giftedFromDate,
                giftRestricted = result.giftRestricted,
                activationStatus = result.activationStatus ?: ActivationStatus.NOT_ACTIVATED,
                qrCodes = result.activationDetails.value.qrCodes,
                giftedToRecipientId = result.giftedToRecipientId
            )
        }
    }

    // endregion

    // region - filtering

    private class PassengerIdFilter(
        private val now: LocalDateTime
    ) : Function<List<PassengerCountOfActiveTickets>, List<Int>> {
        // keeps the rows that expire after now
        override fun apply(passengerCountOfActiveTickets: List<PassengerCountOfActiveTickets>): List<Int> =
            passengerCountOfActiveTickets.filter {
                // A row with no activation details counts as expired, and so does an expiry equal
                // to now. mapNotNull then drops rows whose passengerCount is null.
                it.activationDetails?.value?.expiryDate?.isAfter(
                    now
                ) ?: false
            }.mapNotNull { it.passengerCount }
    }

    /**
     * True when at least count values remain. Example: two values with count 3 gives false; a
     * count of 0 or less always gives true.
     */
    private class MinCountPredicate(private val count: Int) : Function<List<Int>, Boolean> {
        override fun apply(passengers: List<Int>) =
            passengers.size >= count
    }

    // endregion
}
