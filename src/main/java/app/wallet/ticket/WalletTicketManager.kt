/*
 * Turns stored wallet items and their ticket catalogue data into UserTicket models, and keeps the
 * local wallet in step with the server. Every read goes through createUserTicketSingle, which
 * looks up the ticket by id, decides whether a passenger check is needed and passes both to
 * buildWalletTicket. Items whose ticket data is missing come out as an empty Optional and are
 * dropped from lists. Syncing refreshes account status first, then syncs tickets, pushes locally
 * activated tickets and saves the server wallet. Activation and transfer calls write their results
 * back through the wallet repository.
 */
package app.wallet.ticket

import app.util2.nowUtcLocalDateTime
import app.cart.db.api.TicketData
import app.common.core.Optional
import core.modules.data.usecase.AccountStatusUseCase
import app.core.domain.activation.RemoteActivationUseCase
import app.tickets.repo.TicketRepository
import app.ticket.model.PassengerType
import app.ticket.model.QrCode
import app.ticket.model.TicketColor
import app.ticket.model.UserTicket
import com.fentarix.data.wallet.ActivationStatus
import com.fentarix.data.wallet.PersistableWalletItem
import com.fentarix.data.wallet.WalletApi
import com.fentarix.data.wallet.WalletItemRepository
import com.fentarix.data.wallet.model.ActivateTicketBody
import com.fentarix.data.wallet.model.TicketBody
import com.fentarix.data.wallet.model.TransferTicketBody
import com.fentarix.domain.common.AppPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.LocalDateTime

// from a normal ticket, to a ticket viewable in the wallet
class WalletTicketManager(
        private val preferences: AppPreferences,
        private val db: WalletItemRepository,
        private val walletApi: WalletApi,
        private val ticketRepository: TicketRepository,
        private val loginStateUseCase: AccountStatusUseCase,
        private val remoteActivateTicketUseCase: RemoteActivationUseCase
) {

    // Transform db wallet items into the application model.
    private fun buildWalletTicket(persistableWalletItem: PersistableWalletItem,
                                  ticketOptional: Optional<out TicketData>,
                                  isRelatedPassengerForCurrentUser: Boolean): UserTicket? {

        // When the ticket lookup found nothing, the item cannot be built, so null is returned;
        // createUserTicketSingle turns this into Optional.Empty and the list and observe methods
        // filter it out.
        val ticket = ticketOptional.value ?: return null

        val userActiveCount = persistableWalletItem.ticketGroupActivatedCount

        // Each stored QR code becomes one QrCode, with its numbered fields copied into Details in
        // order and field14 passed separately as the second constructor argument.
        val qrCodes = persistableWalletItem.qrCodes.map { persistableQrCode ->
            val details = QrCode.Details(
                    id = persistableQrCode.field0,
                    tripContractId = persistableQrCode.field1,
                    fallbackQrCode = persistableQrCode.field2,
                    stateUpdated = persistableQrCode.field3,
                    dateCreated = persistableQrCode.field4,
                    validFrom = persistableQrCode.validFrom,
                    validTo = persistableQrCode.validTo,
                    durationPeriod = persistableQrCode.field7,
                    userId = persistableQrCode.field8,
                    md5Signature = persistableQrCode.field9,
                    state = persistableQrCode.field10,
                    writtenBy = persistableQrCode.field11,
                    tripType = persistableQrCode.field12,
                    secondsRemaining = persistableQrCode.field13
            )

            QrCode(details, persistableQrCode.field14)
        }

        // The ticket's multi-activation flag becomes isMultiActivation on the result, which
        // observeActiveUserTickets later filters on.
        val isServerActivatable = ticket.ticketIsMultiActivation
        val variantAnd = ticket.productVariantAndValidity?.value
        // With no variant/validity data, or no periods in it, the product gets an empty list
        // rather than null.
        val validityPeriods = variantAnd?.validityPeriods?.map { persistablePeriod ->
            UserTicket.Product.ValidityPeriods(
                    recurringDays = persistablePeriod.recurringDays,
                    dateFrom = persistablePeriod.dateFrom,
                    dateTo = persistablePeriod.dateTo,
                    timeFrom = persistablePeriod.timeFrom,
                    timeTo = persistablePeriod.timeTo
            )
        } ?: emptyList()

        // The arguments are positional, so their order must match the Product constructor; missing
        // strings default to "" and missing numbers to 0.
        val product = UserTicket.Product(
                ticket.ticketName ?: "",
                ticket.ticketLabel ?: "",
                ticket.groupingId,
                ticket.productDescription ?: "",
                ticket.productWhenCanITravel ?: "",
                variantAnd?.variant?.duration ?: 0,
                variantAnd?.variant?.durationType ?: "",
                ticket.productQuantity ?: 0,
                ticket.ticketExpiry.toInt(),
                variantAnd?.variant?.label ?: "",
                validityPeriods,
                variantAnd?.validity?.dayRollover ?: "",
                ticket.ticketPrice
        )

        val passengerType = PassengerType(
                id = ticket.passengerId ?: 0,
                label = ticket.passengerLabel ?: "",
                description = ticket.passengerDescription ?: "",
                position = ticket.passengerPosition ?: 0
        )

        val ticketColor = TicketColor(ticket.ticketColors, ticket.ticketColorAngle)

        // ticketTypeActivated receives the passenger-check flag computed in
        // createUserTicketSingle, not a value read from the stored item.
        return UserTicket(walletItemId = persistableWalletItem.id,
                ticketId = persistableWalletItem.ticketId,
                carnetId = persistableWalletItem.carnetId,
                activatedAt = persistableWalletItem.activatedAt,
                activateFrom = persistableWalletItem.activateFrom,
                expiryDate = persistableWalletItem.expiryDate,
                giftedFromDate = persistableWalletItem.giftedFromDate,
                giftRestricted = persistableWalletItem.giftRestricted,
                qrCodes = qrCodes,
                isMultiActivation = isServerActivatable,
                ticketGroupActivatedCount = userActiveCount,
                giftedToRecipientId = persistableWalletItem.giftedToRecipientId,
                product = product,
                passengerType = passengerType,
                ticketTypeActivated = isRelatedPassengerForCurrentUser,
                ticketColor = ticketColor
        )
    }

    /**
     * Each call looks the ticket up by id, then checks passengers where needed; the Single fails
     * if the ticket lookup or the passenger check fails.
     */
    private fun createUserTicketSingle(persistableWalletItem: PersistableWalletItem): Single<Optional<UserTicket>> {
        return ticketRepository.getTicketById(persistableWalletItem.ticketId)
                .flatMap { rawTicketResponse ->
                    val rawTicket = rawTicketResponse.value

                    // carnet items of multi-activation (or unknown) tickets skip the passenger lookup
                    if (persistableWalletItem.carnetId != null && (rawTicket == null || rawTicket.ticketIsMultiActivation)) {
                        // The repository is not consulted here and the flag is always false; for
                        // example, a carnet item whose ticket is multi-activation gets false.
                        Single.just(Pair(rawTicketResponse, false))
                    } else {
                        // A missing ticket is passed as an empty identifier and a count of 0; its
                        // result does not matter, because buildWalletTicket returns null for that
                        // item anyway.
                        db.hasEnoughPassengers(rawTicket?.ticketTypeIdentifier ?: "",
                                rawTicket?.productPassengerCount ?: 0, persistableWalletItem.id)
                                .map { Pair(rawTicketResponse, it) }
                    }
                }
                .map { (ticketOptional, isRelatedPassengerForCurrentUser) ->
                    val wallet = buildWalletTicket(persistableWalletItem, ticketOptional,
                            isRelatedPassengerForCurrentUser)
                    // Wrapping in Optional lets a missing ticket flow through the Single without
                    // being an error.
                    if (wallet == null) Optional.Empty else Optional.Some(wallet)
                }
    }


    /**
     * Only the stored activation status changes; nothing is sent to the server here.
     */
    fun markActivated(walletItemId: Int) =
            db.updateActivationStatus(walletItemId, ActivationStatus.ACTIVATED)

    /**
     * synchronizes any online tickets to the local database. Also synchronizes any tickets
     * which have been activated offline.
     */
    fun syncUserTickets(): Completable {
        // The refresh must complete before the status is read, so firstOrError sees the refreshed
        // value; if the status stream completes without emitting, the sync fails.
        return loginStateUseCase.refreshAccountStatus()
                .andThen(loginStateUseCase.observeAccountStatus().firstOrError())
                .flatMapCompletable { status ->
                    when {
                        // A non-activated account completes the sync without any network call.
                        !status.isActivated -> Completable.complete()
                        else -> updateWalletOnline()
                    }
                }
    }

    private fun updateWalletOnline(): Completable {
        // 1. sync the ticket repository
        // 2. activate any offline tickets
        // 3. sync the wallet

        return ticketRepository.syncTickets()
                .andThen(remoteActivateTicketUseCase.syncLocallyActivatedTickets())
                .andThen(walletApi.getWallet(preferences.getAuthorizationHeader()))
                .flatMapCompletable { wallet ->
                    Completable.fromAction {
                        // The save runs inside fromAction, so it happens only after the wallet
                        // arrives, and an exception it throws becomes the Completable's error.
                        db.saveWalletItems(wallet.items)
                    }
                }
    }

    /**
     * activates a ticket locally with the given expiry date
     */
    fun setTicketExpiry(walletItemId: Int, expiryDate: LocalDateTime) =
            db.activateLocally(walletItemId, expiryDate)

    /**
     * switchMap drops the previous related-ticket stream whenever the item is emitted again, so
     * only the latest ticketId is followed.
     */
    fun observeRelatedTickets(
            walletItemId: Int
    ): Observable<List<UserTicket>> {
        return observeUserTicket(walletItemId)
                .switchMap {
                    observeActiveUserTickets(it.ticketId)
                }
    }

    /**
     * Items whose ticket is missing are silently skipped, so this stream emits nothing for them;
     * flatMap may deliver rebuilt tickets in completion order.
     */
    fun observeUserTicket(walletItemId: Int): Observable<UserTicket> {
        return db.observeWalletItem(walletItemId)
                .flatMap { createUserTicketSingle(it).toObservable() }
                .filter { it.value != null }
                .map { it.value!! }
    }

    /**
     * activates the tickets on the server
     */
    fun activateOfflineItems(walletItems: List<UserTicket>): Single<List<ActivationResult>> {
        // One timestamp is taken for the whole batch and used for every ticket that has no
        // activatedAt.
        val now = nowUtcLocalDateTime()
        val tickets = walletItems.map { uti -> TicketBody(uti.walletItemId.toString(), uti.activatedAt ?: now) }

        // A response with success false becomes an error carrying the server message; a successful
        // response with null data yields an empty result list.
        return walletApi.activateTickets(preferences.getAuthorizationHeader(), ActivateTicketBody(tickets))
                .flatMap { response ->
                    if (response.success) {
                        Single.just(response.data ?: emptyList())
                    } else {
                        Single.error(RemoteActivationException(response.message
                                ?: "Unknown remote ticket activation error"))
                    }
                }
                .map { results ->
                    results.map { result ->
                        if (result.success) ActivationResult.ActivationSuccess(result.walletId, result.activatedAt)
                        else ActivationResult.Failure(result.walletId, result.reason)
                    }
                }
    }

    /**
     * Unlike observeUserTicket, a missing ticket here comes back as Optional.Empty instead of
     * being filtered out.
     */
    fun loadUserTicket(walletItemId: Int): Single<Optional<UserTicket>> {
        return db.getWalletItem(walletItemId)
                .flatMap { createUserTicketSingle(it) }
    }

    /**
     * Results are collected with flatMapSingle, so their order may differ from the repository
     * order, and items without ticket data are dropped.
     */
    fun activateLocalWalletItems(): Single<List<UserTicket>> {
        return db.getLocalOnlyActivatedItems()
                .flatMap { tickets ->
                    Observable.fromIterable(tickets)
                            .flatMapSingle { createUserTicketSingle(it) }
                            .toList()
                            .map { list -> list.mapNotNull { it.value } }
                }
    }

    /**
     * defer runs first() and the header lookup at subscribe time; an empty id list makes first()
     * throw, which the Completable reports as an error. Only the first id is put in the request
     * body.
     */
    fun transferTickets(walletItemIds: List<Int>, walletId: Int) = Completable.defer {
        val userTicketItemId = walletItemIds.first()

        walletApi.transferTicket(preferences.getAuthorizationHeader(), TransferTicketBody(walletId, userTicketItemId))
                .doOnSuccess {
                    // Both writes run only on a successful response; the server items are saved
                    // before every id in the list is marked with the recipient wallet.
                    db.saveWalletItems(it.items)
                    db.setGiftRecipient(walletItemIds, walletId)
                }
                .ignoreElement()
    }

    /**
     * Sorting by carnetId then ticketId, with nulls first, and groupBy keeping encounter order
     * means the null group, if present, is the first key and each group is sorted by ticketId.
     */
    fun observeTicketsByCarnet(): Observable<Map<String?, List<UserTicket>>> {
        return observeUserTickets().map { tickets ->
            tickets.sortedWith(compareBy<UserTicket>({ it.carnetId }, { it.ticketId }))
                    .groupBy { it.carnetId }
        }
    }

    /**
     * Non-carnet tickets are dropped, each carnet keeps only entries matching ticketId, and
     * carnets left empty are removed; e.g. {null:[1], "A":[1,2], "B":[2]} with ticketId 1 gives
     * {"A":[1]}.
     */
    fun observeWalletItemsByCarnet(ticketId: Int): Observable<Map<String, List<UserTicket>>> {
        return observeTicketsByCarnet()
                .map { tickets ->
                    tickets
                            .filterKeys { it != null }
                            .mapKeys { it.key!! }
                            .mapValues { entry -> entry.value.filter { it.ticketId == ticketId } }
                            .filterValues { it.isNotEmpty() }
                }
    }

    /**
     * Only multi-activation tickets sharing the given ticketId are kept, so a single-activation
     * ticket gets an empty related list.
     */
    private fun observeActiveUserTickets(ticketId: Int): Observable<List<UserTicket>> {
        return observeUserTickets()
                .map { userTickets ->
                    userTickets.filter { it.ticketId == ticketId && it.isMultiActivation }
                }
    }

    /**
     * distinctUntilChanged keeps repeated status emissions from restarting the database
     * subscription, and switchMapSingle discards a half-built list when the wallet items change
     * again.
     */
    fun observeUserTickets(): Observable<List<UserTicket>> {
        return loginStateUseCase.observeAccountStatus()
                .map { it.isActivated }
                .distinctUntilChanged()
                .switchMap { isLoggedIn ->
                    if (isLoggedIn) {
                        return@switchMap db.observeWalletItems()
                                .switchMapSingle { persistableItems ->
                                    Observable.fromIterable(persistableItems)
                                            .flatMapSingle { item -> createUserTicketSingle(item) }
                                            .toList()
                                            .map { list -> list.mapNotNull { it.value } }
                                }
                    } else {
                        // While the account is not activated, the stream emits one empty list
                        // instead of reading the database.
                        return@switchMap Observable.just(emptyList<UserTicket>())
                    }
                }
    }

}
